package com.quadera.geoarea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.quadera.geoarea.sqllite.DbSqlite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** Drives the app as a user would: starts it, picks menu items, reads the stand-in map. */
public abstract class AppDriver {
    static final LatLng[] SQUARE = {new LatLng(10, 20), new LatLng(10, 20.001), new LatLng(10.001, 20.001), new LatLng(10.001, 20)};

    MainActivity activity;

    /** The device's side: the network and the GPS on or off. */
    static void device(boolean network, boolean gps) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        if (!network) {
            shadowOf(manager).setActiveNetworkInfo(null);
        }
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    void start() {
        device(true, true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    GoogleMap map() {
        return ((MapView) screen().getView().findViewById(R.id.mapview)).getMap();
    }

    Menu menu() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    void pick(int itemId) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(itemId));
        idle();
    }

    void saveField(int fid, String name, String category, int color, LatLng... points) {
        DbSqlite db = new DbSqlite(org.robolectric.RuntimeEnvironment.getApplication());
        db.open();
        for (LatLng point : points) {
            db.createEntry(fid, String.valueOf(point.latitude), String.valueOf(point.longitude));
        }
        db.createEntry(fid, "12345.67", "444.44", name, category, "Null", String.valueOf(color), "Jorvan", "17-12-26");
        db.cloes();
    }
}
