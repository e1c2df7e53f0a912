package app.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.grade.Region;
import app.net.JsonMessage;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite table of log records: an id, a time, a type and a status (0 when added). Queries give
 * one Region per row, read from the row's columns.
 */
public class LogCache extends SQLiteOpenHelper {
    private static final String TABLE = "log";

    public LogCache(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE log (_id INTEGER PRIMARY KEY AUTOINCREMENT, log_id TEXT,"
                + " time INTEGER, type INTEGER, status INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    public void execute(DataTask<?> task) {
        task.start();
    }

    public void addLog(String id, long time, int type) {
        ContentValues values = new ContentValues();
        values.put("log_id", id);
        values.put("time", time);
        values.put("type", type);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteLog(long id) {
        getWritableDatabase().delete(TABLE, "log_id = ?", new String[]{String.valueOf(id)});
    }

    /** The records with this status, oldest first. */
    public List<Region> queryLogList(int status) {
        return query("status = ?", status, null);
    }

    /** The records of this type, oldest first. */
    public List<Region> queryLogTips(int type) {
        return query("type = ?", type, null);
    }

    /** One record per log id among those with this status. */
    public List<Region> queryDistricts(int status) {
        return query("status = ?", status, "log_id");
    }

    /** Gives every record this status. */
    public void updateLog(int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update(TABLE, values, null, null);
    }

    public void clearLog(int status) {
        getWritableDatabase().delete(TABLE, "status = ?", new String[]{String.valueOf(status)});
    }

    public void removeLog(int type) {
        getWritableDatabase().delete(TABLE, "type = ?", new String[]{String.valueOf(type)});
    }

    private List<Region> query(String where, int value, String groupBy) {
        List<Region> rows = new ArrayList<>();
        String[] columns = {"log_id", "time", "type", "status"};
        try (Cursor c = getReadableDatabase().query(TABLE, columns, where,
                new String[]{String.valueOf(value)}, groupBy, null, "_id")) {
            while (c.moveToNext()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", c.getString(0));
                row.addProperty("time", c.getLong(1));
                row.addProperty("type", c.getInt(2));
                row.addProperty("status", c.getInt(3));
                rows.add(JsonMessage.GSON.fromJson(row, Region.class));
            }
        }
        return rows;
    }
}
