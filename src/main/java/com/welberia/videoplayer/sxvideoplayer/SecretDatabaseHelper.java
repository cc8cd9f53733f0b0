/*
 * Stores and reads video entries, each a name and a URI, in the VideoDetails table of the database
 * that the parent helper opens. Each public method opens its own readable or writable handle.
 * getVideoList and saveVideo take their SQL from string resources, while deleting a video and
 * looking up its name use inline queries keyed by VideoUri.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SecretDatabaseHelper extends DatabaseHelper{

    public SecretDatabaseHelper(Context context) {
        super(context);
    }
    /**
     * Moves the cursor from its current position to the end and builds one VideoModle per row from
     * the VideoName and VideoUri columns. If reading throws, the rows read so far are returned and
     * the error is only printed. The caller opens and closes the cursor.
     */
    private List<VideoModle> getVideoForm(Cursor cursor) {
        List<VideoModle> secretFormList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                VideoModle videoModle = new VideoModle();
                videoModle.setName(cursor.getString(cursor.getColumnIndex("VideoName")));
                videoModle.setUri(cursor.getString(cursor.getColumnIndex("VideoUri")));
                secretFormList.add(videoModle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secretFormList;
    }

    /**
     * Removes every row whose VideoUri equals the argument, which is bound as a parameter; if no
     * row matches, nothing is deleted.
     */
    public void deleteVideo(String videoUri) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM VideoDetails WHERE VideoUri=?";
        sqLiteDatabase.execSQL(deleteQuery, new Object[]{videoUri});
        sqLiteDatabase.close();
    }

    /**
     * Returns the name from the first row that matches the URI, or the empty string when no row
     * matches or the query throws.
     */
    public String getVideoName(String VideoUri) {

        String videoName = "";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT VideoName FROM VideoDetails WHERE VideoUri=?";
            cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{"" + VideoUri});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                videoName = cursor.getString(cursor.getColumnIndex("VideoName"));
            }
        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
        }
        return videoName;

    }

    public List<VideoModle> getVideoList() {

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(resources.getString(R.string.select_VideoList), null);
        List<VideoModle> videoFormList = getVideoForm(cursor);
        cursor.close();
        database.close();
        return videoFormList;
    }

    /**
     * Inserts one row per list entry with the resource query, binding uri first and name second,
     * so that query's placeholders must follow the same order. Rows go in one at a time with no
     * transaction, so an exception partway leaves the earlier rows saved and skips the rest.
     */
    public void saveVideo(List<VideoModle> videoUrList) {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = resources.getString(R.string.insert_VideoUri_table);
        try {
            for (int i = 0; i < videoUrList.size(); i++) {
                database.execSQL(query, new Object[]{
                        videoUrList.get(i).uri,
                        videoUrList.get(i).name,
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AppLock", Log.getStackTraceString(e));
        }
        database.close();

    }
}
