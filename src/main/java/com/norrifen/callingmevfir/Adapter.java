package com.norrifen.callingmevfir;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of a lookup's results: the name, and the image that saves it as a contact under the
 * looked-up number. The flag says where the list is shown: 1 the search screen, 2 the
 * incoming-call overlay, 3 the outgoing-calls dialog, which also hands on its UpdateCallLog. The
 * rows are the same everywhere, and need neither the flag nor the Activity that callers hand in.
 */
public class Adapter extends BaseAdapter {
    Context context;
    ArrayList<DJson> dJsons;
    String phone;
    ImageLisn.UpdateCallLog updateCallLog;

    public Adapter(Context context, ArrayList<DJson> dJsons, String phone, int flag) {
        this(context, dJsons, phone, flag, null, null);
    }

    public Adapter(Context context, ArrayList<DJson> dJsons, String phone, int flag, Activity activity) {
        this(context, dJsons, phone, flag, activity, null);
    }

    public Adapter(Context context, ArrayList<DJson> dJsons, String phone, int flag, Activity activity, ImageLisn.UpdateCallLog updateCallLog) {
        this.context = context;
        this.dJsons = dJsons;
        this.phone = phone;
        this.updateCallLog = updateCallLog;
    }

    @Override
    public int getCount() {
        return dJsons.size();
    }

    @Override
    public Object getItem(int position) {
        return dJsons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.result_row, parent, false);
        String name = dJsons.get(position).getName();
        ((TextView) row.findViewById(R.id.resultName)).setText(name);
        row.findViewById(R.id.saveContact).setOnClickListener(new ImageLisn(context, name, phone, updateCallLog));
        return row;
    }
}
