package com.norrifen.callingmevfir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Date;

import stubs.StartApp;

public class OutgoingCallsTest extends AppTestBase {
    static final long NOW = 1780000000000L;

    @Before
    public void putCalls() {
        StartApp.putCall("0599999999", CallLog.Calls.OUTGOING_TYPE, NOW - 3000, "5", null);
        StartApp.putCall("0551112222", CallLog.Calls.INCOMING_TYPE, NOW - 2500, "9", "Mona");
        StartApp.putCall("0551112222", CallLog.Calls.OUTGOING_TYPE, NOW - 2000, "30", "Mona");
        StartApp.putCall("+966 512 345 678", CallLog.Calls.OUTGOING_TYPE, NOW - 1000, "75", null);
    }

    static ListView calls(OutgoingCallFragmint screen) {
        return screen.getView().findViewById(android.R.id.list);
    }

    static View row(OutgoingCallFragmint screen, int position) {
        ListView list = calls(screen);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theOutgoingCallsAreListedNewestFirstAndATapShowsTheNames() {
        start(true);
        OutgoingCallFragmint screen = screen(OutgoingCallFragmint.class);
        assertEquals(3, calls(screen).getAdapter().getCount());
        View newest = row(screen, 0);
        assertEquals("+966 512 345 678", text(newest, R.id.callName));
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(NOW - 1000)), text(newest, R.id.callDate));
        assertEquals("75 s", text(newest, R.id.callDuration));
        assertEquals("Mona", text(row(screen, 1), R.id.callName));
        assertEquals("0551112222", text(row(screen, 1), R.id.callNumber));

        newest.performClick();
        idle();
        Dialog dialog = screen.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(SearchTest.AHMED, names(((ListView) dialog.findViewById(R.id.listView)).getAdapter()));
        dialog.findViewById(R.id.imageView4).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNumberTheServerDoesNotKnowShowsTheToastAndNoDialog() {
        start(true);
        OutgoingCallFragmint screen = screen(OutgoingCallFragmint.class);
        row(screen, 2).performClick();
        idle();
        assertEquals(app.getString(R.string.errornodata), ShadowToast.getTextOfLatestToast());
        assertNull(screen.dialog);
    }

    @Test
    public void leavingTheScreenWhileALookupRunsShowsNothingAndDoesNotCrash() {
        start(true);
        row(screen(OutgoingCallFragmint.class), 0).performClick();
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void withoutTheCallLogPermissionItAsksAndListsOnceGranted() {
        MainActivity activity = start(false);
        assertEquals(app.getString(R.string.permissiontost), ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(calls(screen(OutgoingCallFragmint.class)).getAdapter());
        StartApp.grantRequested(activity);
        assertEquals(3, calls(screen(OutgoingCallFragmint.class)).getAdapter().getCount());
    }
}
