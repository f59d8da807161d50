/*
 * Drives the app's start and prints what a user would see, without asserting anything, so the test
 * fails only on an exception. After the start and the wait, it walks the window's view tree and
 * reads the title, the current screen, the menu and any showing dialog. It also reads the map's
 * type, its camera, and each marker and polygon.
 */
package com.quadera.geoarea;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: mvn -B test -Dtest=Start): launches MainActivity, lets
 * the splash finish and prints what the screen shows. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppDriver {

    @Test
    public void start() {
        // The driver's start must be called as super.start(), because this class's own start()
        // overrides it and calling start() here would recurse.
        super.start();
        passTime(3);
        System.out.println("== " + activity.getTitle() + ": " + screen().getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        AlertDialog prompt = dialog();
        // dialog() may return null when no dialog was opened, and a dismissed dialog is not
        // printed.
        if (prompt != null && prompt.isShowing()) {
            System.out.println("Dialog: " + shadowOf(prompt).getTitle() + " - " + shadowOf(prompt).getMessage());
        }
        Menu menu = menu();
        StringBuilder items = new StringBuilder("Menu:");
        for (int i = 0; i < menu.size(); i++) {
            items.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        System.out.println(items);
        GoogleMap map = map();
        // In the map stub, getCameraPosition() stays null until animateCamera is called, so this
        // line throws if the app never moved the camera.
        System.out.println("Map: type " + map.getMapType() + ", camera " + map.getCameraPosition().target
                + " zoom " + map.getCameraPosition().zoom);
        for (Marker marker : map.getMarkers()) {
            System.out.println("  marker " + marker.getPosition());
        }
        for (Polygon polygon : map.getPolygons()) {
            System.out.println("  polygon " + polygon.getPoints());
        }
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE returns before its children, so its
     * whole subtree is skipped. Any TextView subclass with non-empty text, such as a button, is
     * printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
