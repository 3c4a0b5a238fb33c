package com.norrifen.callingmevfir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class OverlayTest extends AppTestBase {

    void setting(boolean on) {
        CheckBox box = screen(SettFra.class).getView().findViewById(R.id.checkBox);
        if (box.isChecked() != on) {
            box.performClick();
        }
    }

    void ring(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        idle();
    }

    List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.startAppBanner) != null) {
                overlays.add(v);
            }
        }
        return overlays;
    }

    MainActivity startOnSettings() {
        MainActivity activity = start(true);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        return activity;
    }

    @Test
    public void theCheckboxTurnsTheOverlayOnAndOff() {
        MainActivity activity = startOnSettings();
        shadowOf(app).clearNextStartedActivities();
        setting(true);
        assertEquals("1", new SheredPref(activity).getFlagAppearBrodcast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(app.getString(R.string.Windowcontactviewappear), ShadowToast.getTextOfLatestToast());
        setting(false);
        assertEquals("0", new SheredPref(activity).getFlagAppearBrodcast());
        assertEquals(app.getString(R.string.Windowcontactviewdiappear), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRingingCallShowsTheCallersNamesOverOtherAppsUntilClosed() {
        startOnSettings();
        ShadowSettings.setCanDrawOverlays(true);
        setting(true);
        ring(TelephonyManager.EXTRA_STATE_RINGING, "+966 512 345 678");
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        assertEquals(SearchTest.AHMED, names(((ListView) overlay.findViewById(R.id.listView)).getAdapter()));
        overlay.findViewById(R.id.imageView4).performClick();
        assertEquals(0, overlays().size());
    }

    @Test
    public void noOverlayForTheSameRingTwiceWithTheSettingOffForAnUnknownNumberOrWithoutTheGrant() {
        startOnSettings();
        ShadowSettings.setCanDrawOverlays(true);
        setting(true);
        ring(TelephonyManager.EXTRA_STATE_RINGING, "0512345678");
        ring(TelephonyManager.EXTRA_STATE_RINGING, "0512345678");
        assertEquals(1, overlays().size());
        overlays().get(0).findViewById(R.id.imageView4).performClick();

        setting(false);
        ring(TelephonyManager.EXTRA_STATE_RINGING, "0512345678");
        ring(TelephonyManager.EXTRA_STATE_IDLE, null);
        setting(true);
        ring(TelephonyManager.EXTRA_STATE_RINGING, "0599999999");
        ring(TelephonyManager.EXTRA_STATE_IDLE, null);
        ShadowSettings.setCanDrawOverlays(false);
        ring(TelephonyManager.EXTRA_STATE_RINGING, "0512345678");
        assertEquals(0, overlays().size());
    }
}
