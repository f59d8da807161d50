/*
 * Gives the Robolectric tests one vocabulary for using the app. device sets the GPS and network
 * state, launch or start builds MainActivity, pick and menu work its options menu, and view, text
 * and map read the fragment in frame_container. Dialogs are answered through choose and press,
 * started and follow carry an intent to the next activity, and fix feeds GPS locations through the
 * shadow LocationManager. After most actions idle runs the main looper, so posted work finishes
 * before a test asserts. The activity field is the only shared state; follow returns a new
 * activity that tests assign back when they continue on it.
 */
package com.quadera.geoarea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.quadera.geoarea.sqllite.DbSqlite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Drives the app as a user would: starts it, picks menu items, reads the stand-in map. */
@SuppressWarnings("unchecked")
public abstract class AppDriver {
    /**
     * Corners of a square 0.001 degrees on a side, in ring order; the tests read its area as
     * 12176.49 m2 and one side as 109.51 m.
     */
    static final LatLng[] SQUARE = {new LatLng(10, 20), new LatLng(10, 20.001), new LatLng(10.001, 20.001), new LatLng(10.001, 20)};

    /**
     * The square's centre, used to tap inside a saved field.
     */
    static final LatLng INSIDE = new LatLng(10.0005, 20.0005);

    MainActivity activity;

    /** The device's side: the network and the GPS on or off. */
    static void device(boolean network, boolean gps) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            // Gives every network a type name of WIFI or MOBILE through reflection, so code
            // reading the type name sees one of these.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // Passing true leaves the active network as it already is; only false changes it.
        if (!network) {
            shadowOf(manager).setActiveNetworkInfo(null);
        }
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    void start() {
        device(true, true);
        launch();
    }

    /** Starts MainActivity on the device as it is. */
    void launch() {
        // setup takes the activity through create, start and resume, and the looper then runs what
        // those steps posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper, running what falls due (the splash takes 2 s). */
    static void passTime(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    GoogleMap map() {
        return ((MapView) screen().getView().findViewById(R.id.mapview)).getMap();
    }

    Menu menu() {
        RoboMenu menu = new RoboMenu(activity);
        // Builds the options menu the way the activity would, so a test sees which items the
        // current screen hides or shows.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    void pick(int itemId) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(itemId));
        idle();
    }

    <T extends View> T view(int id) {
        return (T) screen().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static AlertDialog dialog() {
        // Null when no AlertDialog has been shown in the test.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks the entry with this text in the latest dialog's list. */
    static void choose(String entry) {
        AlertDialog dialog = dialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(entry)) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        // Fails with the dialog's title when no entry matches, instead of clicking nothing.
        throw new AssertionError("no " + entry + " in " + shadowOf(dialog).getTitle());
    }

    static void press(int whichButton) {
        dialog().getButton(whichButton).performClick();
        idle();
    }

    static Intent started() {
        // Takes the next intent off the queue of started activities, so a second call returns the
        // following one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Follows an intent the app started to the activity it names; it crosses a Parcel, as on a device. */
    static <A extends Activity> A follow(Intent intent, Class<A> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds before reading so the copy starts at the intent's first byte; an extra that
        // cannot be parcelled fails here as it would between processes.
        parcel.setDataPosition(0);
        A next = Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        idle();
        return next;
    }

    /** The GPS reports a fix. */
    static void fix(double latitude, double longitude, float accuracy) {
        // Advancing one second first gives each reported location a later time than the previous
        // one.
        passTime(1);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** The listeners that the app keeps on the GPS. */
    static List<LocationListener> gpsListeners() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners();
    }

    static DbSqlite db() {
        // Opens a new connection each time; callers close it with cloes.
        return new DbSqlite(RuntimeEnvironment.getApplication()).open();
    }

    /** The colour swatch of this colour in the open colour picker. */
    static View swatch(int color) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), color);
    }

    /**
     * Depth-first search returning the first view whose background is a ColorDrawable of exactly
     * this colour, or null.
     */
    private static View find(View view, int color) {
        if (view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getColor() == color) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), color);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the app, measures SQUARE by tapping the map and picks Save. */
    Save_info measureSquareAndSave() {
        start();
        pick(R.id.action_draw);
        choose("Tap the Map");
        for (LatLng point : SQUARE) {
            map().tap(point);
        }
        pick(R.id.action_saveone);
        return follow(started(), Save_info.class);
    }

    /**
     * Writes one row per point, then a summary row whose area 12345.67 and perimeter 444.44 are
     * fixed strings, not computed from the points; tests read those values back on the map and in
     * the list.
     */
    void saveField(int fid, String name, String category, int color, LatLng... points) {
        DbSqlite db = db();
        for (LatLng point : points) {
            db.createEntry(fid, String.valueOf(point.latitude), String.valueOf(point.longitude));
        }
        db.createEntry(fid, "12345.67", "444.44", name, category, "Null", String.valueOf(color), "Jorvan", "17-12-26");
        db.cloes();
    }
}
