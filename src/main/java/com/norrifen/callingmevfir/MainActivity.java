package com.norrifen.callingmevfir;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;

/**
 * The launcher activity: the search, outgoing-calls and settings screens in a pager.
 */
public class MainActivity extends AppCompatActivity {
    static final int[] TITLES = {R.string.tab_search, R.string.tab_outgoing, R.string.tab_settings};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        SheredPref prefs = new SheredPref(this);
        if (!prefs.IsSharedExist()) {
            // ReseverBrod handles a ring only from "0", and nothing else writes the tag first.
            HashMap<String, Object> hash = new HashMap<>();
            hash.put("BrodcastSertvcelolepop", "0");
            prefs.CommitShaerdPriferance(hash);
        }
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new SerchFragmint() : position == 1 ? new OutgoingCallFragmint() : new SettFra();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
    }

    /**
     * Utility.CheckPermission asks on the activity (request 100), so the support library does not
     * pass the answer to a fragment: it is handed on to the outgoing-calls screen here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OutgoingCallFragmint) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
