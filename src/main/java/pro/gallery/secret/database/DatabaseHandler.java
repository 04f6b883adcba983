/*
 * SQLite helper for one database with two tables. TIMELINE keeps JSON records as text. HACKATTEMP
 * keeps a time string and a file path per attempt. Each public method opens the database, does one
 * insert or one full read, and closes it. getallhackentry returns objects keyed "time" and "path",
 * which More's HacksAdapter and preview click read.
 */
package pro.gallery.secret.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pro.gallery.secret.data.Logs;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this number runs onUpgrade, which drops both tables and all their rows.
     */
    private static final int DATABASE_VER = 1;
    private static final String DATABASE_NAME = "DataBase";

    private static final String DATABESE_TABLE_NAME = "TIMELINE";
    private static final String DATABESE_TABLE_COLUMN_ID = "id";
    private static final String DATABESE_TABLE_COLUMN_DATA = "data";

    private static final String DATABESE_TABLE_NAME_HACK = "HACKATTEMP";
    private static final String DATABESE_TABLE_COLUMN_ID_HACK = "id";
    private static final String DATABESE_TABLE_COLUMN_URL_HACK = "url";
    private static final String DATABESE_TABLE_COLUMN_DATA_HACK = "path";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // An INTEGER PRIMARY KEY column aliases the rowid, so inserts that omit id get one
        // assigned automatically.
        String CREATE_DATABASE_TABLE = "CREATE TABLE " + DATABESE_TABLE_NAME + "(" +
                DATABESE_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY," + DATABESE_TABLE_COLUMN_DATA + " TEXT)";

        db.execSQL(CREATE_DATABASE_TABLE);

        String CREATE_DATABASE_TABLE_HACK = "CREATE TABLE " + DATABESE_TABLE_NAME_HACK + "(" +
                DATABESE_TABLE_COLUMN_ID_HACK + " INTEGER PRIMARY KEY," + DATABESE_TABLE_COLUMN_DATA_HACK+ " TEXT,"+
                DATABESE_TABLE_COLUMN_URL_HACK + " TEXT)";

        db.execSQL(CREATE_DATABASE_TABLE_HACK);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DATABESE_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + DATABESE_TABLE_NAME_HACK);
        onCreate(db);
    }

    public void addentry(JSONObject data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The record is stored as its text form and parsed back in getallentry; a null argument
        // throws here.
        values.put(DATABESE_TABLE_COLUMN_DATA, data.toString());
        db.insert(DATABESE_TABLE_NAME, null, values);
        // The database is closed after each call; the helper opens it again on the next
        // getWritableDatabase.
        db.close();
        Logs.d("Data saved to DB");
    }

    public void addhackentry(String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // ContentValues keeps one value per key, so the put further down replaces this one with
        // the time string.
        values.put(DATABESE_TABLE_COLUMN_DATA_HACK, path);

        Time time = new Time();
        time.setToNow();

        // Time.month is zero-based
        String timeS = time.monthDay+"/"+(time.month + 1)+"/"+time.year+"\n"+time.hour+":"+time.minute+":"+time.second;
        // the "path" column holds the time, the "url" column holds the file path
        values.put(DATABESE_TABLE_COLUMN_URL_HACK, path);
        values.put(DATABESE_TABLE_COLUMN_DATA_HACK, timeS);
        db.insert(DATABESE_TABLE_NAME_HACK, null, values);
        db.close();
        Logs.d("Data saved to DB");
    }

    public ArrayList<JSONObject> getallentry() {
        ArrayList<JSONObject> datalist = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + DATABESE_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // On an empty table moveToFirst is false and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                int index = cursor.getColumnIndex(DATABESE_TABLE_COLUMN_DATA);
                // A row whose text does not parse is added as null, so the list can hold null
                // elements.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(cursor.getString(index));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                datalist.add(jsonObject);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return datalist;
    }


    public JSONArray getallhackentry() {
        ArrayList<JSONObject> datalist = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + DATABESE_TABLE_NAME_HACK;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        JSONArray jsonArray = new JSONArray();

        if (cursor.moveToFirst()) {
            do {
                // The time is read from the path column and the path from the url column, undoing
                // the swap made in addhackentry.
                int timeindex = cursor.getColumnIndex(DATABESE_TABLE_COLUMN_DATA_HACK);
                int pathindex = cursor.getColumnIndex(DATABESE_TABLE_COLUMN_URL_HACK);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("time",cursor.getString(timeindex));
                    // If the stored path is null, put drops the key, and the later
                    // getString("path") in More throws JSONException.
                    jsonObject.put("path",cursor.getString(pathindex));
                    // Without ORDER BY, the query does not fix the order of the rows.
                    jsonArray.put(jsonObject);
                }catch (Exception e){
                    e.printStackTrace();
                }
                datalist.add(jsonObject);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return jsonArray;
    }
}
