package com.norrifen.callingmevfir;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local cache of names by number. Column 1 of a row is the name.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "callingme.db";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phone TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    public void insertContact(String name, String phone) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("phone", phone);
        getWritableDatabase().insert("contacts", null, values);
    }

    public Cursor getData(String phone) {
        return getReadableDatabase().rawQuery("SELECT * FROM contacts WHERE phone = ?", new String[]{phone});
    }
}
