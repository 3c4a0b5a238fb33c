// Stand-in for the phone's call log and contacts, which Robolectric does not have: one small
// ContentProvider for both authorities that keeps what is put in it in SQLite, answers the call
// log's queries and the contacts' PhoneLookup from it, and stores the contacts that the app writes.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;

public class PhoneProvider extends ContentProvider {
    SQLiteDatabase db;

    /** Registers one provider for the call log's and the contacts' authorities. */
    public static PhoneProvider register() {
        return Robolectric.buildContentProvider(PhoneProvider.class)
                .create(CallLog.AUTHORITY + ";" + ContactsContract.AUTHORITY).get();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, type TEXT, date TEXT, duration TEXT, name TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().get(0).equals("phone_lookup")) {
            return db.rawQuery("SELECT p.raw_contact_id AS _id, p.data1 AS number, n.data1 AS display_name FROM data p"
                            + " LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = ?"
                            + " WHERE p.mimetype = ? AND p.data1 = ?",
                    new String[]{StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, uri.getLastPathSegment()});
        }
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getLastPathSegment(), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
