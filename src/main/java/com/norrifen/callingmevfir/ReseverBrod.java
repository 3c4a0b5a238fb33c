package com.norrifen.callingmevfir;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Phone-state receiver. On an incoming ring it looks up the caller and shows the results as an
 * overlay window above other apps.
 */
public class ReseverBrod extends BroadcastReceiver implements GetR {
    static boolean isRinging = false;
    WindowManager windowManager;
    ImageView chatHead;
    View layout;
    Context context;
    ListView listv;
    HashMap<String, Object> hash;
    SheredPref prefs;
    static String number = "";
    Adapter adapter;
    Utility utility;
    ArrayList<DJson> dJsons;
    AlertDialog dialog;
    AlertDialog.Builder dialogBuilder;

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = new SheredPref(context);
        String broadcastTag = prefs.getBroadcastTag();

        String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        this.context = context;
        utility = new Utility(context);
        // Ringing is handled only while the stored tag is "0". Setting it to "1" means the next
        // broadcast, whatever its state (including a repeat RINGING), only resets the tag to "0".
        // This gives at most one lookup per pair of broadcasts.
        if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING) && broadcastTag.equalsIgnoreCase("0")) {
            hash = new HashMap<>();
            hash.put("BrodcastSertvcelolepop", "1");
            prefs.CommitShaerdPriferance(hash);
            isRinging = true;
            number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

            // The lookup and overlay run only when the settings checkbox has stored "1".
            if(prefs.getFlagAppearBrodcast().equalsIgnoreCase("1")) {
                CheckPhoneAndNewtworkState(context, number);
            }

        } else if (broadcastTag.equalsIgnoreCase("1")) {

            hash = new HashMap<>();
            hash.put("BrodcastSertvcelolepop", "0");
            prefs.CommitShaerdPriferance(hash);
        }


        if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

        }
    }


    /**
     * Adds a window directly through WindowManager, because a receiver has no activity to host a
     * dialog.
     */
    public void DialogSerch(Context context, String Json) {
        StartAppSDK.init(context, "YOUR_STARTAPP_APP_ID", true);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the user's "display over other apps" grant the window would be refused.
            if (!Settings.canDrawOverlays(context)) {
                return;
            }
        }


        WindowManager.LayoutParams param;

        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int y = size.y;
        // Height is a third of the screen. On a 1920 px tall display this gives 640 px, and
        // param.y below offsets it by another 640.
        param = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                y/3,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE, // this is to
                // make sure that
                // the widget is
                // available for
                // all the
                // activities
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // this
                // is
                // to
                // prevent
                // the
                // keyboard
                // from
                // showing
                PixelFormat.TRANSLUCENT);
        param.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        param.x=0;
        param.y=y/3;
        LayoutInflater inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.dilogman, null);
        listv = layout.findViewById(R.id.listView);
        ImageView im = layout.findViewById(R.id.imageView4);
        Banner startAppBanner = layout.findViewById(R.id.startAppBanner);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                Log.e("onReceiveAd",
                        "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                Log.e("onFailedToReceiveAd",
                        "onFailedToReceiveAd");
            }

            @Override
            public void onClick(View view) {

            }
        });
        dJsons = utility.converJsonToOpject(Json, new TypeReference<ArrayList<DJson>>() {
        });
        adapter = new Adapter(context, dJsons, number, 2);
        listv.setAdapter(adapter);
        // The view stays on screen until the close image is tapped. Nothing else in this class
        // removes it.
        windowManager.addView(layout, param);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the most recently added layout, since the field is overwritten on each
                // DialogSerch.
                windowManager.removeView(layout);
            }
        });

    }


    public void CheckPhoneAndNewtworkState(Context context, String number) {

        String cleaned = utility.CutSpaceandZeroandkeyPhone(number, "kkk");
        if (cleaned != null) {
            CallAnother call = new CallAnother(context, this, cleaned, 0);
            call.execute();

        }


    }

    @Override
    public void onResult(String re) {


        // Failures are only logged here, because there is no visible screen to report them on.
        if (!re.equalsIgnoreCase("no data found")) {
            try {
                JSONObject reply = new JSONObject(re);
                if (reply.getString("success").equalsIgnoreCase("true")) {
                    JSONArray tData = reply.getJSONArray("results");
                    DialogSerch(context, tData.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
