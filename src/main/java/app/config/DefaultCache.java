/*
 * Keeps cached objects as rows of one "item" table, each holding a kind string, an optional key
 * and the object's Gson JSON. Reads go through query, which filters by kind (and by key when one
 * is given) and orders by _id, so items come back in insertion order; read then turns each json
 * column into the requested class. Writes use insert and delete on the writable database;
 * saveCities wraps its inserts in one transaction.
 */
package app.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.grade.City;
import app.grade.District;
import app.grade.Grade;
import app.grade.Option;
import app.location.CityInfo;
import app.net.JsonMessage;
import app.proto.DistrictData;
import app.proto.OptionData;
import app.proto.RegionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SQLite cache of the common data: cities, districts, grades, options, regions, tips, district id
 * sets and saved addresses. Each row holds one item as JSON, with its kind and an optional key.
 */
public class DefaultCache extends SQLiteOpenHelper {
    /**
     * Every kind shares this table; the string constants below are what the kind column holds to
     * tell the rows apart.
     */
    private static final String TABLE = "item";
    private static final String CITY = "city";
    private static final String DISTRICT = "district";
    private static final String DISTRICT_DATA = "district_data";
    private static final String GRADE = "grade";
    private static final String ID_SET = "id_set";
    private static final String REGION = "region";
    private static final String OPTION = "option";
    private static final String TIP = "tip";
    private static final String ADDRESS = "address";

    public DefaultCache(Context context, String name) {
        // Schema version 1 with no cursor factory; the file is opened or created lazily on the
        // first getReadableDatabase or getWritableDatabase call.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE item (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL,"
                + " item_key TEXT, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    public void execute(DataTask<?> task) {
        task.start();
    }

    public ArrayList<City> getCities() {
        return read(CITY, null, City.class);
    }

    public void saveCities(ArrayList<City> cities) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction makes the list land as a whole: if an insert throws, endTransaction runs
        // without setTransactionSuccessful and every insert of this call is rolled back.
        db.beginTransaction();
        try {
            for (City city : cities) {
                insert(db, CITY, null, city);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clearCities() {
        // Saving without clearing first appends rows, so a second saveCities of the same list
        // makes getCities return each city twice.
        delete("kind = ?", CITY);
    }

    /** Saves an address; its key is its JSON text. */
    public void saveCity(CityInfo city) {
        // The key is the same JSON text as the json column, so the address's own serialized form
        // is what getCityByKey and removeCityByKey expect.
        insert(getWritableDatabase(), ADDRESS, JsonMessage.GSON.toJson(city), city);
    }

    public CityInfo getCityByKey(String key) {
        ArrayList<CityInfo> found = read(ADDRESS, key, CityInfo.class);
        // When one key was saved several times, the earliest row (lowest _id) is returned; null
        // when none matches.
        return found.isEmpty() ? null : found.get(0);
    }

    public Boolean removeCityByKey(String key) {
        // Removes every address row with this key and returns true if at least one went.
        return delete("kind = ? AND item_key = ?", ADDRESS, key) > 0;
    }

    public void removeCity(CityInfo city) {
        // Matches on the exact JSON text, so only rows whose stored form equals this object's
        // current serialization are removed.
        delete("kind = ? AND json = ?", ADDRESS, JsonMessage.GSON.toJson(city));
    }

    /** Deletes the row with this id, whatever its kind. */
    public void deleteDefaultItem(long id) {
        delete("_id = ?", String.valueOf(id));
    }

    public ArrayList<District> getDistricts() {
        return read(DISTRICT, null, District.class);
    }

    public List<DistrictData> getDistrictDataList() {
        return read(DISTRICT_DATA, null, DistrictData.class);
    }

    public void clearDistricts() {
        delete("kind = ?", DISTRICT_DATA);
    }

    public void saveDistrict(DistrictData district) {
        insert(getWritableDatabase(), DISTRICT_DATA, null, district);
    }

    public ArrayList<Grade> getGrades() {
        return read(GRADE, null, Grade.class);
    }

    public ArrayList<RegionData> getRegions() {
        return read(REGION, null, RegionData.class);
    }

    public ArrayList<OptionData> getOptions() {
        return read(OPTION, null, OptionData.class);
    }

    public List<Option> getTips() {
        return read(TIP, null, Option.class);
    }

    /** District id (the row key) to the ids of its set (the row, a JSON array). */
    public Map<Integer, Set<Integer>> getIdSetMap() {
        Map<Integer, Set<Integer>> map = new HashMap<>();
        // Column 0 is item_key and column 1 the json array; for key "12" and json "[3,5,5]" the
        // entry is 12 to {3, 5}. A null or non-numeric key throws NumberFormatException, and a
        // later row with the same key replaces an earlier one.
        try (Cursor c = query(ID_SET, null)) {
            while (c.moveToNext()) {
                Integer[] ids = JsonMessage.GSON.fromJson(c.getString(1), Integer[].class);
                map.put(Integer.valueOf(c.getString(0)), new HashSet<>(Arrays.asList(ids)));
            }
        }
        return map;
    }

    private Cursor query(String kind, String key) {
        // Without a key every row of the kind matches; with one, only rows whose item_key equals
        // it.
        String where = key == null ? "kind = ?" : "kind = ? AND item_key = ?";
        String[] args = key == null ? new String[]{kind} : new String[]{kind, key};
        return getReadableDatabase().query(TABLE, new String[]{"item_key", "json"}, where, args,
                null, null, "_id");
    }

    private <T> ArrayList<T> read(String kind, String key, Class<T> type) {
        ArrayList<T> items = new ArrayList<>();
        try (Cursor c = query(kind, key)) {
            while (c.moveToNext()) {
                items.add(JsonMessage.GSON.fromJson(c.getString(1), type));
            }
        }
        return items;
    }

    private static void insert(SQLiteDatabase db, String kind, String key, Object item) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        // A null key is stored as SQL NULL, which "item_key = ?" never matches.
        values.put("item_key", key);
        values.put("json", JsonMessage.GSON.toJson(item));
        db.insert(TABLE, null, values);
    }

    private int delete(String where, String... args) {
        // Returns the number of rows deleted, which removeCityByKey turns into its boolean.
        return getWritableDatabase().delete(TABLE, where, args);
    }
}
