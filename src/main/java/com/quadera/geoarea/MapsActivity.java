/*
 * Shows a map on which the user outlines a field by tapping or by dragging markers, measures its
 * spherical area and perimeter or a path's length, and shows the figures in the units chosen in
 * shared preferences. It also draws, selects, edits and deletes fields kept through DbSqlite.
 * onCreateView draws the stored fields and, when none is preselected, installs a tap listener that
 * picks the field under the tap. The options menu then leads to draw() or drawPoly(), whose own
 * tap listeners append to latLang and markerArray and redraw through createPolygon or
 * createPolyline before computing the figures. Mode is shared through the static
 * MainActivity.fieldIdSaved ("0" meaning no field) and MainActivity.draw, and each menu rebuild
 * reads them.
 */
package com.quadera.geoarea;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.quadera.geoarea.adapter.PlaceAutocompleteAdapter;
import com.quadera.geoarea.sqllite.DbSqlite;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class MapsActivity extends Fragment implements GoogleMap.OnMapClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks
{
    MapView mapView;
    GoogleMap map;
    Double latitude, longitude;
    String provider;
    protected LocationManager locationManager;
    CameraUpdate cameraUpdate;

    /**
     * Scratch list reused by showFields: it gathers one field's vertices before they are copied
     * into group.
     */
    ArrayList<LatLng> latlongarray=new ArrayList<LatLng>();
    LinearLayout animThis1;
    Animation animTranslate;
    TextView areainfo,perInfo,areaIW,fidIW,FieldCateg,perIW;
    ImageView imClear;
    AutoCompleteTextView aCompletePlaces;
    LinearLayout layout;
    LinearLayout calculateAreaDistance;
    LinearLayout layout_search;
    /**
     * Vertices of the shape being drawn or edited, in outline order. Index i matches markerArray
     * index i, which the drag listener relies on.
     */
    ArrayList<LatLng> latLang = new ArrayList<LatLng>();
    ArrayList<LatLng> listPoints = new ArrayList<LatLng>();


    /**
     * Id of the stored field last picked by a map tap; deletePoly falls back to it when
     * fieldIdSaved is "0".
     */
    int deleteFid;
    /**
     * Field ids from distinctFieldIds, in the same order as the outlines in group, so a hit on
     * group.get(i) maps to fidarray[i].
     */
    int[] fidarray;
    boolean isGeometryClosed=false;
    /**
     * One vertex list per stored field, built by showFields and tested against taps with
     * PolyUtil.containsLocation.
     */
    ArrayList<ArrayList<LatLng>> group=new ArrayList<ArrayList<LatLng>>();
    /**
     * True while a stored field chosen by tapping is selected; cancel clears it, and the menu uses
     * it to choose its items.
     */
    boolean edit=false;
    /**
     * Markers for the vertices of the current shape, added in the same order as latLang.
     */
    ArrayList<Marker> markerArray = new ArrayList<Marker>();
    /**
     * This holds at most the one position of the last clicked marker.
     */
    ArrayList<LatLng> singlelist=new ArrayList<LatLng>();
    /**
     * editingBoundaries is true while a saved field's boundaries are being edited.
     */
    boolean poly=false,editingBoundaries=false;
    Polygon polygon;
    /**
     * area is the raw spherical area in m²; areaInUnit holds the last value converted by either
     * areaValue overload.
     */
    Double area,areaInUnit;
    Polyline polyline;

    /**
     * perimeter holds meters, either the outline length or the path length from computeDistance;
     * distanceValue(String) converts it.
     */
    Double perimeter,distance;
    Marker marker1;

   private PlaceAutocompleteAdapter mAdapter;
    private Context mContext;
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Area passed to the place autocomplete adapter to bias its suggestions.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));
    SharedPreferences pref;
    /**
     * Index in latLang of the vertex being dragged, recorded at drag start and used again at drag
     * end.
     */
    int positionofMarker;
    InterstitialAd mInterstitialAd;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // onCreate has already built mGoogleApiClient by this point, so the autocomplete adapter
        // gets a live client instance.
        View v = inflater.inflate(R.layout.map_viewlayout, container, false);
        pref=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Defaults are written only when both unit preferences are empty, so a unit the user has
        // already chosen is never overwritten.
        if(pref.getString("AreaUnit","").equals("") &&pref.getString("DistanceUnit","").equals("")){
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("AreaUnit", "m2");
            edit.putString("DistanceUnit","m");
            edit.putString("MapType", "HYBRID");
            edit.commit();
        }
        aCompletePlaces= (AutoCompleteTextView) v.findViewById(R.id.aCompletePlaces);
        aCompletePlaces.setOnItemClickListener(mAutocompleteClickListener);

        mAdapter = new PlaceAutocompleteAdapter(getActivity(), android.R.layout.simple_list_item_1, mGoogleApiClient, BOUNDS_GREATER_SYDNEY, null);
       aCompletePlaces.setAdapter(mAdapter);
        layout_search= (LinearLayout) v.findViewById(R.id.layout_search);
        layout_search.bringToFront();
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        animThis1=(LinearLayout)v.findViewById(R.id.animThis1);
        animThis1.bringToFront();
        animTranslate= AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        // The splash panel fades in. Its listener, set below on this same animation object, hides
        // the panel when it ends and asks Checker about the network if no active network is
        // reported.
        animThis1.startAnimation(animTranslate);
        animTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animThis1.setVisibility(View.GONE);

           if(!isNetworkAvailable()){
               Checker chk=new Checker(getActivity());
          chk.checkInternet(Checker.Resource.NETWORK);

           }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        areainfo=(TextView)v.findViewById(R.id.areaInfo);
        perInfo=(TextView)v.findViewById(R.id.perInfo);
        areaIW=(TextView)v.findViewById(R.id.txtArea);
        fidIW=(TextView)v.findViewById(R.id.FieldId);
        perIW=(TextView)v.findViewById(R.id.txtPer);
        FieldCateg=(TextView)v.findViewById(R.id.FieldCateg);
        layout=(LinearLayout)v.findViewById(R.id.info);
        calculateAreaDistance=(LinearLayout)v.findViewById(R.id.calculateAreaDistance);
        layout.bringToFront();
        mapView=(MapView)v.findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);
        // animTranslate is pointed at a second animation after the splash started; getInfoData
        // later plays this one on the info panel.
        animTranslate= AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
        map=mapView.getMap();
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);
        // Each stored map type name selects its map type. An empty value also falls back to
        // hybrid.
        if(pref.getString("MapType","").equals("HYBRID")) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }
        if(pref.getString("MapType","").equals("SATELLITE")) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }
        if(pref.getString("MapType","").equals("NORMAL")) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        if(pref.getString("MapType","").equals("TERRAIN")) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        }
        if(pref.getString("MapType","").equals("")){
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setPadding(0,0,0,120);
        // With fieldIdSaved "0" every stored field is drawn and indexed; otherwise only that one
        // field is drawn.
        showFields(MainActivity.fieldIdSaved);
        if (!MainActivity.fieldIdSaved.equals("0")){
        DbSqlite obj=new DbSqlite(getActivity());
        obj.open();
            // getData returns newline-separated values that alternate latitude and longitude, so
            // items 0 and 1 are the first vertex, used as the camera target at zoom 14.
            String[] array=obj.getData(Integer.parseInt(MainActivity.fieldIdSaved)).split("\n");
            cameraUpdate=CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(array[0]),Double.parseDouble(array[1])),14);
            obj.cloes();
          getInfoData(Integer.parseInt(MainActivity.fieldIdSaved));
            layout.setVisibility(View.VISIBLE);
            layout.bringToFront();
            map.setPadding(0, 250, 0, 100);
            animThis1.setVisibility(View.GONE);
        }
        // draw is cleared just before the test, so in practice the selection listener is installed
        // only when no field is preselected.
        MainActivity.draw=false;
        if(!MainActivity.draw && MainActivity.fieldIdSaved.equals("0")) {
                map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latlon) {
                        // Every stored outline holding the tap, tested along geodesic edges, is
                        // overdrawn with a red stroke and its info is shown. Setting fieldIdSaved
                        // and rebuilding the menu switches the menu to the selected-field actions.
                        for(int i=0; i<group.size();i++){
                            boolean containsThePoint = PolyUtil.containsLocation(latlon, group.get(i), true);

                            if(containsThePoint){

                                PolygonOptions rectOptions = new PolygonOptions();
                                rectOptions.addAll(group.get(i));
                                deleteFid=fidarray[i];
                                getInfoData(deleteFid);
                                rectOptions.strokeColor(Color.RED);
                                rectOptions.fillColor(Color.rgb(0,155,0));
                                rectOptions.strokeWidth(5);
                                edit=true;
                                MainActivity.fieldIdSaved=String.valueOf(deleteFid);
                                polygon = map.addPolygon(rectOptions);
                                map.setPadding(0, 180, 0, 100);
                                getActivity().invalidateOptionsMenu();
                                layout.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                });
        }
        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A tapped marker gets the edit icon rotated by 180 degrees and its position becomes the
        // only entry in singlelist; all other markers get the plain icon again. Returning false
        // lets the map run its default marker-tap handling too.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (singlelist != null) {

                    singlelist.removeAll(singlelist);

                }
                for (int i = 0; i < markerArray.size(); i++) {

                    if (markerArray.get(i).getId().equals(marker.getId())) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_edit_marker));
                        marker.setRotation(180);
                        marker.isDraggable();
                        singlelist.add(marker.getPosition());

                    } else {
                        markerArray.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
                    }
                }
                return false;
            }
        });

        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDragStart(Marker marker) {
                  // Each vertex's marker was added to markerArray together with the vertex, so
                  // the dragged marker's index there is its vertex's index in latLang. That index
                  // is recorded and the point removed, so the drag end can reinsert the new
                  // position in the same slot.
                  positionofMarker = markerArray.indexOf(marker);

                latLang.remove(positionofMarker);
           }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

                // The vertex goes back in at the index recorded at drag start, so the outline
                // order of latLang is unchanged and only this corner moves before the shape and
                // figures are redrawn: the line and its distance in line mode (poly), else the
                // polygon and its area and perimeter.
                latLang.add(positionofMarker,marker.getPosition());
                if (poly) {
                    createPolyline(latLang);
                    computeDistance(latLang);
                } else {
                    createPolygon(latLang);
                    computeAreaAndPerimeter(latLang);
                }

            }
        });


        Criteria criteria = new Criteria();

        // enabledOnly is false, so the provider may be a disabled one. getLastKnownLocation can
        // then return null, and the fixed fallback position at zoom 13 is used.
        provider = locationManager.getBestProvider(criteria, false/*enabledOnly*/);
        Location location = locationManager.getLastKnownLocation(provider);

        // When a field is preselected neither branch runs, and the camera keeps the update set
        // from that field's first vertex.
        if (location != null && MainActivity.fieldIdSaved.equals("0")) {

            cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15);
        } else if (MainActivity.fieldIdSaved.equals("0")) {

            cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(37.421902, -122.084079), 13);

        }
        map.animateCamera(cameraUpdate);

        if (haveNetworkConnection()) {

        }

        imClear=(ImageView)v.findViewById(R.id.ibtnClear);
        // The clear button works in two steps: a first tap empties a non-empty query, and a tap on
        // an empty query hides the search bar.
        imClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(aCompletePlaces.getText().length()>0){
                aCompletePlaces.setText("");
                }
                else{
                    layout_search.setVisibility(View.GONE);
                }

            }
        });

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        requestNewInterstitial();


        // Each time an interstitial closes a new one is requested, so a loaded ad is usually
        // waiting for the next show call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.

                requestNewInterstitial();

            }
        });


        return v;
    }

    /**
     * Builds an ad request that names a test device and starts loading it into the interstitial.
     * It runs once at view creation and again after every close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();



        mInterstitialAd.loadAd(adRequest);
    }








    /**
     * MapView must be sent the fragment's lifecycle events. The GPS and network check is skipped
     * only when the MessageBoxGPS preference is exactly "True".
     */
    public void onResume(){
        mapView.onResume();
        super.onResume();

        if(!pref.getString("MessageBoxGPS","").equals("True")){
        final Checker chk=new Checker(getActivity());
        chk.pass(new Checker.Pass() {
            @Override
            public void pass() {

            }
        })
                .check(Checker.Resource.GPS,Checker.Resource.NETWORK);
        }

    }
    /**
     * Forwards destruction to the MapView so that it can release its resources.
     */
    public void onDestroy(){
        super.onDestroy();
        mapView.onDestroy();

    }


    public void onPause(){
        super.onPause();
        mapView.onPause();
    }
    public void onLowMemory(){
        super.onLowMemory();
        mapView.onLowMemory();
    }



    @Override
    public void onMapClick(LatLng latlan)
    {

    }
    private void setUpMap(){
        map.addMarker(new MarkerOptions().position(new LatLng ( 0,0)).title("Marker"));

    }
    /**
     * Enables the options menu and builds the Places client. The client is connected in onStart
     * and disconnected in onStop.
     */
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)

                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();



    }
    /**
     * Asks before discarding the shape in progress. On Yes, map.clear removes every overlay,
     * including the stored fields drawn by showFields, and the vertex, marker and point lists get
     * fresh instances so that the next tap starts a new shape.
     */
    public void clearCanvas()
    {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Cancel");
            alertDialogBuilder.setMessage("End measuring without saving?").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                           map.clear();
                            latLang = new ArrayList<LatLng>();

                            markerArray = new ArrayList<Marker>();
                            listPoints = new ArrayList<LatLng>();
                            isGeometryClosed = false;
                            String unitA = pref.getString("AreaUnit", "");
                            String UA = "";
                            // Picks the HTML unit label: squared units get a superscript 2, while
                            // ha, ac and kanal are shown as stored. Any other value leaves the
                            // label empty.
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
                            areainfo.setText(Html.fromHtml("Area: 0 " + UA + ""));
                            // The zero readout matches the current mode: perimeter for a polygon,
                            // distance for a line (poly).
                            if(!poly) {
                                perInfo.setText("Perimeter: 0 " + pref.getString("DistanceUnit", ""));
                            }
                            else{
                                perInfo.setText("Distance: 0 " + pref.getString("DistanceUnit", ""));

                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });
            AlertDialog alertdialog = alertDialogBuilder.create();
            alertdialog.show();
        }
        catch(Exception e){
        }

    }
    /**
     * Reads stored vertices as alternating latitude and longitude lines. After every completed
     * pair a polygon of all pairs read so far is added, so the last polygon added for a field is
     * its full outline. The colour is stored as a decimal int string. Any exception ends the
     * drawing silently, and the database is closed in every case.
     */
    public void showFields(String str){
        DbSqlite obj=new DbSqlite(getActivity());

        try
        {
            obj.open();

            if(!str.equals("0"))
            {
                int color=Integer.parseInt(obj.getColor(Integer.parseInt(str)));
                String[] array2=obj.getData(Integer.parseInt(str)).split("\n");

                for(int j=0;j<array2.length;j++){

                    if (j % 2 == 0) {
                        latitude = Double.valueOf(array2[j]);

                    }
                    else
                    {
                        longitude = Double.valueOf(array2[j]);

                        LatLng single=new LatLng(latitude,longitude);
                        latlongarray.add(single);
                        PolygonOptions rectOptions = new PolygonOptions().addAll(latlongarray).fillColor(color).strokeColor(
                                Color.GREEN).strokeWidth(3);
                        map.addPolygon(rectOptions);
                    }

                }

            }  else{
                // Every stored field is drawn. latlongarray is emptied per field, and a copy is
                // added to group, so group index i matches fidarray index i.
                fidarray=obj.distinctFieldIds();
                for(int i=0;i<fidarray.length;i++){
                    latlongarray.removeAll(latlongarray);
                    String[] array=obj.getData(fidarray[i]).split("\n");
                    int color=Integer.parseInt(obj.getColor(fidarray[i]));

                    for(int j=0;j<array.length;j++){

                        if (j % 2 == 0) {
                            latitude = Double.valueOf(array[j]);

                        }
                        else
                        {
                            longitude = Double.valueOf(array[j]);

                            LatLng single=new LatLng(latitude,longitude);
                            latlongarray.add(single);
                            PolygonOptions rectOptions = new PolygonOptions().addAll(latlongarray).fillColor(color).strokeColor(
                                    Color.GREEN).strokeWidth(3);
                            map.addPolygon(rectOptions);
                        }

                    }
                    group.add(new ArrayList<LatLng>(latlongarray));
           }
            }
        }
        catch (Exception e){}
        finally {
            obj.cloes();
        }

    }
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.mapsactionbar, menu);
        // The branches are tested in priority order. editingBoundaries must come first: while
        // boundaries are being edited, fieldIdSaved is also non-zero and would otherwise pick the
        // selected-field menu.
        if(editingBoundaries){
            menu.removeItem(R.id.action_search);
            menu.removeItem(R.id.action_draw);
            menu.removeItem(R.id.action_delete);
            menu.removeItem(R.id.action_edit);
        }
        else if(!MainActivity.fieldIdSaved.equals("0")){
            menu.removeItem(R.id.action_search);
            menu.removeItem(R.id.action_draw);
            menu.removeItem(R.id.action_saveone);
            menu.removeItem(R.id.action_cancel);
        }
        else if(MainActivity.draw && !edit){
            menu.removeItem(R.id.action_draw);
            menu.removeItem(R.id.action_delete);
            menu.removeItem(R.id.action_search);
            menu.removeItem(R.id.action_edit);
        }
        else if (edit){
            menu.removeItem(R.id.action_draw);
            menu.removeItem(R.id.action_saveone);
            menu.removeItem(R.id.action_search);
        }
        else {
            menu.removeItem(R.id.action_saveone);
            menu.removeItem(R.id.action_delete);
            menu.removeItem(R.id.action_cancel);
            menu.removeItem(R.id.action_edit);
        }



    }
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_saveone:

                // A polygon needs at least 3 vertices. The vertex list and the figures in m² and m
                // go to Save_info, and request code 1 marks the result.
                if(latLang.size()>2) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    mInterstitialAd.show();
                    Intent intent = new Intent(getActivity(), Save_info.class);
                    // "#.00" always prints two decimals but drops a leading zero. For example, 0.5
                    // becomes ".50". The decimal mark is a point in every locale, so the stored
                    // values parse.
                    DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

                     Bundle extras = new Bundle();

                 extras.putSerializable("List",latLang);
                 String per=decimalFormat.format(perimeter);
                 String ar=decimalFormat.format(area);
                    extras.putString("keystring",ar);

                // When boundaries of a saved field are being edited, its old vertices are deleted
                // first and its id is passed along, so Save_info receives that id with the new
                // vertex list.
                if (editingBoundaries) {

                   DbSqlite obj=new DbSqlite(getActivity());
                    obj.open();
                    obj.deleteVertices(Integer.parseInt(MainActivity.fieldIdSaved));
                    obj.cloes();
                    extras.putString("FieldId",MainActivity.fieldIdSaved);
                }
                 extras.putString("KeyPer",per);

                 intent.putExtras(extras);
                 startActivityForResult(intent, 1);
               }
                else {
                   mInterstitialAd.show();
                   Toast.makeText(getActivity(), "Points Should be at least 3 or More..", Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.action_cancel:
                // Cancelling a tapped selection only hides the info panel and restores the menu.
                // Otherwise the shape in progress goes through the clearCanvas confirmation.
                if(edit) {
                    edit = false;
                    layout.setVisibility(View.GONE);
                    map.setPadding(0,40,0,100);
                    getActivity().invalidateOptionsMenu();
                    mInterstitialAd.show();

                }else {

                    clearCanvas();
                mInterstitialAd.show();
                }

                break;
            case R.id.action_draw:
                // poly is cleared before the popup, so that "Tap the Map" leads to polygon drawing
                // in showPopup.
                layout_search.setVisibility(View.GONE);

                poly=false;
                showPopup();
                break;
            case R.id.action_delete:
                deletePoly();
                mInterstitialAd.show();
                break;
            case R.id.action_search:
                layout_search.setVisibility(View.VISIBLE);
                map.setPadding(0,120,0,100);

                break;
            case R.id.action_edit:
                showPopupEdit();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }return false;
    }


    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that
     * displays Place suggestions.
     * Gets the place id of the selected item and issues a request to the Places Geo Data API
     * to retrieve more details about the place.
     *
     * @see com.google.android.gms.location.places.GeoDataApi#getPlaceById(com.google.android.gms.common.api.GoogleApiClient,
     * String...)
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final PlaceAutocompleteAdapter.PlaceAutocomplete item = mAdapter.getItem(position);
                // The suggestion's place id is turned into a string and sent to the Geo Data API.
                // The reply arrives in mUpdatePlaceDetailsCallback.
                final String placeId = String.valueOf(item.placeId);

                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                        .getPlaceById(mGoogleApiClient, placeId);
                placeResult.setResultCallback(mUpdatePlaceDetailsCallback);


        }
    };




    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {


    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(getActivity(),"Could not connect: Might be connectivity issue with internet" ,Toast.LENGTH_SHORT).show();


    }
    /**
     * Callback for results from a Places Geo Data API query that moves the camera to the first
     * place result.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                places.release();
                return;
            }
            // Get the Place object from the buffer.
            final Place place = places.get(0);

            // The camera moves to the place's coordinates at zoom 12.
            cameraUpdate=CameraUpdateFactory.newLatLngZoom(place.getLatLng(),12);
            map.animateCamera(cameraUpdate);

            places.release();
        }
    };
    /**
     * Confirms a permanent delete, then removes both the field record and its vertices. The id
     * comes from fieldIdSaved when it is non-zero, else from the last tapped field. MainActivity
     * is then started again to show the new state.
     */
    public void deletePoly(){
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Delete Field");
            alertDialogBuilder.setMessage("Do you want to permanently delete this record?").setCancelable(false)
                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            DbSqlite obj=new DbSqlite(getActivity());
                            obj.open();

                            if(!MainActivity.fieldIdSaved.equals("0")) {
                                int fidd=Integer.parseInt(MainActivity.fieldIdSaved);

                                obj.deleteEntry(fidd);
                                obj.deleteVertices(fidd);
                                Toast.makeText(getActivity(), "Field " + fidd + " is deleted successfully" ,Toast.LENGTH_LONG).show();
                            }else{
                                obj.deleteEntry(deleteFid);
                                obj.deleteVertices(deleteFid);

                                Toast.makeText(getActivity(), "Field " + deleteFid + " is deleted successfully" ,Toast.LENGTH_LONG).show();

                            }

                            Intent intent = new Intent(getActivity(), MainActivity.class);


                            startActivity(intent);
                            obj.cloes();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });
            AlertDialog alertdialog = alertDialogBuilder.create();
            alertdialog.show();
        }
        catch(Exception e){
        }

    }
    /**
     * Loads a stored field and fills the info panel: area and perimeter are converted by the
     * two-argument areaValue and distanceValue, then formatted with three decimals. Example: 25000
     * m² with unit ha gives 2.5, shown as "2.500". Any failure is shown as a toast with the
     * exception text.
     */
    public void getInfoData(int  fid){

        DbSqlite obj=new DbSqlite(getActivity());

        try
        {
            obj.open();  // Opening the database
            // The array holds, in order: raw area in m², perimeter in m, field name, category and
            // date. The first two are converted to the user's units only for display.
            String[] str=obj.getDataFieldInfoWindow(fid);
            layout.startAnimation(animTranslate);
            Double areal=Double.parseDouble( str[0]);

            Double perl=Double.parseDouble( str[1]);

            String unitA=pref.getString("AreaUnit","");
            String unitD=pref.getString("DistanceUnit","");
            // This format uses the default locale's decimal mark, unlike the US-locale format used
            // when saving.
            DecimalFormat decimalFormat=new DecimalFormat("#.000");
            String UA="";
            if(unitA.equals("m2")) {
                UA="m<sup><small>2</small></sup>";
            }
            if(unitA.equals("km2")) {
                UA="km<sup><small>2</small></sup>";
            }
            if(unitA.equals("ft2")) {
                UA="ft<sup><small>2</small></sup>";
            }
            if(unitA.equals("yd2")) {
                UA="yd<sup><small>2</small></sup>";
            }
            if(unitA.equals("ha") || unitA.equals("ac") || unitA.equals("kanal") ) {
                UA=unitA;
            }
            areaIW.setText(Html.fromHtml("Area: " + decimalFormat.format(areaValue(unitA, areal)) + "  " + UA + "" + "   &nbsp;&nbsp; &nbsp; &nbsp;&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;" +
                    "      Date " + str[4] ));
            perIW.setText("Perimeter: " + decimalFormat.format(distanceValue(unitD,perl))+ "  " + unitD);
            FieldCateg.setText(""+str[3].toString());
            fidIW.setText(""+str[2]);
            obj.cloes();
        }
        catch (Exception e){
           Toast.makeText(getActivity(),""+e,Toast.LENGTH_LONG).show();
        }

    }
   /**
    * Area comes from the latLang field, and perimeter from the points of the polygon already
    * drawn, so createPolygon must run first. With two vertices the outline length runs out and
    * back, so halving it gives the one segment. The area readout uses five decimals and the
    * perimeter two.
    */
   public void computeAreaAndPerimeter(ArrayList<LatLng> latLangCompute) {
       area = SphericalUtil.computeArea(latLang);
       if (latLang.size() == 2) {
           perimeter = SphericalUtil.computeLength(polygon.getPoints()) / 2;
       }else{
       perimeter = SphericalUtil.computeLength(polygon.getPoints());
       }
       DecimalFormat decimalFormat = new DecimalFormat("#.00");
       DecimalFormat decimalFormatArea = new DecimalFormat("#.00000");
       String unitA = pref.getString("AreaUnit", "");
       String unitD = pref.getString("DistanceUnit", "");
       areaValue(unitA);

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
       areainfo.setText(Html.fromHtml("Area: " + decimalFormatArea.format(areaValue(unitA)) + "  " + UA));
       perInfo.setText("Perimeter: " + decimalFormat.format(distanceValue(unitD)) + "  " + unitD);
   }
    /**
     * A popup row: its label and a drawable id. toString returns the label so that ArrayAdapter
     * shows it as the row text.
     */
    public static class  Item{
        public  final  String text;
        public  final  int icon;
        public Item(String text, Integer icon) {
            this.text = text;
            this.icon = icon;
        }
        @Override
        public String toString() {
            return text;
        }
    }
    /**
     * This converts the area field from m² into the given unit. A unit that matches no case leaves
     * areaInUnit at whatever it held before. Examples: 25000 m² is 2.5 ha; 1011.6 m² is 2 kanal;
     * 10000 m² is 2.47105 ac.
     */
    public double areaValue(String unit){
        switch (unit){

            case "ha":
                  areaInUnit=area/(10000);
                break;
            case "m2":
                areaInUnit=area;
                break;

            case "yd2":
                areaInUnit=area*1.19599;
                break;
            case "km2":
                areaInUnit=area/1e+6;
                break;
            case "ft2":
                areaInUnit=area*10.7639;
                break;
            case "kanal":
                areaInUnit=area/505.8;
                break;
            case "ac":
                areaInUnit=(area*0.000247105);
                break;

        }
    return areaInUnit;
}
    /**
     * This is the same conversion as above, applied to a stored raw area in m². It also overwrites
     * areaInUnit. For example, 100 m² is 1076.39 ft².
     */
    public double areaValue(String unit,double rawArea){
        switch (unit){

            case "ha":
                areaInUnit=rawArea/(10000);
                break;
            case "m2":
                areaInUnit=rawArea;
                break;

            case "yd2":
                areaInUnit=1.19599*rawArea;
                break;
            case "km2":
                areaInUnit=rawArea/1e+6;
                break;
            case "ft2":
                areaInUnit=10.7639*rawArea;
                break;
            case "kanal":
                areaInUnit=rawArea/505.8;
                break;
            case "ac":
                areaInUnit=(0.000247105*rawArea);
                break;

        }
        return areaInUnit;
    }
    /**
     * Converts the perimeter field from meters. Examples: 1500 m gives 1.5 km and 1000 m gives
     * 3280.84 ft. An unknown unit returns 0.0.
     */
    public double distanceValue(String unit){
        double per=0.0;
        switch (unit){

            case "m":
               per=perimeter;
                break;

            case "km":
                per=perimeter/1000;
                break;
            case "ft":
                per=(perimeter*3.28084);
                break;
            case "mi":
                per=perimeter*0.000621371;
                break;



        }
        return per;
    }
    /**
     * Offers the two measuring modes. Row 0 with poly false starts polygon drawing; every other
     * case starts line drawing. Row 1 also replaces this fragment with Manual and adds it to the
     * back stack.
     */
    public void showPopup()  {
        final Item[] items = {
                new Item("Tap the Map", R.drawable.ic_map_draw),
                new Item("Use the GPS", R.drawable.ic_my_location)
        };

        ListAdapter adapter = new ArrayAdapter<Item>(
                getActivity(),
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                items){
            public View getView(int position, View convertView, ViewGroup parent) {
                //Use super class to create the View
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView)v.findViewById(android.R.id.text1);
                tv.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, 0, 0, 0);

                //Add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                tv.setCompoundDrawablePadding(dp5);

                return v;
            }
        };

        new AlertDialog.Builder(getActivity())
                .setTitle("Choose Measuring Mode")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0  && !poly) {
                            MainActivity.draw = true;
                            draw();
                            getActivity().invalidateOptionsMenu();
                        }else {
                            MainActivity.draw = true;
                            drawPoly();
                            getActivity().invalidateOptionsMenu();
                        }
                        if(item==1)
                        {
                            Fragment fragment = new Manual();
                            if (fragment != null) {
                                FragmentManager fragmentManager = getFragmentManager();
                                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                                        .addToBackStack(null).commit();
                            }
                        }
                    }
                }).show();

    }
    /**
     * Offers two edit modes for the selected field. Row 0 reloads its vertices as draggable
     * markers; row 1 opens Save_info for the field's details, with the boolean extra B set.
     */
    public void showPopupEdit()  {
        final Item[] items = {
                new Item("Edit Field Boundaries", R.drawable.ic_edit_bound),
                new Item("Edit Field Information", R.drawable.ic_info)
        };

        ListAdapter adapter = new ArrayAdapter<Item>(
                getActivity(),
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                items){
            public View getView(int position, View convertView, ViewGroup parent) {
                //Use super class to create the View
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView)v.findViewById(android.R.id.text1);
                tv.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, 0, 0, 0);

                //Add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                tv.setCompoundDrawablePadding(dp5);

                return v;
            }
        };

        new AlertDialog.Builder(getActivity())
                .setTitle("Choose Editing Mode")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Setting editingBoundaries changes the next menu rebuild to show only save
                        // and cancel.
                        if (item == 0) {
                         editPolygon();
                            editingBoundaries=true;
                            getActivity().invalidateOptionsMenu();
                        }
                        if(item==1)
                        {
                            Intent in=new Intent(getActivity(),Save_info.class);
                            in.putExtra("FieldId",MainActivity.fieldIdSaved);

                            in.putExtra("B",true);
                            startActivity(in);
                        }
                    }
                }).show();

    }



 /**
  * Enters polygon mode if draw is set. It zeros the readouts in the user's units and replaces the
  * map's tap listener, so tapping a stored field no longer selects it. Each tap appends a vertex
  * and its draggable marker in step; from two vertices on, the polygon and its figures are
  * redrawn.
  */
 public void draw(){
       if(MainActivity.draw){
           poly = false;

           layout.setVisibility(View.GONE);
           animThis1.setVisibility(View.GONE);
           areainfo.setVisibility(View.VISIBLE);
           perInfo.setVisibility(View.VISIBLE);
           String unitA = pref.getString("AreaUnit", "");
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
           areainfo.setText(Html.fromHtml("Area: 0 " + UA + ""));
           perInfo.setText("Perimeter: 0 " + pref.getString("DistanceUnit", ""));
           calculateAreaDistance.setVisibility(View.VISIBLE);
           calculateAreaDistance.bringToFront();
           perInfo.bringToFront();
           layout_search.setPadding(15, 100, 85, 0);
           map.setPadding(0, 120, 0, 100);
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
               @Override
               public void onMapClick(LatLng latlan) {
                   latLang.add(latlan);

                   listPoints.add(latlan);
                   marker1 = map.addMarker(new MarkerOptions().position(latlan).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)));
                   markerArray.add(marker1);

                   if (latLang.size() > 1) {
                       createPolygon(latLang);
                       computeAreaAndPerimeter(latLang);
                   }


               }
           });

       }
   }


    /**
     * Line mode, the counterpart of draw(): only the distance readout is shown. Each tap adds a
     * vertex and a marker titled "0 meter", asks every marker to show its info window, and from
     * two vertices on redraws the line and its length.
     */
    public void drawPoly(){
        if(MainActivity.draw){
            poly = true;

            layout.setVisibility(View.GONE);
            animThis1.setVisibility(View.GONE);
            areainfo.setVisibility(View.GONE);
            perInfo.setVisibility(View.VISIBLE);

            perInfo.setText("Distance: 0 " + pref.getString("DistanceUnit", ""));
            calculateAreaDistance.setVisibility(View.VISIBLE);
            calculateAreaDistance.bringToFront();
            perInfo.bringToFront();

            map.setPadding(0, 120, 0, 100);
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latlan) {
                    latLang.add(latlan);

                    listPoints.add(latlan);
                    marker1 = map.addMarker(new MarkerOptions().position(latlan).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)).title("0 meter"));
                    markerArray.add(marker1);
                    for(int i=0;i<markerArray.size();i++){
                        markerArray.get(i).showInfoWindow();
                    }

                    if (latLang.size()>1) {
                        createPolyline(latLang);
                        computeDistance(latLang);
                    }


                }
            });

        }
    }







    /**
     * Clears the map, then reads the selected field's alternating latitude and longitude lines
     * into latLang, adding a draggable marker for each pair in the same order so that drag indices
     * match. draw() then sets up polygon mode, so further taps append vertices, and finally the
     * outline and its figures are drawn.
     */
    public void editPolygon() {
        Double  lat = 0.0,lang;
        String[] strVertices = null;

        LatLng newLatlang;
        map.clear();

        DbSqlite obj = new DbSqlite(getActivity());
        obj.open();

        strVertices = obj.getData(Integer.parseInt(MainActivity.fieldIdSaved)).split("\n");

        for (int i = 0; i < strVertices.length; i++) {
            if (i % 2 == 0) {
                lat = Double.valueOf(strVertices[i]);
            }
            else{
                lang = Double.valueOf(strVertices[i]);
                newLatlang=new LatLng(lat,lang);

                latLang.add(newLatlang);

                marker1 = map.addMarker(new MarkerOptions().position(newLatlang).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)));
                markerArray.add(marker1);
            }
         }
        obj.cloes();
        MainActivity.draw = true;
        draw();
        createPolygon(latLang);
        computeAreaAndPerimeter(latLang);

    }
    /**
     * Removes the previous line, so only one path is on the map. The points come from the latLang
     * field, not from the argument.
     */
    public void createPolyline(ArrayList<LatLng> latLangh){

        if(polyline != null)
            polyline.remove();
        PolylineOptions polylineOptions = new PolylineOptions();

        // Instantiates a new Polyline object and adds points to draw a line between them

        polylineOptions.addAll(latLang);
        polylineOptions.color(Color.GREEN);
        polylineOptions.width(2);
        polyline = map.addPolyline(polylineOptions);



    }
    /**
     * Stores the path length in meters in perimeter, which distanceValue then converts. Example:
     * 2500 m with unit km shows "Distance: 2.50  km".
     */
    public void computeDistance(ArrayList<LatLng> latLangCompute) {


        perimeter = SphericalUtil.computeLength(latLangCompute);
        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        String unitD = pref.getString("DistanceUnit", "");
        perInfo.setText("Distance: " + decimalFormat.format(distanceValue(unitD)) + "  " + unitD);

    }
    /**
     * Replaces the previous outline with one built from the latLang field, with a half-transparent
     * green fill (alpha 127). computeAreaAndPerimeter reads this polygon's points.
     */
    public void createPolygon(ArrayList<LatLng> latLangh) {

        if (polygon != null)
            polygon.remove();
        PolygonOptions rectOptions = new PolygonOptions();
        rectOptions.addAll(latLang);
        rectOptions.strokeColor(Color.GREEN);
        rectOptions.fillColor(Color.argb(127, 0, 155, 0));
        rectOptions.strokeWidth(2);
        polygon = map.addPolygon(rectOptions);



    }

    /**
     * True when the system reports any active network; whether that network is connected is not
     * checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    /**
     * True only if some network whose type name is WIFI, in any letter case, reports being
     * connected.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                haveConnectedWifi = true;
        }
        return haveConnectedWifi ;
    }
    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();

        super.onStop();
    }
    /**
     * Same conversion as distanceValue(String), but on a stored length in meters, and it leaves
     * perimeter untouched. Example: 2000 m gives 1.24274 mi; an unknown unit gives 0.0.
     */
    public double distanceValue(String unit,double rawDistance){
        double per=0.0;
        switch (unit){

            case "m":
                per=rawDistance;
                break;

            case "km":
                per=rawDistance/1000;
                break;
            case "ft":
                per=(rawDistance*3.28084);
                break;
            case "mi":
                per=rawDistance*0.000621371;
                break;



        }
        return per;
    }
}
