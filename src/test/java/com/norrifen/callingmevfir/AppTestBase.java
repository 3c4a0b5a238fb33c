package com.norrifen.callingmevfir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.LookupServer;
import stubs.PhoneProvider;
import stubs.StartApp;

/**
 * The phone around the app: the lookup server stand-in with stubs/lookup-data.txt, the call log
 * and contacts stand-in, and lookups run in step with the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Application app = RuntimeEnvironment.getApplication();
    LookupServer server;
    ActivityController<MainActivity> controller;

    @Before
    public void startPhone() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new LookupServer(app, new File("stubs/lookup-data.txt"));
        PhoneProvider.register();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    MainActivity start(boolean grant) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        if (grant) {
            StartApp.grantRequested(controller.get());
        }
        return controller.get();
    }

    <T extends Fragment> T screen(Class<T> type) {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    SerchFragmint search(String number) {
        SerchFragmint search = screen(SerchFragmint.class);
        search.phoneInput.setText(number);
        search.searchButton.performClick();
        idle();
        return search;
    }

    static ListView list(SerchFragmint screen) {
        return screen.rootView.findViewById(android.R.id.list);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((DJson) adapter.getItem(i)).getName());
        }
        return names;
    }

    int contactCount() {
        try (Cursor c = app.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }
}
