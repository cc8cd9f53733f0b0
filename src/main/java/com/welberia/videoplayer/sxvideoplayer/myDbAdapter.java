package com.welberia.videoplayer.sxvideoplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Security question pairs (a name and an answer) in the SecurityQuestion table of DatabaseHelper.
 * The database is closed after each call.
 */
public class myDbAdapter {
    public final DatabaseHelper helper;

    public myDbAdapter(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Returns the new row's id, or -1 when the insert fails.
     */
    public long insertData(String name, String answer) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Answer", answer);
        long id = db.insert("SecurityQuestion", null, values);
        db.close();
        return id;
    }

    public List<String> getNames() {
        return getColumn("Name");
    }

    public List<String> getAnswers() {
        return getColumn("Answer");
    }

    /**
     * Reads one column of every row, in row order.
     */
    private List<String> getColumn(String column) {
        List<String> values = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("SecurityQuestion", new String[]{column}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return values;
    }

    public void delete(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("SecurityQuestion", "Name = ?", new String[]{name});
        db.close();
    }
}
