/*
 * Checks two things: the unit conversions of the four screens, and the DbSqlite queries over
 * fields that the driver's saveField writes. The conversion test gives each screen 10000 m² of
 * area and 1000 m of perimeter. MapsActivity, Manual and ManualMeasuringFragment take these values
 * through their fields, while SavedRecords takes the value as an argument. Each result is compared
 * with the expected readings in the parallel arrays. The query test saves three fields, then
 * reads, edits and deletes through one DbSqlite handle.
 */
package com.quadera.geoarea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.quadera.geoarea.sqllite.DbSqlite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The unit conversions and queries that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppDriver {

    /**
     * Each AREAS[i] is what 10000 m² must read in AREA_UNITS[i]: 1 ha, 0.01 km², about 107639 ft².
     * The last entry, "unknown", must give 0.
     */
    private static final String[] AREA_UNITS = {"m2", "ha", "km2", "ft2", "yd2", "ac", "kanal", "unknown"};
    private static final double[] AREAS = {10000, 1, 0.01, 107639, 11959.9, 2.47105, 19.77066, 0};
    /**
     * Each LENGTHS[i] is what 1000 m must read in LENGTH_UNITS[i]: 1 km, 3280.84 ft, 0.621371 mi,
     * and 0 for "unknown".
     */
    private static final String[] LENGTH_UNITS = {"m", "km", "ft", "mi", "unknown"};
    private static final double[] LENGTHS = {1000, 1, 3280.84, 0.621371, 0};

    @Test
    public void everyScreenConvertsEveryUnit() {
        MapsActivity maps = new MapsActivity();
        maps.area = 10000.0;
        maps.perimeter = 1000.0;
        Manual manual = new Manual();
        manual.area = 10000.0;
        manual.perimeter = 1000.0;
        ManualMeasuringFragment walking = new ManualMeasuringFragment();
        walking.area = 10000.0;
        walking.perimeter = 1000.0;
        SavedRecords saved = new SavedRecords();
        for (int i = 0; i < AREA_UNITS.length; i++) {
            assertEquals(AREA_UNITS[i], AREAS[i], manual.areaValue(AREA_UNITS[i]), 1e-5);
            assertEquals(AREA_UNITS[i], AREAS[i], walking.areaValue(AREA_UNITS[i]), 1e-5);
            assertEquals(AREA_UNITS[i], AREAS[i], saved.areaValue(AREA_UNITS[i], 10000), 1e-5);
            // The map screen is skipped for the last area unit because its answer to "unknown"
            // differs and is checked after the loops.
            if (i < AREA_UNITS.length - 1) {
                assertEquals(AREA_UNITS[i], AREAS[i], maps.areaValue(AREA_UNITS[i]), 1e-5);
                assertEquals(AREA_UNITS[i], AREAS[i], maps.areaValue(AREA_UNITS[i], 10000), 1e-5);
            }
        }
        for (int i = 0; i < LENGTH_UNITS.length; i++) {
            assertEquals(LENGTH_UNITS[i], LENGTHS[i], manual.distanceValue(LENGTH_UNITS[i]), 1e-6);
            assertEquals(LENGTH_UNITS[i], LENGTHS[i], walking.distanceValue(LENGTH_UNITS[i]), 1e-6);
            assertEquals(LENGTH_UNITS[i], LENGTHS[i], maps.distanceValue(LENGTH_UNITS[i]), 1e-6);
            assertEquals(LENGTH_UNITS[i], LENGTHS[i], maps.distanceValue(LENGTH_UNITS[i], 1000), 1e-6);
        }
        // An unknown area unit leaves the map's last converted value in place.
        assertEquals(19.77066, maps.areaValue("unknown"), 1e-5);
        // The saved-records results are compared with a delta of 0, so they must come back already
        // rounded. 1000 m is 0.621371 mi, which must read 0.621 at three places. 1234.5678 m² is
        // 0.12345678 ha, which must read 0.12346 at five places.
        assertEquals(0.621, saved.distanceValue("mi", 1000), 0);
        assertEquals(0.12346, saved.areaValue("ha", 1234.5678), 0);
    }

    @Test
    public void queriesGroupByFieldAndBindCategoryNames() {
        // The quote in "Farmer's" must not stop distinctFieldIds from finding field 1 by that
        // category.
        saveField(1, "North", "Farmer's", Color.BLUE, SQUARE);
        saveField(2, "South", "Wheat", Color.RED, new LatLng(0, 0), new LatLng(0, 1), new LatLng(1, 1));
        saveField(3, "East", "Wheat", Color.RED, new LatLng(5, 5), new LatLng(5, 6), new LatLng(6, 6));
        DbSqlite db = db();
        assertArrayEquals(new int[]{1}, db.distinctFieldIds("Farmer's"));
        // "All Categories" returns the id of every field rather than matching a category of that
        // name.
        assertArrayEquals(new int[]{1, 2, 3}, db.distinctFieldIds("All Categories"));
        // fetchAllListCategory lists each category once, while getAllGroups gives one entry per
        // field, so "Wheat" appears twice there.
        assertArrayEquals(new String[]{"Farmer's", "Wheat"}, db.fetchAllListCategory());
        assertEquals(Arrays.asList("Farmer's", "Wheat", "Wheat"), db.getAllGroups());
        // Each vertex comes out as "lng,lat,0 ", longitude first. For example, LatLng(0, 1)
        // becomes "1.0,0.0,0".
        assertEquals("0.0,0.0,0 1.0,0.0,0 1.0,1.0,0 ", db.getDataforKML(2));
        assertArrayEquals(new String[]{"2", "2", "12345.67", "444.44", "Wheat", "South"}, db.fetchAllListData(2));
        ContentValues name = new ContentValues();
        name.put("field_name", "West");
        db.editFieldInfo(3, name);
        // getDataFieldInfo returns the name, then the category, each followed by a newline. Field
        // 3 now reads "West" after the edit.
        assertEquals("South\nWheat\nWest\nWheat\n", db.getDataFieldInfo(2) + db.getDataFieldInfo(3));
        db.deleteEntry(3);
        db.deleteVertices(2);
        // After these deletes, totalRecords drops from 3 to 2, while getMaxFid still reports 3.
        assertEquals(2, db.totalRecords());
        assertEquals(3, db.getMaxFid());
        db.cloes();
    }
}
