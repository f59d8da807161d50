/*
 * Runs the app end to end under Robolectric for GPS measuring, both in the map's GPS mode and on
 * the separate GPS screen. It also covers the saved-field list, KML export and sharing, the
 * settings, back navigation and the GPS and network prompts. Each test builds its own state
 * through AppDriver, saving fields straight into the database with saveField or through the
 * Save_info screen, and checks what the screens show and what the database holds. Expected numbers
 * come from SQUARE and the triangle of its first three corners: 109.51 m per side, and 6088.25222
 * m2 with 376.76 m for the triangle.
 */
package com.quadera.geoarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.quadera.geoarea.sqllite.DbSqlite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GpsAndListsTest extends AppDriver {

    /**
     * Points are only taken once a location has arrived; the fourth, far off, is undone so the
     * triangle remains. After saving, the points stay on screen: Cancel answered No keeps them,
     * Yes clears them, and leaving for the map must remove every GPS listener.
     */
    @Test
    public void gpsMeasuringOnTheMapTakesFixesAndSaves() {
        start();
        pick(R.id.action_draw);
        choose("Use the GPS");
        assertTrue(screen() instanceof Manual);
        view(R.id.fab_point).performClick();
        assertEquals("The GPS is still Searching..", ShadowToast.getTextOfLatestToast());
        fix(10, 20, 4.5f);
        // The screen shows latitude with seven decimals, while the database below keeps the
        // shorter string of each double, such as 10.0.
        assertEquals("10.0000000", text(R.id.txtwaitinglatG));
        assertEquals("GPS Accuracy: 4.5m", text(R.id.txtGPSAcc));
        view(R.id.fab_point).performClick();
        assertEquals(1, map().getMarkers().size());
        fix(10, 20.001, 3);
        view(R.id.fab_point).performClick();
        assertEquals("Distance after last point: 109.51 m", text(R.id.txtDLastPoint));
        assertEquals("Perimeter: 109.51  m", text(R.id.perInfoG));
        assertEquals(1, map().getPolygons().size());
        fix(10.001, 20.001, 3);
        view(R.id.fab_point).performClick();
        fix(10.001, 20.5, 3);
        view(R.id.fab_point).performClick();
        view(R.id.fab_undo).performClick();
        String records = "10.0000000\n20.0000000\n\n10.0000000\n20.0010000\n\n10.0010000\n20.0010000\n\n";
        assertEquals(records, text(R.id.edLatLangG));
        assertEquals("Area: 6088.25222 m2", text(R.id.areaInfoG));
        assertEquals("Perimeter: 376.76  m", text(R.id.perInfoG));
        pick(R.id.action_Save);
        Save_info save = follow(started(), Save_info.class);
        ((EditText) save.findViewById(R.id.edFieldName)).setText("Walked");
        save.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DbSqlite db = db();
        assertEquals("10.0\n20.0\n10.0\n20.001\n10.001\n20.001\n", db.getData(1));
        assertEquals("Walked", db.getDataFieldInfoWindow(1)[2]);
        assertEquals("376.76", db.getDataFieldInfoWindow(1)[1]);
        db.cloes();
        pick(R.id.action_cancel);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(records, text(R.id.edLatLangG));
        pick(R.id.action_Save);
        // Because the points survive a save, Save can be chosen again and starts Save_info.
        assertEquals(Save_info.class.getName(), started().getComponent().getClassName());
        pick(R.id.action_cancel);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", text(R.id.edLatLangG));
        assertEquals("Area: 0 m2", text(R.id.areaInfoG));
        pick(R.id.nav_map);
        assertTrue(gpsListeners().isEmpty());
    }

    /**
     * The German locale writes decimals with a comma. The square is measured once by tapping and
     * once by GPS, and both list rows must still show about 12176.49 m2 and a perimeter of 441.4.
     */
    @Test
    public void aCommaDecimalLocaleTakesPointsAndListsTheSavedFields() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Save_info save = measureSquareAndSave();
            ((EditText) save.findViewById(R.id.edFieldName)).setText("Tapped");
            save.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
            // Saving returns to a new MainActivity, which the test continues on.
            activity = follow(started(), MainActivity.class);
            pick(R.id.action_draw);
            choose("Use the GPS");
            for (LatLng point : SQUARE) {
                fix(point.latitude, point.longitude, 3);
                view(R.id.fab_point).performClick();
            }
            pick(R.id.action_Save);
            save = follow(started(), Save_info.class);
            ((EditText) save.findViewById(R.id.edFieldName)).setText("Walked");
            save.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
            pick(R.id.nav_saved);
            assertEquals(2, list().getCount());
            for (int i = 0; i < 2; i++) {
                assertEquals(12176.49, Double.parseDouble((String) ((Map<?, ?>) list().getItem(i)).get("area")), 0.01);
                assertEquals("441.4", ((Map<?, ?>) list().getItem(i)).get("perimeter"));
            }
        } finally {
            // Restored in finally so a failure does not leave the comma locale to later tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void gpsMeasuringWithTheGpsOffAsksForIt() {
        device(true, false);
        launch();
        pick(R.id.action_draw);
        choose("Use the GPS");
        // The text is compared exactly as the app shows it.
        assertEquals("GPS is disabled please trun on GPS or try Tap the map option", shadowOf(dialog()).getMessage());
    }

    /**
     * Same triangle as on the map, but this screen prints coordinates as plain doubles and puts
     * two spaces before m2. After one undo the undo button is disabled; Clear empties the points,
     * and Save then refuses fewer than three.
     */
    @Test
    public void gpsMeasuringWithoutTheMapTakesUndoesClearsAndSaves() {
        start();
        pick(R.id.nav_gps);
        view(R.id.btnTPoint).performClick();
        assertEquals("The GPS is still Searching..", ShadowToast.getTextOfLatestToast());
        double[][] fixes = {{10, 20}, {10, 20.001}, {10.001, 20.001}, {10.5, 20.5}};
        for (double[] f : fixes) {
            fix(f[0], f[1], 3);
            view(R.id.btnTPoint).performClick();
        }
        view(R.id.btnUPoint).performClick();
        assertFalse(view(R.id.btnUPoint).isEnabled());
        assertEquals("10.0\n20.0\n\n10.0\n20.001\n\n10.001\n20.001\n\n", text(R.id.edLatLang));
        assertEquals("Area: 6088.25222  m2", text(R.id.thisArea));
        assertEquals("Perimeter: 376.76  m", text(R.id.thisPer));
        view(R.id.btnSField).performClick();
        Save_info save = follow(started(), Save_info.class);
        ((EditText) save.findViewById(R.id.edFieldName)).setText("Walked");
        save.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DbSqlite db = db();
        // The perimeter stored on save is the same string the screen shows.
        assertEquals(text(R.id.thisPer), "Perimeter: " + db.getDataFieldInfoWindow(1)[1] + "  m");
        db.cloes();
        view(R.id.btnCField).performClick();
        assertEquals("", text(R.id.edLatLang));
        assertEquals("Area: 0 m2", text(R.id.thisArea));
        view(R.id.btnSField).performClick();
        assertEquals("Points Should be at least 3 or More..", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With hectares and kilometres chosen, the fixed 12345.67 m2 of saveField lists as 1.23457 ha
     * (divided by 10000, five decimals) and 444.44 m as 0.444 km. Filtering on Barley leaves only
     * South, and opening its row shows the map centred on its first corner with its information
     * panel.
     */
    @Test
    public void savedFieldsListConvertsUnitsFiltersAndOpensAField() {
        saveField(1, "North", "Wheat", Color.BLUE, SQUARE);
        saveField(2, "South", "Barley", Color.RED, new LatLng(0, 0), new LatLng(0, 1), new LatLng(1, 1));
        start();
        units("ha", "km");
        pick(R.id.nav_saved);
        assertEquals(2, list().getCount());
        Map<?, ?> row = (Map<?, ?>) list().getItem(0);
        assertEquals("North", row.get("field_name"));
        assertEquals("1.23457", row.get("area"));
        assertEquals("0.444", row.get("perimeter"));
        assertEquals("ha", row.get("unitA"));
        view(R.id.txtFCategoryFilter).performClick();
        choose("Barley");
        assertEquals(1, list().getCount());
        assertEquals("South", ((Map<?, ?>) list().getItem(0)).get("field_name"));
        ListView listView = view(R.id.list);
        View rowView = list().getView(0, null, listView);
        assertEquals("2", ((TextView) rowView.findViewById(R.id.fid)).getText().toString());
        // The fragment change is committed asynchronously, so idle runs before the screen is read.
        listView.performItemClick(rowView, 0, 0);
        idle();
        assertTrue(screen() instanceof MapsActivity);
        assertEquals(new LatLng(0, 0), map().getCameraPosition().target);
        assertEquals(View.VISIBLE, view(R.id.info).getVisibility());
        assertEquals("South", text(R.id.FieldId));
        assertEquals(3, map().getPolygons().size());
    }

    /**
     * Share before any export shows the Create Geo File dialog and starts nothing. Export writes
     * All Categories.kml with one Placemark per field and longitude,latitude,0 coordinates, and
     * Share then sends that file. Once a directory takes the file's name, export reports that it
     * could not be created.
     */
    @Test
    public void kmlExportWritesOnePlacemarkPerFieldAndShareSendsIt() throws Exception {
        saveField(1, "North", "Wheat", Color.BLUE, SQUARE);
        saveField(2, "South", "Barley", Color.RED, new LatLng(0, 0), new LatLng(0, 1), new LatLng(1, 1));
        start();
        pick(R.id.nav_saved);
        pick(R.id.action_share);
        assertEquals("Create Geo File", shadowOf(dialog()).getTitle());
        assertNull(started());
        pick(R.id.action_kml);
        File file = new File(Environment.getExternalStorageDirectory(), "All Categories.kml");
        String kml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Splitting yields one more piece than there are matches, hence the minus one.
        assertEquals(2, kml.split("<Placemark>").length - 1);
        assertTrue(kml.contains("<coordinates>20.0,10.0,0 20.001,10.0,0 20.001,10.001,0 20.0,10.001,0 </coordinates>"));
        assertTrue(kml.contains("Field Name South \nField Category Barley"));
        pick(R.id.action_share);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(file.delete() && file.mkdir());
        pick(R.id.action_kml);
        assertEquals("All Categories.kml could not be created", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The choices are stored in MyPrefs and used by the map: the satellite type, and the square in
     * acres and feet, 3.00887 ac and 1448.17 ft.
     */
    @Test
    public void settingsStoreTheChoicesAndTheOtherScreensUseThem() {
        start();
        units("ac", "ft");
        view(R.id.layout_MapType).performClick();
        choose("SATELLITE");
        assertEquals("SATELLITE", text(R.id.txtMapType));
        assertEquals("ac", text(R.id.txtAreaUnit));
        assertEquals("ft", text(R.id.txtDistanceUnit));
        assertEquals("SATELLITE", activity.getSharedPreferences("MyPrefs", 0).getString("MapType", ""));
        pick(R.id.nav_map);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());
        pick(R.id.action_draw);
        choose("Tap the Map");
        for (LatLng point : SQUARE) {
            map().tap(point);
        }
        assertEquals("Area: 3.00887 ac", text(R.id.areaInfo));
        assertEquals("Perimeter: 1448.17  ft", text(R.id.perInfo));
    }

    /**
     * Back from each of these screens must return to the map without finishing the activity, and
     * no GPS listener may remain afterwards.
     */
    @Test
    public void backOnSavedFieldsSettingsAndGpsMeasuringShowsTheMap() {
        start();
        for (int item : new int[]{R.id.nav_saved, R.id.nav_settings, R.id.nav_gps}) {
            pick(item);
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle();
            assertTrue(screen().getClass().getSimpleName(), screen() instanceof MapsActivity);
            assertFalse(activity.isFinishing());
        }
        assertTrue(gpsListeners().isEmpty());
    }

    /**
     * The first start with both on shows nothing. With GPS off the GPS prompt appears, and its
     * neutral button stores MessageBoxGPS; the next launch shows no new dialog, since the latest
     * one is the same object. With the network off the network prompt appears only after time has
     * passed.
     */
    @Test
    public void gpsAndNetworkPromptUntilToldNotToAsk() {
        start();
        assertNull(dialog());
        device(true, false);
        launch();
        assertEquals("GPS Required", shadowOf(dialog()).getTitle());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("True", activity.getSharedPreferences("MyPrefs", 0).getString("MessageBoxGPS", ""));
        AlertDialog last = dialog();
        launch();
        assertSame(last, dialog());
        device(false, true);
        launch();
        // Three seconds lets work posted with a delay on the main looper run.
        passTime(3);
        assertEquals("Network Required", shadowOf(dialog()).getTitle());
    }

    private ListAdapter list() {
        return ((ListView) view(R.id.list)).getAdapter();
    }

    /** Opens Settings and picks the area and perimeter units. */
    private void units(String area, String distance) {
        pick(R.id.nav_settings);
        view(R.id.layout_areaUnit).performClick();
        // Each choice is made in the list dialog that the row opens.
        choose(area);
        view(R.id.layout_DistanceUnit).performClick();
        choose(distance);
    }
}
