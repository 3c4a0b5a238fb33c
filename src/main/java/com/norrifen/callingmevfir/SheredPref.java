package com.norrifen.callingmevfir;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Wrapper over the private "whcal" preferences file. Every value is stored and read back as a
 * String.
 */
public class SheredPref {

    /**
     * Leaves sharedpreferences null, so any read or write on an instance built this way throws.
     */
    public SheredPref() {
    }

    SharedPreferences sharedpreferences;

    Context context;
    public static final String MyPREFERENCES = "whcal";


    public SheredPref(Context context) {
        this.context = context;
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    public void removeAllsharedPrefrence() {
        sharedpreferences.edit().clear().commit();
    }

    public void CommitShaerdPriferance(HashMap<String, Object> ha) {

        SharedPreferences.Editor editor = sharedpreferences.edit();
        Set<String> keyset = ha.keySet();
        Iterator<String> itr = keyset.iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            // Non-string values are stored as their String.valueOf text, so a null value is saved
            // as "null".
            editor.putString(key, String.valueOf(ha.get(key)));
        }
        // commit() writes synchronously, so the next getter already sees the new value.
        editor.commit();
    }

    public String getUserTag() {
        return sharedpreferences.getString("UserTag", "");
    }
    public String getBroadcastTag() {
        // Returns "" when the key was never written, which ReseverBrod treats as neither "0" nor
        // "1".
        return sharedpreferences.getString("BrodcastSertvcelolepop", "");
    }

    public String getFlagAppearBrodcast() {
        return sharedpreferences.getString("FlagAppearBrodcast", "");
    }

    public String getdataGAthring() {
        return sharedpreferences.getString("dataGAthring", "");
    }

    public String WritContactPermission() {
        return sharedpreferences.getString("WriteToContact", "");
    }

    public boolean IsSharedExist() {


        // Checks a fixed path on disk rather than asking the Context for the preferences location.
        String filePath = "/data/data/com.norrifen.callingme/shared_prefs/whcal.xml";

        File f = new File(filePath);


        return f.exists();

    }


}
