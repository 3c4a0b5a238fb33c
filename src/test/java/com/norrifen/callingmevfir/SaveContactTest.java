package com.norrifen.callingmevfir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.CallLog;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.StartApp;

public class SaveContactTest extends AppTestBase {

    static void tapSave(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(position, null, list).findViewById(R.id.saveContact).performClick();
        idle();
    }

    @Test
    public void theImageOnAResultSavesItsNameAsAContactOnce() {
        start(true);
        ListView results = list(search("0512345678"));
        tapSave(results, 0);
        assertEquals(app.getString(R.string.contactsaved), ShadowToast.getTextOfLatestToast());
        assertTrue(new Utility().contactExists(app, "0512345678"));
        tapSave(results, 1);
        assertEquals(app.getString(R.string.contactexists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, contactCount());
    }

    @Test
    public void inTheOutgoingCallsDialogASaveClosesItAndReloadsTheList() {
        StartApp.putCall("0512345678", CallLog.Calls.OUTGOING_TYPE, 1780000000000L, "12", null);
        start(true);
        OutgoingCallFragmint screen = screen(OutgoingCallFragmint.class);
        CallLogAdaptear before = screen.adaptear;
        OutgoingCallsTest.row(screen, 0).performClick();
        idle();
        tapSave((ListView) screen.dialog.findViewById(R.id.listView), 0);
        assertTrue(new Utility().contactExists(app, "512345678"));
        assertFalse(screen.dialog.isShowing());
        assertNotSame(before, OutgoingCallsTest.calls(screen).getAdapter());
        assertEquals(1, OutgoingCallsTest.calls(screen).getAdapter().getCount());
    }

    @Test
    public void withoutWriteContactsNothingIsWritten() {
        start(true);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_CONTACTS);
        tapSave(list(search("0512345678")), 0);
        assertEquals(app.getString(R.string.permissiontost), ShadowToast.getTextOfLatestToast());
        assertEquals(0, contactCount());
    }
}
