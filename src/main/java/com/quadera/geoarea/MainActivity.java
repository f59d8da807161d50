package com.quadera.geoarea;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start: shows the map screen (MapsActivity) in frame_container, and offers the other screens
 * through its options menu. The fragments share the chosen field and the drawing state here.
 */
public class MainActivity extends ActionBarActivity {

    /** The field shown on the map; "0" means none, and then every saved field is drawn. */
    public static String fieldIdSaved = "0";
    /** True while a new outline is being measured on the map. */
    public static boolean draw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fieldIdSaved = "0";
        draw = false;
        if (savedInstanceState == null) {
            show(new MapsActivity());
        }
    }

    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_map:
                fieldIdSaved = "0";
                draw = false;
                show(new MapsActivity());
                return true;
            case R.id.nav_saved:
                show(new SavedRecords());
                return true;
            case R.id.nav_gps:
                show(new ManualMeasuringFragment());
                return true;
            case R.id.nav_settings:
                show(new Settings());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
