/*
 * Exercises the map screen under Robolectric: measuring by tapping, saving through Save_info,
 * selecting a saved field by tapping inside it, deleting it, editing its information or its
 * corners, and place search. Fields saved with saveField carry fixed area and perimeter values, so
 * those numbers show up unchanged in the info panel, while outlines measured by tap are computed
 * from SQUARE. Each save or delete returns through follow to a new MainActivity, whose map is then
 * checked.
 */
package com.quadera.geoarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.quadera.geoarea.sqllite.DbSqlite;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest extends AppDriver {

    /**
     * Two taps give one side, 109.51 m, and a third closes the triangle. Cancel asks first: No
     * keeps the markers, Yes clears them and the area. With one point, Save only shows a toast and
     * starts no activity.
     */
    @Test
    public void tapMeasuringShowsAreaAndPerimeterInDefaultUnitsAndCancelAsks() {
        start();
        pick(R.id.action_draw);
        choose("Tap the Map");
        map().tap(SQUARE[0]);
        map().tap(SQUARE[1]);
        assertEquals(2, map().getMarkers().size());
        assertEquals("Perimeter: 109.51  m", text(R.id.perInfo));
        map().tap(SQUARE[2]);
        assertEquals("Area: 6088.25222 m2", text(R.id.areaInfo));
        assertEquals("Perimeter: 376.76  m", text(R.id.perInfo));
        pick(R.id.action_cancel);
        assertEquals("End measuring without saving?", shadowOf(dialog()).getMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, map().getMarkers().size());
        pick(R.id.action_cancel);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, map().getMarkers().size());
        assertEquals("Area: 0 m2", text(R.id.areaInfo));
        map().tap(SQUARE[0]);
        pick(R.id.action_saveone);
        assertEquals("Points Should be at least 3 or More..", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void savingAMeasuredFieldStoresItAndTheMapDrawsIt() {
        Save_info save = measureSquareAndSave();
        ((EditText) save.findViewById(R.id.edFieldName)).setText("North");
        // The category is entered through the neutral button of the category dialog, which opens a
        // text entry answered with OK; the colour is picked from the swatches.
        save.findViewById(R.id.txtFCategory).performClick();
        idle();
        press(DialogInterface.BUTTON_NEUTRAL);
        ((EditText) shadowOf(dialog()).getView()).setText("Wheat");
        press(DialogInterface.BUTTON_POSITIVE);
        save.findViewById(R.id.btnColor).performClick();
        idle();
        swatch(Color.BLUE).performClick();
        save.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DbSqlite db = db();
        assertEquals("10.0\n20.0\n10.0\n20.001\n10.001\n20.001\n10.001\n20.0\n", db.getData(1));
        // The summary row holds area, perimeter with two decimals, name, category and today's date
        // in dd-MM-yy form.
        assertEquals("[12176.49, 441.40, North, Wheat, " + new SimpleDateFormat("dd-MM-yy").format(new Date()) + "]",
                Arrays.toString(db.getDataFieldInfoWindow(1)));
        assertEquals(String.valueOf(Color.BLUE), db.getColor(1));
        db.cloes();
        activity = follow(started(), MainActivity.class);
        // Back on the map the saved field's polygon is at index 3 and is filled with the chosen
        // colour.
        assertEquals(Color.BLUE, map().getPolygons().get(3).getFillColor());
    }

    /**
     * Without a name Save_info marks the field with an error, writes no field id and starts
     * nothing.
     */
    @Test
    public void emptyNameShowsTheErrorAndSavesNothing() {
        Save_info save = measureSquareAndSave();
        save.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals("Field Name Required", ((EditText) save.findViewById(R.id.edFieldName)).getError().toString());
        DbSqlite db = db();
        assertEquals(0, db.distinctFieldIds().length);
        db.cloes();
        assertNull(started());
    }

    /**
     * A tap outside every field hides the panel and keeps fieldIdSaved at 0. A tap inside shows
     * the summary row's values with three decimals, outlines the selection in red, and swaps the
     * draw item for edit and delete.
     */
    @Test
    public void tappingInsideAFieldSelectsItAndOutsideSelectsNothing() {
        saveField(1, "North", "Wheat", Color.BLUE, SQUARE);
        start();
        map().tap(new LatLng(20, 30));
        assertEquals(View.GONE, view(R.id.info).getVisibility());
        assertEquals("0", MainActivity.fieldIdSaved);
        map().tap(INSIDE);
        assertEquals(View.VISIBLE, view(R.id.info).getVisibility());
        assertTrue(text(R.id.txtArea), text(R.id.txtArea).startsWith("Area: 12345.670 m2"));
        assertTrue(text(R.id.txtArea), text(R.id.txtArea).endsWith("Date 17-12-26"));
        assertEquals("Perimeter: 444.440  m", text(R.id.txtPer));
        assertEquals("North", text(R.id.FieldId));
        assertEquals("Wheat", text(R.id.FieldCateg));
        assertEquals(Color.RED, map().getPolygons().get(4).getStrokeColor());
        Menu menu = menu();
        assertTrue(menu.findItem(R.id.action_edit) != null && menu.findItem(R.id.action_delete) != null);
        assertNull(menu.findItem(R.id.action_draw));
    }

    /**
     * No leaves the field in place; Yes removes its points and its summary row, so only the other
     * field id remains and the new map shows three polygons.
     */
    @Test
    public void deletingASelectedFieldAsksThenClearsBothTables() {
        saveField(1, "North", "Wheat", Color.BLUE, SQUARE);
        saveField(2, "South", "Wheat", Color.RED, new LatLng(0, 0), new LatLng(0, 1), new LatLng(1, 1));
        start();
        map().tap(INSIDE);
        pick(R.id.action_delete);
        press(DialogInterface.BUTTON_NEGATIVE);
        DbSqlite db = db();
        assertEquals(1, Integer.parseInt(db.fetchAllListData(1)[1]));
        pick(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", db.getData(1));
        assertNull(db.getDataFieldInfoWindow(1)[0]);
        assertEquals(1, db.distinctFieldIds().length);
        db.cloes();
        activity = follow(started(), MainActivity.class);
        assertEquals(3, map().getPolygons().size());
    }

    /**
     * Save_info opens prefilled with the stored name and category; saving changes only those two,
     * leaving area, perimeter, date and colour, and returns to MainActivity.
     */
    @Test
    public void editingInformationUpdatesOnlyNameAndCategory() {
        saveField(1, "North", "Wheat", Color.BLUE, SQUARE);
        start();
        map().tap(INSIDE);
        pick(R.id.action_edit);
        choose("Edit Field Information");
        Save_info save = follow(started(), Save_info.class);
        EditText name = (EditText) save.findViewById(R.id.edFieldName);
        assertEquals("North", name.getText().toString());
        assertEquals("Wheat", ((TextView) save.findViewById(R.id.txtFCategory)).getText().toString());
        name.setText("South");
        save.findViewById(R.id.txtFCategory).performClick();
        idle();
        press(DialogInterface.BUTTON_NEUTRAL);
        ((EditText) shadowOf(dialog()).getView()).setText("Barley");
        press(DialogInterface.BUTTON_POSITIVE);
        save.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DbSqlite db = db();
        assertEquals("[12345.67, 444.44, South, Barley, 17-12-26]", Arrays.toString(db.getDataFieldInfoWindow(1)));
        assertEquals(String.valueOf(Color.BLUE), db.getColor(1));
        db.cloes();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Boundary editing replaces the menu with save and cancel and puts a marker on each corner.
     * Tapping a marker gives it the edit icon. Dragging any marker, tapped or not, moves that
     * corner in place, and the outline stays closed by repeating the first point. A tap on the map
     * adds a fifth corner, and saving keeps the name, recomputes the area and rewrites the same
     * field id.
     */
    @Test
    public void editingBoundariesMovesACornerInPlaceAndRewritesTheField() {
        saveField(1, "North", "Wheat", Color.BLUE, SQUARE);
        start();
        map().tap(INSIDE);
        pick(R.id.action_edit);
        choose("Edit Field Boundaries");
        Menu menu = menu();
        assertTrue(menu.findItem(R.id.action_saveone) != null && menu.findItem(R.id.action_cancel) != null);
        assertNull(menu.findItem(R.id.action_edit));
        assertNull(menu.findItem(R.id.action_search));
        List<Marker> markers = map().getMarkers();
        assertEquals(4, markers.size());
        map().tapMarker(markers.get(2));
        assertEquals(R.drawable.ic_edit_marker, markers.get(2).getIcon().resourceId);
        LatLng moved = new LatLng(10.002, 20.002);
        map().dragMarker(markers.get(2), moved);
        List<LatLng> outline = map().getPolygons().get(0).getPoints();
        assertEquals(Arrays.asList(SQUARE[0], SQUARE[1], moved, SQUARE[3], SQUARE[0]), outline);
        LatLng unclicked = new LatLng(9.999, 20.001);
        map().dragMarker(markers.get(1), unclicked);
        assertEquals(Arrays.asList(SQUARE[0], unclicked, moved, SQUARE[3], SQUARE[0]), map().getPolygons().get(0).getPoints());
        map().tap(new LatLng(10.0015, 19.9995));
        pick(R.id.action_saveone);
        Save_info save = follow(started(), Save_info.class);
        assertEquals("North", ((EditText) save.findViewById(R.id.edFieldName)).getText().toString());
        save.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DbSqlite db = db();
        // Each point is two lines, so half the line count is the number of corners.
        assertEquals(5, db.getData(1).split("\n").length / 2);
        assertTrue(db.getData(1).contains("10.002\n20.002\n"));
        String[] info = db.getDataFieldInfoWindow(1);
        // The area is recomputed from the new corners rather than keeping 12345.67.
        assertTrue(info[0], Double.parseDouble(info[0]) > 20000);
        assertEquals(1, db.distinctFieldIds().length);
        db.cloes();
    }

    /**
     * Place suggestions arrive from a background filter, so the test polls up to 500 times with 10
     * ms sleeps. Picking one moves the camera there at zoom 12; the first Clear empties the text
     * and the second hides the search bar.
     */
    @Test
    public void searchSuggestsPlacesMovesTheCameraAndClearEmptiesThenHides() throws Exception {
        start();
        pick(R.id.action_search);
        assertEquals(View.VISIBLE, view(R.id.layout_search).getVisibility());
        AutoCompleteTextView search = view(R.id.aCompletePlaces);
        search.setText("bondi");
        for (int i = 0; i < 500 && search.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Bondi Beach, Sydney NSW, Australia", search.getAdapter().getItem(0).toString());
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(new LatLng(-33.890842, 151.274292), map().getCameraPosition().target);
        assertEquals(12f, map().getCameraPosition().zoom, 0);
        view(R.id.ibtnClear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, view(R.id.layout_search).getVisibility());
        view(R.id.ibtnClear).performClick();
        assertEquals(View.GONE, view(R.id.layout_search).getVisibility());
    }
}
