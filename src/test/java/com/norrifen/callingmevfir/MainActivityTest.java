package com.norrifen.callingmevfir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import org.junit.Test;

import java.util.Arrays;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsTheThreeScreensAndTheNoticeAndAsksForPermissions() {
        MainActivity activity = start(false);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        screen(SerchFragmint.class);
        screen(OutgoingCallFragmint.class);
        screen(SettFra.class);
        assertTrue(screen(Dilog_Attenetion.class).getDialog().isShowing());
        assertEquals("0", new SheredPref(activity).getBroadcastTag());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_CALL_LOG));
        screen(SerchFragmint.class).onRequestPermissionsResult(200,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("", new SheredPref(activity).WritContactPermission());
    }
}
