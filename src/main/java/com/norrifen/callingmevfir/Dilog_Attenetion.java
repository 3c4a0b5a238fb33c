package com.norrifen.callingmevfir;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * The notice that the search screen shows; its one button closes it.
 */
public class Dilog_Attenetion extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.attention)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
