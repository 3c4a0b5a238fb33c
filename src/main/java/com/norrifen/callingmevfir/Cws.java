package com.norrifen.callingmevfir;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the customer and the contacts as JSON ({"customer": {...}, "contacts": [...]}) to the
 * lookup server's method of the given name.
 */
public class Cws extends AsyncTask<Void, Void, Void> {
    String method;
    Context context;
    HashMap<String, Object> body = new HashMap<>();

    /**
     * The int marks the caller, as in CallAnother; the request is the same.
     */
    public Cws(String method, Context context, ArrayList<CustomerContact> contacts, Customer customer, int caller) {
        this.method = method;
        this.context = context;
        body.put("customer", customer);
        body.put("contacts", contacts);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(context.getString(R.string.server_url) + method).openConnection();
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            OutputStream out = con.getOutputStream();
            out.write(new ObjectMapper().writeValueAsBytes(body));
            out.close();
            con.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
