package com.norrifen.callingmevfir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.Signature;

import com.fasterxml.jackson.core.type.TypeReference;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class UtilityTest extends AppTestBase {
    Utility utility = new Utility(app);

    @Test
    public void testGivesTheBase64OfTheSignaturesSha1() {
        // The phone signs every installed app; Robolectric's package has no signature of its own.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("abc".getBytes())};
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=\n", Utility.test(app));
    }

    @Test
    public void cutSpaceandZeroandkeyPhoneDropsSpacesTheCodeAndOneZero() {
        assertEquals("55123", utility.CutSpaceandZeroandkeyPhone("+966 055 123", "kkk"));
        assertEquals("512345678", utility.CutSpaceandZeroandkeyPhone(" 512 345 678 ", "kkk"));
        assertNull(utility.CutSpaceandZeroandkeyPhone("", "kkk"));
        assertNull(utility.CutSpaceandZeroandkeyPhone("+44 20", "kkk"));
        assertNull(utility.CutSpaceandZeroandkeyPhone("05a", "kkk"));
    }

    @Test
    public void converJsonToOpjectMapsResultsAndGivesNullForBadJson() {
        ArrayList<DJson> list = utility.converJsonToOpject("[{\"name\":\"Mona\"}]", new TypeReference<ArrayList<DJson>>() {
        });
        assertEquals("Mona", list.get(0).getName());
        assertNull(utility.converJsonToOpject("{", new TypeReference<ArrayList<DJson>>() {
        }));
    }

    @Test
    public void theCallLogListIsNullWhenEmptyAndContactExistsFalseForAStranger() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        assertNull(utility.GetIncomingAndOutgoingList(app, "2", null));
        assertFalse(utility.contactExists(app, "0512345678"));
    }

    @Test
    public void checkPermissionAsksOnlyForWhatIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        utility.CheckPermission(new ArrayList<>(Arrays.asList(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CONTACTS)), 100, activity);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CONTACTS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void sheredPrefWritesReadsAndClears() {
        SheredPref prefs = new SheredPref(app);
        HashMap<String, Object> values = new HashMap<>();
        values.put("UserTag", 7);
        values.put("WriteToContact", "true");
        prefs.CommitShaerdPriferance(values);
        assertEquals("7", prefs.getUserTag());
        assertEquals("true", prefs.WritContactPermission());
        prefs.removeAllsharedPrefrence();
        assertEquals("", prefs.getUserTag());
    }
}
