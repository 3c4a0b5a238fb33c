package com.norrifen.callingmevfir;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search screen. It checks the local SQLite cache first and falls back to a network lookup.
 * Network results are cached and also sent on through Cws.
 */
public class SerchFragmint extends Fragment implements GetR, View.OnClickListener {
    EditText phoneInput;
    Button searchButton, actionButton;
    private JazzyListView listv;
    Adapter adapter;
    CallAnother call;
    TextView textv3;
    View rootView;
    /**
     * The normalised number of the last search. onSaveInstanceState keeps it while a lookup runs,
     * so onCreateView can start that lookup again, even in a new process.
     */
    public static String PhoneCheck;
    ArrayList<DJson> dJsons;
    int buttonPressTag = 0;
    Bundle newBundy = new Bundle();
    private static final String STATE_TASK_RUNNING = "taskRunning";
    /**
     * Shares the value 200 with PERMISSIONS_REQUEST_write_CONTACTS, so its case in
     * onRequestPermissionsResult answers both.
     */
    private static final int PERMISSIONS_REQUEST_ON_START = 200;
    private static final int PERMISSIONS_REQUEST_write_CONTACTS = 200;
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    SheredPref prefs;
    LayoutInflater infff;
    DBHelper dbHelper;
    ArrayList<String> datasql;
    int mCurrentOrientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StartAppSDK.init(getActivity(),"YOUR_STARTAPP_APP_ID" ,true);
        View v = inflater.inflate(R.layout.activity_main, container, false);
        rootView = v;
        phoneInput = v.findViewById(R.id.editText);

        listv = v.findViewById(android.R.id.list);
        listv.setVisibility(View.INVISIBLE);

        searchButton = v.findViewById(R.id.button);
        searchButton.setOnClickListener(this);
        textv3 = v.findViewById(R.id.textView3);
        textv3.setVisibility(View.GONE);
        dbHelper = new DBHelper(getActivity());
        if (savedInstanceState != null) {
            phoneInput.setText(savedInstanceState.getString("EditTextValue"));
            buttonPressTag = savedInstanceState.getInt("buttonPressTag");
            // A lookup still running when state was saved is started again with the saved
            // PhoneCheck.
            if (savedInstanceState.getBoolean(STATE_TASK_RUNNING, false)) {
                PhoneCheck = savedInstanceState.getString("PhoneCheck");
                if (!PhoneCheck.equalsIgnoreCase("Error")) {
                    call = new CallAnother(getActivity().getApplicationContext(), this, PhoneCheck, 1);
                    call.execute();
                } else {

                }
            } else {
                // Tag 1 means a result list was saved and can be restored without a new lookup.
                // Tag 2 means none was saved.
                int tag = savedInstanceState.getInt("Tag");
                if (tag == 1) {
                    textv3.setVisibility(View.GONE);
                    listv.setVisibility(View.VISIBLE);
                    // The cast relies on onSaveInstanceState having stored the same
                    // ArrayList<DJson>.
                    dJsons = (ArrayList<DJson>) savedInstanceState.getSerializable("list");
                    adapter = new Adapter(getActivity().getApplicationContext(), dJsons, phoneInput.getText().toString(), 1,getActivity());
                    listv.setAdapter(adapter);
                } else {

                    if (savedInstanceState.getInt("buttonPressTag") == 0) {
                        textv3.setVisibility(View.GONE);
                        listv.setVisibility(View.VISIBLE);
                    } else if (dJsons == null && !phoneInput.getText().toString().equalsIgnoreCase("")) {
                        textv3.setVisibility(View.VISIBLE);
                        listv.setVisibility(View.GONE);
                    } else if (dJsons == null && phoneInput.getText().toString().equalsIgnoreCase("")) {
                        textv3.setVisibility(View.GONE);
                        listv.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            Check_Device_Permissions();
        }
        // Shown every time the view is created, unless the one shown before is still open, as it is
        // after a rotation.
        if (getFragmentManager().findFragmentByTag("NoticeDialogFragment") == null) {
            DialogFragment dialog = new Dilog_Attenetion();
            dialog.show(getFragmentManager(), "NoticeDialogFragment");
        }
        return v;
    }


    @Override
    public void onResult(String re) {

        if (re != null) {
            Log.e(re, re);
            Log.e("not null", "not null");
        } else {
            Log.e("null", "null");
        }

        if (!re.equalsIgnoreCase("no data found")) {
            try {
                JSONObject reply = new JSONObject(re);
                if (reply.getString("success").equalsIgnoreCase("true")) {
                    listv.setVisibility(View.VISIBLE);
                    textv3.setVisibility(View.GONE);
                    JSONArray tData = reply.getJSONArray("results");
                    dJsons = converJsonToOpject(tData.toString(), new TypeReference<ArrayList<DJson>>() {
                    });
                    adapter = new Adapter(getActivity(), dJsons, phoneInput.getText().toString(), 1,getActivity());
                    listv.setAdapter(adapter);
                    datasql = new ArrayList<String>();
                    // Only names are cached, keyed by the raw input text rather than PhoneCheck.
                    // So "0512345678" and "512345678" are cached separately.
                    for (DJson ob : dJsons) {
                        datasql.add(ob.getName());
                    }
                    AddContactTosqdatabase(phoneInput.getText().toString(), datasql);
                    // The same results are forwarded after being cached locally.
                    sendToOure(dJsons);
                } else {
                    listv.setVisibility(View.GONE);
                    textv3.setVisibility(View.VISIBLE);

                }

            } catch (Exception e) {
                listv.setVisibility(View.GONE);
                textv3.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

        } else {
            listv.setVisibility(View.GONE);
            textv3.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_REQUEST_write_CONTACTS: {
                // If request is cancelled, the result arrays are empty. The answer for
                // WRITE_CONTACTS stands where it stands in the request.
                int write = Arrays.asList(permissions).indexOf(Manifest.permission.WRITE_CONTACTS);
                if (write >= 0 && grantResults.length > write
                        && grantResults[write] == PackageManager.PERMISSION_GRANTED) {
                    // Reuses an existing SheredPref when one was already created.
                    prefs = prefs == null ? new SheredPref(getActivity()) : prefs;
                    HashMap<String, Object> hash = new HashMap<>();
                    hash.put("WriteToContact", "true");
                    prefs.CommitShaerdPriferance(hash);
                }


            }

        }
    }


    public void CallService() {
        getActivity().startService(new Intent(getActivity(), CallingMeService.class));
    }

    /**
     * buttonPressTag and the cleared dJsons tell onSaveInstanceState that a search has started but
     * no list is held yet.
     */
    public void SearchPhone() {
        buttonPressTag = 1;
        dJsons = null;
        PhoneCheck = Check_Phone(phoneInput.getText().toString());
        if (!PhoneCheck.equalsIgnoreCase("Error")) {
            HideKey();
            datasql = GetData(phoneInput.getText().toString());
            // A null from GetData means a cache miss. Only then is the network lookup started.
            if (datasql == null) {
                call = new CallAnother(getActivity(), this, PhoneCheck, 1);
                call.execute();
            } else {
                dJsons = new ArrayList<DJson>();
                for (String st : datasql) {
                    // Cached rows hold only a name, so every other DJson field stays at its
                    // default.
                    DJson fd = new DJson();
                    fd.setName(st);
                    dJsons.add(fd);
                }
                adapter = new Adapter(getActivity(), dJsons, phoneInput.getText().toString(), 1,getActivity());
                listv.setAdapter(adapter);
                listv.setVisibility(View.VISIBLE);
                textv3.setVisibility(View.GONE);


            }


        }

    }

    public void sendToOure(ArrayList<DJson> dJsons) {
        ArrayList<CustomerContact> arr = new ArrayList<>();
        for (DJson ob : dJsons) {
            arr.add(new CustomerContact(ob.getName(), phoneInput.getText().toString()));

        }
        Customer customerData = new Customer();
        // The social fields are always sent as "no" from this screen.
        customerData.setCustomer_skype("no");
        customerData.setCustomer_facebook("no");
        customerData.setCustomer_gmail("no");
        new Cws("AddNewCustomerContact", getActivity(), arr, customerData, 2).execute();
    }

    /**
     * The TypeReference keeps the element type so Jackson builds DJson objects rather than maps.
     * Any parse failure returns null.
     */
    public <T> ArrayList<T> converJsonToOpject(String JsonObjectArrayString, TypeReference<ArrayList<T>> tybe) {
        ArrayList<T> list = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            list = mapper.readValue(JsonObjectArrayString, tybe);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the number as 9 characters with no spaces, no "+966" and no single leading 0, or the
     * sentinel "Error" after flagging the field. Example: "+966 512 345 678" gives "512345678",
     * and "0512345678" gives "512345678".
     */
    public String Check_Phone(String phone) {
        String s = null;
        if (!phone.equalsIgnoreCase("")) {
            String stripped = phone.trim().replaceAll("\\s", "").replace("+966", "");
            String firstn = stripped.substring(0, Math.min(1, stripped.length()));
            if (new Utility().testStringPattern(stripped)) {

                // Reached only after the pattern check, so the first character is parsed as a
                // digit.
                int zero = Integer.parseInt(firstn);
                if (zero == 0) {
                    s = stripped.substring(1);
                } else {
                    s = stripped;
                }

                // Only exactly 9 characters are accepted after stripping. "05123" gives "5123" and
                // is rejected.
                if (s.length() == 9) {
                    if (!new Utility().testStringPattern(s)) {
                        phoneInput.setError(getResources().getString(R.string.ErrorPhone));
                        phoneInput.requestFocus();
                        s = "Error";
                    }

                } else {
                    phoneInput.setError(getResources().getString(R.string.ErrorPhone));
                    phoneInput.requestFocus();
                    s = "Error";
                }


            } else {
                phoneInput.setError(getResources().getString(R.string.ErrorPhone));
                phoneInput.requestFocus();
                s = "Error";

            }
        } else {
            phoneInput.setError(getResources().getString(R.string.ErrorPhone));
            phoneInput.requestFocus();
            s = "Error";
        }
        return s;
    }

    public void HideKey() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            // A throwaway View gives the call something to take a window token from when nothing
            // has focus.
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("EditTextValue", phoneInput.getText().toString());
        outState.putInt("buttonPressTag", buttonPressTag);
        if (isTaskRunning()) {
            outState.putBoolean(STATE_TASK_RUNNING, true);
            outState.putString("PhoneCheck", PhoneCheck);
        }

        // Tag 1 plus the serialized list lets onCreateView redraw results without repeating the
        // lookup.
        if (dJsons != null) {
            outState.putSerializable("list", dJsons);
            outState.putInt("Tag", 1);
        } else {
            outState.putInt("Tag", 2);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    public void Check_Device_Permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Permissions are requested only when all three are missing at once.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG,Manifest.permission.WRITE_CONTACTS},PERMISSIONS_REQUEST_ON_START);
            }
        }
    }
    private boolean isTaskRunning() {
        return (call != null && call.getStatus() == AsyncTask.Status.RUNNING);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isTaskRunning()) {
            // Cancels the lookup so a task still running does not outlive the fragment.
            call.cancel(true);
        }

    }

    public void AddContactTosqdatabase(String phne, ArrayList<String> name) {
        for (String st : name) {
            dbHelper.insertContact(st, phne);
        }
    }

    /**
     * Returns null rather than an empty list when no row matches. SearchPhone treats null as a
     * cache miss. Each name is read from column 1.
     */
    public ArrayList<String> GetData(String phone) {
        ArrayList<String> names = new ArrayList<>();
        Cursor cu = dbHelper.getData(phone);
        if (cu.moveToFirst()) {
            names.add(cu.getString(1));

            while (cu.moveToNext()) {
                names.add(cu.getString(1));
            }
        } else {
            names = null;
        }
        cu.close();

        return names;
    }

    @Override
    public void onClick(View view) {
        // On Android 6.0 and later, when both permissions are missing, this opens the app's system
        // settings page instead of searching.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse("package:" + getActivity().getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getActivity().startActivity(i);
                Toast.makeText(getActivity(), R.string.permissiontost, Toast.LENGTH_LONG).show();
            } else {

                SearchPhone();
            }


        } else {
            SearchPhone();

        }


    }
}
