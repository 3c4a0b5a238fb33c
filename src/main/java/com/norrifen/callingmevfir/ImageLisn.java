package com.norrifen.callingmevfir;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The image on a result row: saves the row's name as a contact under the looked-up number, unless
 * the number is a contact already, then hands on to UpdateCallLog where one was given.
 */
public class ImageLisn implements View.OnClickListener {

    /**
     * Told after a save, so the outgoing-calls screen can close its dialog and reload its list.
     */
    public interface UpdateCallLog {
        void UpdateList();
    }

    Context context;
    String name;
    String phone;
    UpdateCallLog updateCallLog;

    public ImageLisn(Context context, String name, String phone, UpdateCallLog updateCallLog) {
        this.context = context;
        this.name = name;
        this.phone = phone;
        this.updateCallLog = updateCallLog;
    }

    @Override
    public void onClick(View view) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, R.string.permissiontost, Toast.LENGTH_LONG).show();
            return;
        }
        if (new Utility().contactExists(context, phone)) {
            Toast.makeText(context, R.string.contactexists, Toast.LENGTH_LONG).show();
        } else {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, name)
                    .build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, phone)
                    .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
                    .build());
            try {
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                Toast.makeText(context, R.string.contactsaved, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (updateCallLog != null) {
            updateCallLog.UpdateList();
        }
    }
}
