package com.norrifen.callingmevfir;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Settings screen. The checkbox turns the incoming-call overlay in ReseverBrod on or off.
 */
public class SettFra extends Fragment implements View.OnClickListener {

    CheckBox checkBox;
    SheredPref prefs;
    HashMap<String,Object> prefsMap;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.setfrag, container, false);
        checkBox=v.findViewById(R.id.checkBox);
        checkBox.setOnClickListener(this);
        prefs=new SheredPref(getActivity());

        return v;
    }

    @Override
    public void onClick(View view) {
        // Writes "1" or "0" under FlagAppearBrodcast. ReseverBrod acts only on "1", so an unset
        // flag also leaves the overlay off.
        if (((CheckBox) view).isChecked())
        {

             prefsMap=new HashMap<>();
            prefsMap.put("FlagAppearBrodcast","1");
            prefs.CommitShaerdPriferance(prefsMap);
            // ReseverBrod's window over other apps needs the user's grant on Android 6.0 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())), SerchFragmint.OVERLAY_PERMISSION_REQ_CODE);
            }
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Windowcontactviewappear), Toast.LENGTH_LONG).show();


        }
        else
        {
            prefsMap=new HashMap<>();
            prefsMap.put("FlagAppearBrodcast","0");
            prefs.CommitShaerdPriferance(prefsMap);
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.Windowcontactviewdiappear),Toast.LENGTH_LONG).show();
        }
    }
}
