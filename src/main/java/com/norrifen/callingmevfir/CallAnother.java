package com.norrifen.callingmevfir;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the lookup server (its address is R.string.server_url) for the names stored under a number
 * and hands the reply's body to GetR.onResult on the main thread. The reply is JSON: "success"
 * "true" with an array "results" of names, or "success" "false" when none are stored.
 */
public class CallAnother extends AsyncTask<Void, Void, String> {
    static final String NO_DATA = "no data found";
    Context context;
    GetR getR;
    String phone;

    /**
     * The int marks the caller (1 a screen, 0 the phone-state receiver); the lookup is the same.
     */
    public CallAnother(Context context, GetR getR, String phone, int caller) {
        this.context = context;
        this.getR = getR;
        this.phone = phone;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (!new Utility(context).isNetworkAvailable()) {
            return NO_DATA;
        }
        try {
            URL url = new URL(context.getString(R.string.server_url) + "GetContactsByPhone?phone="
                    + URLEncoder.encode(phone, "UTF-8"));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = con.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            String re = body.toString("UTF-8");
            return re.trim().isEmpty() ? NO_DATA : re;
        } catch (Exception e) {
            e.printStackTrace();
            return NO_DATA;
        }
    }

    @Override
    protected void onPostExecute(String re) {
        getR.onResult(re);
    }
}
