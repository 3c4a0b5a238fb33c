package com.norrifen.callingmevfir;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * The rows of the call log. A null list, which Utility returns for an empty or unreadable call
 * log, shows no rows. Tapping a row hands its number to returnresultback.
 */
public class CallLogAdaptear extends BaseAdapter {

    public interface returnresultback {
        void getResult(String phoneNo);
    }

    ArrayList<CallLogDTO> callLogs;
    Activity activity;
    returnresultback back;

    public CallLogAdaptear(ArrayList<CallLogDTO> callLogs, Activity activity, returnresultback back) {
        this.callLogs = callLogs;
        this.activity = activity;
        this.back = back;
    }

    @Override
    public int getCount() {
        return callLogs == null ? 0 : callLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return callLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.calllog_row, parent, false);
        final CallLogDTO call = callLogs.get(position);
        ((TextView) row.findViewById(R.id.callName)).setText(TextUtils.isEmpty(call.getName()) ? call.getPhoneNo() : call.getName());
        ((TextView) row.findViewById(R.id.callNumber)).setText(call.getPhoneNo());
        ((TextView) row.findViewById(R.id.callDate)).setText(DateFormat.getDateTimeInstance().format(call.getCallDayTime()));
        ((TextView) row.findViewById(R.id.callDuration)).setText(call.getCallDuration() + " s");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back.getResult(call.getPhoneNo());
            }
        });
        return row;
    }
}
