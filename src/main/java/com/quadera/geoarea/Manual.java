/*
 * Lets the user walk a boundary and record GPS fixes as the corners of a polygon on a map, then
 * shows its area and perimeter in the units chosen in the "MyPrefs" preferences. The location
 * listener writes each fix into two text labels, and the point button parses those labels back
 * into a LatLng, so the labels carry data from the GPS to the recorded list. Each added point goes
 * into latlongarray, which drives the first marker, the redrawn polygon and
 * computeAreaAndPerimeter, while undo takes back only the latest point. The menu either discards
 * everything after a confirmation or, with three or more points, passes the points, the area in
 * square metres and the perimeter in metres to the Save_info activity.
 */
package com.quadera.geoarea;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.SphericalUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class Manual extends Fragment {

    protected LocationManager locationManager;
    /**
     * Passed with MINIMUM_TIME_BETWEEN_UPDATES to requestLocationUpdates, so a new fix is
     * delivered at most once a second and only after a move of at least one metre.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
    boolean isGPSEnabled;
    String provider;
    TextView txtlat;
    TextView txtlang;
    TextView thisArea;
    TextView txtDlastPoint;
    TextView thisPer;
    EditText edrecords;
    GoogleMap map;
    AdView mAdView;
    CameraUpdate cameraUpdate;
    Marker marker1;
    Polygon polygon;
    ImageButton btnUPoint;
    ImageButton btnpoints;
    MapView mapView;
    /**
     * Text mirror of the recorded points, each as latitude line, longitude line and a blank line,
     * shown in the read-only edrecords box.
     */
    String records = "";
    /**
     * Copy of records taken just before the latest point was appended; undo restores it, so it
     * covers exactly one step back.
     */
    String temp = "";
    /**
     * Both are in SphericalUtil's base units, square metres and metres, and stay null until the
     * first point is computed; unit conversion happens only for display.
     */
    Double area, perimeter;
    String strlat, strlang;
    String[] s, l;
    TextView txtprovider;
    TextView txtGPSAcc;
    /**
     * Count of points added and not undone, used by undo as the index after the last point; it
     * moves in step with latlongarray's size.
     */
    int position = 0;
    int maxfid;
    SharedPreferences prefs;
    /**
     * Ordered polygon corners; the order is the walking order and decides both the polygon outline
     * and the perimeter sum.
     */
    ArrayList<LatLng> latlongarray = new ArrayList<LatLng>();
    /**
     * Most recent recorded point, used to show the distance from it to the next point; null before
     * the first point and after a full undo or clear.
     */
    LatLng lastPoint = null;
    LocationListener locationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_manual, container, false);
        // The same preferences file is read again on every computation, so unit changes made
        // elsewhere take effect on the next point.
        prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        mapView = (MapView) v.findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);

        // An empty MapType falls back to hybrid; a non-empty value matching none of the four names
        // leaves the map's own default type.
        if (!(prefs.getString("MapType", "").equals(""))) {
            if ((prefs.getString("MapType", "").equals("HYBRID"))) {
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
            if ((prefs.getString("MapType", "").equals("SATELLITE"))) {
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
            if ((prefs.getString("MapType", "").equals("NORMAL"))) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            if ((prefs.getString("MapType", "").equals("TERRAIN"))) {
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            }
        } else {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }

        // Padding is in pixels and keeps the map's controls and camera centre clear of 150 px at
        // the top and 30 px at the right.
        map.setPadding(0, 150, 30, 0);
        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starting camera target only; the listener replaces cameraUpdate with the fix position on
        // every location update.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(37.421902, -122.084079), 13);

        btnUPoint = (ImageButton) v.findViewById(R.id.fab_undo);
        btnpoints = (ImageButton) v.findViewById(R.id.fab_point);
        txtlat = (TextView) v.findViewById(R.id.txtwaitinglatG);
        txtlang = (TextView) v.findViewById(R.id.txtwaitingLangG);
        thisArea = (TextView) v.findViewById(R.id.areaInfoG);
        thisPer = (TextView) v.findViewById(R.id.perInfoG);
        txtDlastPoint = (TextView) v.findViewById(R.id.txtDLastPoint);
        txtGPSAcc = (TextView) v.findViewById(R.id.txtGPSAcc);
        // Builds the HTML unit label, with a superscript 2 for the square units; the three named
        // units show as typed, and an unknown or empty unit leaves the label blank.
        String unitA = prefs.getString("AreaUnit", "");
        String UA = "";
        if (unitA.equals("m2")) {
            UA = "m<sup><small>2</small></sup>";
        }
        if (unitA.equals("km2")) {
            UA = "km<sup><small>2</small></sup>";
        }
        if (unitA.equals("ft2")) {
            UA = "ft<sup><small>2</small></sup>";
        }
        if (unitA.equals("yd2")) {
            UA = "yd<sup><small>2</small></sup>";
        }
        if (unitA.equals("ha") || unitA.equals("ac") || unitA.equals("kanal")) {
            UA = unitA;
        }
        thisArea.setText(Html.fromHtml("Area: 0 " + UA));
        thisPer.setText("Perimeter: 0 " + prefs.getString("DistanceUnit", ""));
        edrecords = (EditText) v.findViewById(R.id.edLatLangG);
        // Removing the key listener makes the box display-only, so records can change only through
        // the buttons.
        edrecords.setKeyListener(null);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The dialog only offers the settings screen; GPS updates are requested below whether or
        // not the user turns GPS on.
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //Check GPS is enabled
        if (!isGPSEnabled) {
            // Asking user to enable GPS
            try {
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder( getActivity() );
                alertDialogBuilder.setTitle( "GPS Required" );
                alertDialogBuilder.setMessage( "GPS is disabled please trun on GPS or try Tap the map option" )
                        .setCancelable( false )
                        .setPositiveButton( "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        Intent callGPSSettingIntent = new Intent(
                                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        getActivity().startActivity(callGPSSettingIntent);
                                    }
                                } );
                alertDialogBuilder.setNegativeButton( "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        } );
                android.app.AlertDialog alertdialog = alertDialogBuilder.create();
                alertdialog.show();
            } catch (Exception e){
            }

        }
        // turn on the GPS using LocationManager class
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                MINIMUM_TIME_BETWEEN_UPDATES,
                MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                locationListener = new MyLocationListener()
        );

        // Reads the last GPS fix and stores the best enabled provider name; it does not move the
        // map or fill the labels.
        showCurrentLocation();

        btnpoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String latText = txtlat.getText().toString();
                String lngText = txtlang.getText().toString();
                // Before any fix both labels still hold the text "Waiting..", so no point is
                // recorded and the toast explains why.
                if (latText.equals("Waiting..") && lngText.equals("Waiting..")) {
                    Toast.makeText(getActivity(), "The GPS is still Searching..", Toast.LENGTH_SHORT).show();
                    txtDlastPoint.setText("");
                } else {
                    // Saved before appending so a later undo can restore the text without this
                    // point.
                    temp = records;
                    records = records + txtlat.getText().toString() + "\n" + txtlang.getText().toString() + "\n" + "\n";
                    edrecords.setText(records);
                    // Parsing works because the listener formats with Locale.US, giving a point as
                    // decimal mark regardless of the device locale.
                    Double lat = Double.valueOf(txtlat.getText().toString());
                    Double lng = Double.valueOf(txtlang.getText().toString());
                    LatLng single = new LatLng(lat, lng);

                    if (lastPoint != null){
                        // With "#.00" a distance under one metre prints without a leading zero,
                        // e.g. 0.5 m shows as ".50 m"; this formatter uses the device locale.
                        DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        txtDlastPoint.setText("Distance after last point: " +
                                decimalFormat.format(SphericalUtil.computeDistanceBetween(single, lastPoint)) + " m");
                    }
                    lastPoint = single;
                    latlongarray.add(single);
                    computeAreaAndPerimeter(latlongarray);

                    // Only the first point gets a marker; from the second point on the polygon
                    // outline shows the corners instead.
                    if (latlongarray.size() < 2) {
                        marker1 = map.addMarker(new MarkerOptions()
                                .position(single)
                                .draggable(true)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)));
                    }
                    // Two points already draw a polygon, which renders as a single edge until a
                    // third corner gives it area.
                    if (latlongarray.size() > 1) {
                        createPolygon(latlongarray);
                    }
                    position++;
                    // Each new point re-arms undo, which disables itself after one use.
                    btnUPoint.setEnabled(true);
                }
            }
        });

        btnUPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (latlongarray.size() > 0) {
                    records = temp;
                    edrecords.setText("");
                    edrecords.setText(temp);
                    // Example: after points A, B, C position is 3, so index 2 (C) is removed,
                    // position becomes 2, lastPoint becomes B and records goes back to the text
                    // saved before C.
                    latlongarray.remove(position - 1);
                    position--;
                    lastPoint = latlongarray.isEmpty() ? null : latlongarray.get(latlongarray.size() - 1);
                    computeAreaAndPerimeter(latlongarray);
                    // With fewer than two points left the polygon goes, and with none the first
                    // point's marker too. temp holds one earlier state, so undo then waits for a
                    // new point.
                    if (latlongarray.size() > 1) {
                        createPolygon(latlongarray);
                    } else if (polygon != null) {
                        polygon.remove();
                    }
                    if (latlongarray.isEmpty()) {
                        marker1.remove();
                    }
                    btnUPoint.setEnabled(false);
                }
            }
        });
        //Google add for banner ads
        mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return v;
    }

    /**
     * getBestProvider with an empty Criteria and true picks among enabled providers only and can
     * return null if none is enabled.
     */
    protected void showCurrentLocation() {
        Location location = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Criteria criteria = new Criteria();
        provider = locationManager.getBestProvider(criteria, true);
        if (location != null) {

            Double lat = location.getLatitude();
            Double lng = location.getLongitude();

        }
    }

    /**
     * Reads the latlongarray field rather than the argument, then updates both labels in the
     * currently preferred units.
     */
    public void computeAreaAndPerimeter(ArrayList<LatLng> latLangCompute) {
        area = SphericalUtil.computeArea(latlongarray);

        // SphericalUtil lengths are in metres, and computeLength sums the open path. From three
        // points on the closing side is added; two points give their one side.
        perimeter = SphericalUtil.computeLength(latlongarray);
        // Example: corners at (0,0), (0,0.001) and (0.001,0.001) give an open path of about 111 m
        // + 111 m, and the closing side adds about 157 m, for roughly 379 m.
        if (latlongarray.size() > 2) {
            perimeter += SphericalUtil.computeDistanceBetween(latlongarray.get(latlongarray.size() - 1), latlongarray.get(0));
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Five decimals keep small areas visible in large units, e.g. 250 m² in km² prints as
        // ".00025".
        DecimalFormat decimalFormatArea = new DecimalFormat("#.00000");
        String unitA = prefs.getString("AreaUnit", "");
        String unitD = prefs.getString("DistanceUnit", "");
        String UA = "";
        if (unitA.equals("m2")) {
            UA = "m<sup><small>2</small></sup>";
        }
        if (unitA.equals("km2")) {
            UA = "km<sup><small>2</small></sup>";
        }
        if (unitA.equals("ft2")) {
            UA = "ft<sup><small>2</small></sup>";
        }
        if (unitA.equals("yd2")) {
            UA = "yd<sup><small>2</small></sup>";
        }
        if (unitA.equals("ha") || unitA.equals("ac") || unitA.equals("kanal")) {
            UA = unitA;
        }

        // An unknown or empty area unit makes areaValue return 0, so the label reads ".00000"
        // whatever the measured area.
        thisArea.setText(Html.fromHtml("Area: " + decimalFormatArea.format(areaValue(unitA)) + "  " + UA));
        thisPer.setText("Perimeter: " + decimalFormat.format(distanceValue(unitD)) + "  " + unitD);
    }

    /**
     * Converts area from square metres by a fixed factor per unit; e.g. 20000 m² gives 2 ha,
     * 215278 ft² or about 4.94 ac. Any unit not listed yields 0.
     */
    public double areaValue(String unit) {
        double areaInUnit = 0;
        switch (unit) {
            case "m2":
                areaInUnit = area;
                break;
            case "ha":
                areaInUnit = area / 10000;
                break;
            case "ft2":
                areaInUnit = area * 10.7639;
                break;
            case "km2":
                areaInUnit = area / 1000000;
                break;
            case "ac":
                areaInUnit = area * 0.000247105;
                break;
            case "yd2":
                areaInUnit = area * 1.19599;
                break;
            case "kanal":
                areaInUnit = area / 505.8;
                break;
        }
        return areaInUnit;
    }

    /**
     * Converts perimeter from metres; e.g. 1500 m gives 1.5 km, about 4921.26 ft or about 0.932
     * mi. Any other unit, including empty, yields 0.
     */
    public double distanceValue(String unit) {
        double per = 0;
        switch (unit) {
            case "m":
                per = perimeter;
                break;
            case "km":
                per = perimeter / 1000;
                break;
            case "ft":
                per = perimeter * 3.28084;
                break;
            case "mi":
                per = perimeter * 0.000621371;
                break;
        }
        return per;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the cancel and save items would not appear.
        setHasOptionsMenu( true );
    }

    @Override
    public void onResume() {
        // MapView needs each lifecycle call forwarded from its host, or the map does not render
        // and update correctly.
        mapView.onResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /** The GPS updates asked for in onCreateView, and the map view, are released with the view. */
    @Override
    public void onDestroyView() {
        // Stops the GPS listener before the map is destroyed so no later fix writes into destroyed
        // views.
        locationManager.removeUpdates(locationListener);
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();

    }

    /**
     * Only one polygon exists at a time: the previous one is removed and a new one is built from
     * the whole current list.
     */
    public void createPolygon(ArrayList<LatLng> latLang) {
        if (polygon != null) {
            polygon.remove();
        }
        PolygonOptions rectOptions = new PolygonOptions();
        rectOptions.addAll(latLang);
        rectOptions.strokeColor(Color.GREEN);
        // Alpha 127 of 255 makes the fill about half transparent, so the imagery under the area
        // stays visible.
        rectOptions.fillColor(Color.argb(127, 0, 155, 0)); //fill the polygon interior
        rectOptions.strokeWidth(2);
        polygon = map.addPolygon(rectOptions);
    }

    /**
     * Asks before discarding. Yes wipes every marker and polygon with map.clear() and resets the
     * points, the records and the labels. No leaves everything as it is.
     */
    public void clearCanvas() {
        try {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder( getActivity() );
            alertDialogBuilder.setTitle( "Cancel" );
            alertDialogBuilder.setMessage( "End measuring without saving?" )
                    .setCancelable( false )
                    .setPositiveButton( "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    // map.clear also removes the first-point marker and the
                                    // polygon, so a new measurement starts from an empty map.
                                    map.clear();
                                    latlongarray = new ArrayList<LatLng>();
                                    edrecords.setText("");
                                    position = 0;
                                    records = "";
                                    lastPoint = null;
                                    txtDlastPoint.setText("Distance after last Point: 0 m");
                                    String unitA = prefs.getString("AreaUnit", "");
                                    String UA = "";
                                    if (unitA.equals("m2")) {
                                        UA = "m<sup><small>2</small></sup>";
                                    }
                                    if (unitA.equals("km2")) {
                                        UA = "km<sup><small>2</small></sup>";
                                    }
                                    if (unitA.equals("ft2")) {
                                        UA = "ft<sup><small>2</small></sup>";
                                    }
                                    if (unitA.equals("yd2")) {
                                        UA = "yd<sup><small>2</small></sup>";
                                    }
                                    if (unitA.equals("ha") || unitA.equals("ac") || unitA.equals("kanal")) {
                                        UA = unitA;
                                    }

                                    thisArea.setText(Html.fromHtml("Area: 0 " + UA));
                                    thisPer.setText("Perimeter: 0 " + prefs.getString("DistanceUnit", ""));

                                }
                            }
                    );
            alertDialogBuilder.setNegativeButton( "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    } );
            android.app.AlertDialog alertdialog = alertDialogBuilder.create();
            alertdialog.show();
        } catch (Exception e){
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean v=false;
        switch (item.getItemId()) {
            case R.id.action_cancel:
                // The points are reset only when the dialog is answered Yes.
                clearCanvas();
                break;
            case R.id.action_Save:
                // Three points are the fewest that enclose an area; with fewer only the toast is
                // shown.
                if (latlongarray.size() > 2) {
                    Intent intent = new Intent(getActivity(), Save_info.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("List", latlongarray);
                    // Area goes as the raw square-metre Double text, not in the display unit.
                    extras.putString("keystring", area.toString());
                    // Locale.US forces a point as decimal mark so the receiving activity gets a
                    // parseable string; the perimeter stays in metres with two decimals.
                    DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String per = decimalFormat.format(perimeter);
                    extras.putString("KeyPer", per);
                    intent.putExtras(extras);
                    // Request code 1 identifies the result that Save_info sends back to this
                    // fragment's host.
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(getActivity(), "Points Should be at least 3 or More..", Toast.LENGTH_LONG).show();
                }
                break;
            default:v= super.onOptionsItemSelected(item);
        }
        return v;
    }

    /**
     * Runs on each GPS update, feeding the labels that the point button reads, and reports
     * provider changes as toasts.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

            // Seven decimals of a degree is about 1 cm at the equator (1e-7 × 111 km). The decimal
            // mark is a point in every locale, so the point button can parse the text.
            DecimalFormat decimalFormat = new DecimalFormat("#.0000000", DecimalFormatSymbols.getInstance(Locale.US));
            Double lat = location.getLatitude();
            Double lang = location.getLongitude();
            txtlat.setText(decimalFormat.format(lat));
            txtlang.setText(decimalFormat.format(lang));
            // getAccuracy is the estimated horizontal accuracy in metres, shown so the user can
            // wait for a tighter fix before adding a point.
            txtGPSAcc.setText("GPS Accuracy: " + location.getAccuracy()+ "m");
            // Zoom 22 is close street level, so the camera follows the user closely with each new
            // fix.
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lang), 22);
            map.animateCamera(cameraUpdate);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle bundle) {

            // Shown on every status change reported for the GPS provider, without details of the
            // new status.
            Toast.makeText(getActivity(), "Provider status changed",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderDisabled(String s) {

            Toast.makeText(getActivity(),
                    "Provider disabled by the user. GPS turned off",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderEnabled(String s) {

            Toast.makeText(getActivity(),
                    "Provider enabled by the user. GPS turned on",
                    Toast.LENGTH_SHORT).show();
        }

    }

}
