/*
 * Stores mapped fields in a private SQLite database with two tables linked only by the fid column.
 * vertices holds one row per polygon point, with lat and lang as text. field_info holds a field's
 * area, perimeter, name, category, comments, color, creator and date. A caller constructs the
 * object with a Context, calls open(), runs inserts, updates, deletes and lookups, and finally
 * calls cloes(). Each reader copies the needed columns into strings or arrays and closes its
 * cursor before returning.
 */
package com.quadera.geoarea.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbSqlite {

    /**
     * id is each table's autoincrement row key, and fid groups the rows that belong to one field
     * in both tables.
     */
    public static final String KEY_ROWID = "id";
    public static final String KEY_FID = "fid";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LANG = "lang";
// field_info columns
    public static final String KEY_AREA = "area";
    public static final String KEY_PERIMETER = "perimeter";
    public static final String KEY_FNAME = "field_name";
    public static final String KEY_FCATEGORY = "field_category";
    public static final String KEY_COMMENTS = "comments";
    public static final String KEY_COLOR = "color";
    public static final String KEY_CREATED = "created_by";
    public static final String KEY_DATE = "created_date";

    /**
     * These values are passed to SQLiteOpenHelper, and raising DATABASE_VERSION makes the next
     * open run onUpgrade.
     */
    private static final String DATABASE_NAME = "quadera_generic_db";
    private static final String TABLE_VERTICES = "vertices";
    private static final String TABLE_FIELD_INFO = "field_info";
    private static final int DATABASE_VERSION = 1;

    private DbHelper ourHelper;
    private final Context ourContext;
    private SQLiteDatabase ourDatabase;


    /**
     * Creates the schema the first time the database file is opened and rebuilds it on a version
     * change.
     */
    private static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // lat and lang are TEXT, so callers pass coordinates already formatted as strings and
            // get them back the same way.
            db.execSQL("CREATE TABLE " + TABLE_VERTICES
                    + " (" + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_FID + " INTEGER NOT NULL, "
                    + KEY_LAT + " TEXT NOT NULL, "
                    + KEY_LANG + " TEXT NOT NULL);");

            // area and perimeter are required, but the descriptive columns accept NULL, so the
            // insert below may pass null for any of them.
            db.execSQL("CREATE TABLE " + TABLE_FIELD_INFO
                    + " (" + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_FID + " INTEGER NOT NULL, "
                    + KEY_AREA + " TEXT NOT NULL, "
                    + KEY_PERIMETER + " TEXT NOT NULL, "
                    + KEY_FNAME + " TEXT  NULL, "
                    + KEY_FCATEGORY + " TEXT  NULL, "
                    + KEY_COMMENTS + " TEXT  NULL, "
                    + KEY_COLOR + " TEXT  NULL, "
                    + KEY_CREATED + " TEXT  NULL, "
                    + KEY_DATE + " TEXT NULL);");

        }

        /**
         * Drops both tables and recreates them, so any version bump discards all stored fields and
         * vertices.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_VERTICES);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FIELD_INFO);
            onCreate(db);
        }
    }

    public DbSqlite(Context c) {
        ourContext = c;
    }

    /**
     * Must run before any other method, since ourDatabase stays null until here. It returns this
     * so construction and opening can be chained.
     */
    public DbSqlite open() throws SQLException {
        ourHelper = new DbHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();

        return this;
    }

    /**
     * Closes the helper and with it the database from open(). Calling it before open() fails
     * because ourHelper is still null.
     */
    public void cloes() {
        ourHelper.close();
    }

    /**
     * Inserts one polygon point and returns the new row id, or -1 if the insert fails. A field
     * with n points needs n calls with the same fid.
     */
    public long createEntry(int fid, String lat, String lang) {

        ContentValues cv = new ContentValues();
        cv.put(KEY_FID, fid);
        cv.put(KEY_LAT, lat);
        cv.put(KEY_LANG, lang);


        return ourDatabase.insert(TABLE_VERTICES, null, cv);
    }
    /**
     * Inserts the descriptive row for a field, and fid should match its vertices so lookups by fid
     * pair them.
     */
    public long createEntry(int fid,String area,String perimeter , String fieldName , String fieldCategory,String comments,String color,String created_by, String date ) {

        ContentValues cv = new ContentValues();
        cv.put(KEY_FID, fid);
        cv.put(KEY_AREA, area);
        cv.put(KEY_PERIMETER, perimeter);
        cv.put(KEY_FNAME, fieldName);
        cv.put(KEY_FCATEGORY, fieldCategory);
        cv.put(KEY_COMMENTS, comments);
        cv.put(KEY_COLOR, color);
        cv.put(KEY_CREATED, created_by);
        cv.put(KEY_DATE, date);


        return ourDatabase.insert(TABLE_FIELD_INFO, null, cv);
    }
    /**
     * Concatenates color from every field_info row with this fid, so it returns the empty string
     * when no row matches.
     */
    public String getColor(int fid) {
        Cursor c = ourDatabase.rawQuery("SELECT color from field_info where fid = " + fid,null);
        String result = "";

        int iColor = c.getColumnIndex(KEY_COLOR);

        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext())
        {
            result = result + c.getString(iColor);

        }
        c.close();
        return result;
    }
    /**
     * Returns each vertex as two lines, latitude then longitude. For example, points (31.5, 74.3)
     * and (31.6, 74.4) give "31.5\n74.3\n31.6\n74.4\n".
     */
    public String getData(int fid) {
        Cursor c = ourDatabase.rawQuery("SELECT lat,lang from vertices where fid =" + fid,null);
        String result = "";

        int iLat = c.getColumnIndex(KEY_LAT);
        int iLang = c.getColumnIndex(KEY_LANG);

        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext())
        {
            result = result + c.getString(iLat)+ "\n" + c.getString(iLang) + "\n";

        }
        c.close();
        return result;
    }
    /**
     * Returns the highest id in field_info, not a row count: after inserting ids 1, 2 and 3 and
     * deleting 2, it still returns 3.
     */
    public int totalRecords(){
        Cursor c = ourDatabase.rawQuery("Select MAX(id) as _id from " + TABLE_FIELD_INFO ,null);
        c.moveToFirst();
        int max = c.getInt(0);
        c.close();
        return max;
    }
    /**
     * Appends one name line and one category line per matching row, and a null column becomes the
     * text "null".
     */
    public String getDataFieldInfo(int fid) {
        Cursor c = ourDatabase.rawQuery("SELECT field_name,field_category from field_info where fid = " + fid,null);
        String result = "";

        int iFName = c.getColumnIndex(KEY_FNAME);
        int iFCategory = c.getColumnIndex(KEY_FCATEGORY);

        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext())
        {
            result = result  + c.getString(iFName) + "\n" + c.getString(iFCategory) + "\n";


        }
        c.close();
        return result;
    }
    /**
     * Fills slots in the order area, perimeter, name, category, date. When several rows share the
     * fid the last one read wins, and with no row all five entries stay null.
     */
    public String[] getDataFieldInfoWindow(int fid) {
        Cursor c = ourDatabase.rawQuery("SELECT area,perimeter,field_name,field_category,created_date from field_info where fid = " + fid,null);
        String[] result = new String[5];

        int iArea = c.getColumnIndex(KEY_AREA);
        int iPer = c.getColumnIndex(KEY_PERIMETER);
        int iCat = c.getColumnIndex(KEY_FCATEGORY);
        int iFName = c.getColumnIndex(KEY_FNAME);
        int iDate = c.getColumnIndex(KEY_DATE);

        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext())
        {

            result[0] =	c.getString(iArea);
            result[1] =	c.getString(iPer);
            result[2] =	c.getString(iFName);
            result[3] =	c.getString(iCat);
            result[4] =	c.getString(iDate);

        }
        c.close();
        return result;
    }

    /**
     * Adds one entry per field_info row, read from column 1 (field_category), so a category
     * repeats once per field.
     */
    public List<String> getAllGroups() {
        List<String> groups = new ArrayList<String>();
        String selectQuery = "SELECT fid,field_category from " + TABLE_FIELD_INFO;
        Cursor cursor = ourDatabase.rawQuery(selectQuery, null);

// looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                groups.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return groups;
    }
    /**
     * Reads from vertices, not field_info, so a fid whose info row was deleted while its vertices
     * remain still counts.
     */
    public int getMaxFid(){
        Cursor c = ourDatabase.rawQuery("Select MAX(fid) from " + TABLE_VERTICES ,null);
        c.moveToFirst();
        int max = c.getInt(0);
        c.close();
        return max;
    }
    /**
     * Looks up by the row id column, not by fid, and returns the empty string when nothing
     * matches.
     */
    public String getGroupName(int id){
        Cursor c = ourDatabase.rawQuery("SELECT field_category from field_info where id =" + id,null);
        String result = "";

        int iG = c.getColumnIndex(KEY_FCATEGORY);

        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext())
        {
            result = result + c.getString(iG);

        }
        c.close();
        return result;
    }

    /**
     * Builds a KML coordinate string: longitude, then latitude, then altitude 0, with each tuple
     * followed by a space. For example, lat "31.5" and lang "74.3" give "74.3,31.5,0 ".
     */
    public String getDataforKML(int fid) {
        Cursor c = ourDatabase.rawQuery("SELECT lat,lang from vertices where fid =" + fid,null);
        String result = "";

        int iLat = c.getColumnIndex(KEY_LAT);
        int iLang = c.getColumnIndex(KEY_LANG);

        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext())
        {
            result = result  + c.getString(iLang) + "," + c.getString(iLat) + "," + 0 +" ";

        }
        c.close();
        return result;
    }
    /**
     * "All Categories" selects every fid, while any other name is bound as a parameter and matched
     * exactly against field_category. The array is sized from getCount, so it holds exactly the
     * distinct fids found, possibly none.
     */
    public int[] distinctFieldIds(String cName) {
        String select;
        String[] args = null;
         if(cName.equals("All Categories")){
             select = "SELECT DISTINCT fid from " + TABLE_FIELD_INFO;
         }
        else {
             select = "SELECT DISTINCT fid from " + TABLE_FIELD_INFO + " where field_category = ?";
             args = new String[]{cName};
         }
        Cursor c = ourDatabase.rawQuery(select ,args);

            int i = c.getColumnIndex(KEY_FID);
            int[] list = new int[c.getCount()];
            int j = 0;
            for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {
                list[j]= c.getInt(i);
                j++;
            }
            c.close();
            return list;


    }
    /**
     * Does the same as the "All Categories" case of the overload above.
     */
    public int[] distinctFieldIds() {
        String select = "SELECT DISTINCT fid from " + TABLE_FIELD_INFO;
        Cursor c = ourDatabase.rawQuery(select ,null);

        int i = c.getColumnIndex(KEY_FID);
        int[] list = new int[c.getCount()];
        int j = 0;
        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {
            list[j]= c.getInt(i);
            j++;
        }
        c.close();
        return list;


    }

    /**
     * Returns one entry per distinct field_category value, sized from the cursor count.
     */
    public String[] fetchAllListCategory() {
        String select = "SELECT DISTINCT field_category from " + TABLE_FIELD_INFO;
        Cursor c = ourDatabase.rawQuery(select ,null);

        int i = c.getColumnIndex(KEY_FCATEGORY);
        String[] list = new String[c.getCount()];
        int j = 0;
        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {
            list[j]= c.getString(i);
            j++;
        }
        c.close();
        return list;


    }
    /**
     * Array slots do not follow the SELECT order: 0 id, 1 fid, 2 area, 3 perimeter, 4 category, 5
     * name. The last matching row wins, and with no row every slot is null.
     */
    public String[] fetchAllListData(int fid) {
        String select = "SELECT id as _id, fid, field_name, area, perimeter,field_category  from " + TABLE_FIELD_INFO + " where fid = " + fid;
        Cursor c = ourDatabase.rawQuery(select ,null);

        String[] list = new String[6];

        int iId = c.getColumnIndex("_id");
        int iFid = c.getColumnIndex(KEY_FID);
        int iArea = c.getColumnIndex(KEY_AREA);
        int iPer = c.getColumnIndex(KEY_PERIMETER);
        int iCat = c.getColumnIndex(KEY_FCATEGORY);
        int iFName = c.getColumnIndex(KEY_FNAME);
        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {

            list[0]= c.getString(iId);
            list[1]= c.getString(iFid);
            list[2]= c.getString(iArea);
            list[3]= c.getString(iPer);
            list[4]= c.getString(iCat);
            list[5]= c.getString(iFName);
        }
        c.close();
        return list;


    }

    /**
     * Updates every field_info row with this fid, and the keys in data must be column names such
     * as KEY_FNAME.
     */
    public void editFieldInfo(int fid ,ContentValues data){

    ourDatabase.update(TABLE_FIELD_INFO, data, KEY_FID + "=" + fid, null);

    }
    /**
     * Removes only field_info rows. Vertices for the same fid are deleted separately by
     * deleteVertices.
     */
    public void deleteEntry(int fid)
    {

            ourDatabase.delete(TABLE_FIELD_INFO, KEY_FID + "=" + fid, null);


    }
    /**
     * Labels area as meter-square and perimeter as meter in fixed text, whatever units the
     * settings hold, and appends one seven-line block per matching row.
     */
    public String recordFieldInfo(int fid) {
        Cursor c = ourDatabase.rawQuery("SELECT * from field_info where fid = " + fid, null);
        String result = "";

        int iArea = c.getColumnIndex(KEY_AREA);
        int iPer = c.getColumnIndex(KEY_PERIMETER);
        int iFName = c.getColumnIndex(KEY_FNAME);
        int iFCategory = c.getColumnIndex(KEY_FCATEGORY);
        int iComments = c.getColumnIndex(KEY_COMMENTS);
        int iCBy = c.getColumnIndex(KEY_CREATED);
        int iCDate = c.getColumnIndex(KEY_DATE);



        for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {
            result = result + "Area " + c.getString(iArea) + " meter-square" + "\n" +
                    "Perimeter " + c.getString(iPer) + " meter" + "\n" +
                    "Field Name " + c.getString(iFName) + " " + "\n" +
                    "Field Category " + c.getString(iFCategory) + " " + "\n" +
                    "Comments " + c.getString(iComments) + "\n" +
                    "Created by " + c.getString(iCBy) + "\n" +
                    "Created Date " + c.getString(iCDate) + "\n" ;

        }
        c.close();
        return result;
    }

    /**
     * Works like deleteEntry but on the vertices table, and both calls are needed to remove a
     * field completely.
     */
    public void deleteVertices(int fid)
    {

        ourDatabase.delete(TABLE_VERTICES, KEY_FID + "=" + fid, null);


    }

}
