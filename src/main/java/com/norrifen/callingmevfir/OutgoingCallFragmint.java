package com.norrifen.callingmevfir;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment listing call-log entries; a tapped number is looked up and the matches are shown in a
 * dialog. Dialog close and list refresh come back through UpdateList.
 */
public class OutgoingCallFragmint extends Fragment implements CallLogAdaptear.returnresultback,GetR,ImageLisn.UpdateCallLog {
    private JazzyListView listv;
    ArrayList<CallLogDTO> callLogs;
    CallLogAdaptear adaptear;
    ListView dialogListView;
    ArrayList<DJson> dJsons;
    Adapter adapter;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
    String lookedUpNumber;
    Utility utility;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StartAppSDK.init(getActivity(),"YOUR_STARTAPP_APP_ID" ,true);
        View v= inflater.inflate(R.layout.incmingcallview,container,false);
        utility=new Utility();
        listv=v.findViewById(android.R.id.list);
        return v;
    }
    @Override
    public void getResult(String phoneNo) {
       // A null result means the number could not be normalised, and no lookup is started.
       String numberis= utility.CutSpaceandZeroandkeyPhone(phoneNo,"kkk");
        if(numberis!=null)
        {
            // Kept so DialogSerch can hand the looked-up number to the result adapter.
            lookedUpNumber=numberis;
            CallAnother  call = new CallAnother(getActivity(),this,numberis,1);
            call.execute();
        }

    }

    @Override
    public void onResume() {
        // Rebuilt on every resume so calls made while the fragment was hidden appear. A null list
        // leaves the old adapter in place.
        callLogs=utility.GetIncomingAndOutgoingList(getActivity(),"2",getActivity());
        if(callLogs!=null) {
            adaptear = new CallLogAdaptear(callLogs, getActivity(),this);
            listv.setAdapter(adaptear);
        }
       super.onResume();
    }

    @Override
    public void onResult(String re) {
        // A reply that comes after the screen has left its activity has nowhere to show.
        if(getActivity()==null)
        {
            return;
        }
        // "no data found", a reply without success "true", and unparsable JSON all end in the same
        // toast.
        if(!re.equalsIgnoreCase("no data found"))
        {
            try {
                JSONObject reply = new JSONObject(re);
                if (reply.getString("success").equalsIgnoreCase("true")) {
                    JSONArray tData = reply.getJSONArray("results");
                    DialogSerch(tData.toString());
                }
                else {
                    Toast.makeText(getActivity(),R.string.errornodata,Toast.LENGTH_LONG).show();
                }
            }

            catch (Exception e)
            {
                Toast.makeText(getActivity(),R.string.errornodata,Toast.LENGTH_LONG).show();
               e.printStackTrace();
            }

        }
        else
        {
            Toast.makeText(getActivity(),R.string.errornodata,Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Builds and shows a fresh dialog on each call, replacing the previous dialog and adapter
     * references.
     */
    private void DialogSerch(String s) {
        dJsons=utility.converJsonToOpject(s,new TypeReference<ArrayList<DJson>>(){});
        adapter=new Adapter(getActivity().getApplicationContext(),dJsons,lookedUpNumber,3,getActivity(),this);
        dialogBuilder = new AlertDialog.Builder(
                getActivity(), R.style.PauseDialog);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.dilogman, null);
        dialogListView=layout.findViewById(R.id.listView);
        ImageView im=layout.findViewById(R.id.imageView4);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogListView.setAdapter(adapter);
        dialogBuilder.setView(layout);
        dialog =dialogBuilder.create();
        // A transparent window background lets the inflated layout's own background show without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    @Override
    public void UpdateList() {

        // The dialog must exist before UpdateList runs, because this dereferences it without a
        // null check.
        if(dialog.isShowing())
        {
            dialog.dismiss();
        }
        // The old list is emptied before it is replaced by a fresh query.
        if(callLogs!=null)
         callLogs.clear();
        callLogs=utility.GetIncomingAndOutgoingList(getActivity(),"2",getActivity());
        adaptear = new CallLogAdaptear(callLogs, getActivity(),this);
        listv.setAdapter(adaptear);
        adaptear.notifyDataSetChanged();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        switch (requestCode) {
            case 100: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callLogs=utility.GetIncomingAndOutgoingList(getActivity(),"2",getActivity());
                    adaptear = new CallLogAdaptear(callLogs, getActivity(),this);
                    listv.setAdapter(adaptear);
                    adaptear.notifyDataSetChanged();

                }


            }

        }
    }

}
