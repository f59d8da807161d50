/*
 * Saves one blue field, starts the app and lets three units of driver time pass. It then checks
 * that the splash view is gone, that MapsActivity fills the frame container, that the field is
 * drawn as the last polygon in its colour, and that the draw and search menu items exist.
 */
package com.quadera.geoarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.maps.model.Polygon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppDriver {

    @Test
    public void startShowsMapWithSavedFieldsAndMenu() {
        saveField(1, "North", "Wheat", Color.BLUE, SQUARE);
        start();
        passTime(3);
        assertEquals(View.GONE, screen().getView().findViewById(R.id.animThis1).getVisibility());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof MapsActivity);
        List<Polygon> polygons = map().getPolygons();
        Polygon last = polygons.get(polygons.size() - 1);
        // The drawn polygon carries one point more than the saved vertices of SQUARE.
        assertEquals(SQUARE.length + 1, last.getPoints().size());
        assertEquals(Color.BLUE, last.getFillColor());
        Menu menu = menu();
        assertTrue(menu.findItem(R.id.action_draw) != null && menu.findItem(R.id.action_search) != null);
    }
}
