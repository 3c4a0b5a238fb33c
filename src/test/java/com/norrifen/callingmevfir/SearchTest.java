package com.norrifen.callingmevfir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class SearchTest extends AppTestBase {
    static final List<String> AHMED = Arrays.asList("Ahmed Saleh", "Ahmed Plumber");

    static void assertNotFound(SerchFragmint search) {
        assertEquals(View.VISIBLE, search.textv3.getVisibility());
        assertEquals(View.GONE, list(search).getVisibility());
    }

    @Test
    public void searchListsTheNamesAndSendsThemOn() {
        start(true);
        SerchFragmint search = search("+966 512 345 678");
        assertEquals(View.VISIBLE, list(search).getVisibility());
        assertEquals(AHMED, names(list(search).getAdapter()));
        assertEquals(Arrays.asList("512345678 Ahmed Saleh", "512345678 Ahmed Plumber"), server.received);
    }

    @Test
    public void checkPhoneAcceptsNineDigitsAfterTheCodeAndOneZero() {
        start(true);
        SerchFragmint search = search("");
        assertNull(search.call);
        assertEquals(app.getString(R.string.ErrorPhone), search.phoneInput.getError().toString());
        assertEquals("512345678", search.Check_Phone("0512345678"));
        assertEquals("512345678", search.Check_Phone("+966 512 345 678"));
        assertEquals("Error", search.Check_Phone("05123"));
        assertEquals("Error", search.Check_Phone("05123456a8"));
        assertEquals("Error", search.Check_Phone("05123456789"));
        assertEquals("Error", search.Check_Phone("+966"));
    }

    @Test
    public void aSecondSearchIsAnsweredFromTheCacheAndAMissShowsNotFound() {
        start(true);
        search("0512345678");
        server.stop();
        SerchFragmint search = search("0512345678");
        assertEquals(AHMED, names(list(search).getAdapter()));
        assertNotFound(search("0551112222"));
    }

    @Test
    public void anUnknownNumberOrNoNetworkShowsNotFound() {
        start(true);
        assertNotFound(search("0599999999"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNotFound(search("0512345678"));
    }

    @Test
    public void aRecreatedScreenShowsTheListWithoutANewLookup() {
        start(true);
        search("0512345678");
        server.stop();
        controller.recreate();
        idle();
        SerchFragmint again = screen(SerchFragmint.class);
        assertEquals(View.VISIBLE, list(again).getVisibility());
        assertEquals(AHMED, names(list(again).getAdapter()));
    }

    @Test
    public void aLookupRunningWhenTheProcessDiesStartsAgainOnRestore() {
        start(true);
        SerchFragmint search = screen(SerchFragmint.class);
        search.phoneInput.setText("0512345678");
        search.searchButton.performClick();
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy();
        SerchFragmint.PhoneCheck = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup(state);
        idle();
        assertEquals(AHMED, names(list(screen(SerchFragmint.class)).getAdapter()));
    }

    @Test
    public void withoutPermissionsTheButtonOpensTheAppSettings() {
        start(false);
        SerchFragmint search = search("0512345678");
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertNull(search.call);
    }

    @Test
    public void callServiceStartsCallingMeService() {
        start(true);
        screen(SerchFragmint.class).CallService();
        assertEquals(CallingMeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
