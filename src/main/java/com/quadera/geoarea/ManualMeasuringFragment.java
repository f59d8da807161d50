/*
 * Records GPS fixes by hand as the corners of a polygon, and shows the polygon's area and
 * perimeter in the units saved in shared preferences. A location listener writes each fix into two
 * text views. The take-point button parses those texts, appends a LatLng to latlongarray and calls
 * computeAreaAndPerimeter, which sets the area and perimeter fields that areaValue, distanceValue
 * and the save button read. Undo restores the text snapshot taken before the latest add and drops
 * that point. Saving passes the points, area and perimeter to Save_info once three or more points
 * exist.
 */
package com.quadera.geoarea;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ManualMeasuringFragment extends Fragment {
	Button btnpoints, btnsave, btnclear, btnUPoint;
	EditText edrecords;
	/**
	 * Area in square metres and perimeter in metres, as SphericalUtil returns them; both are null
	 * until computeAreaAndPerimeter first runs.
	 */
	Double area, perimeter;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
	protected LocationManager locationManager;
	boolean isGPSEnabled;
	TextView txtlang, txtlat, thisArea, thisPer, txtprovider;
	String strlang, strlat;
	String[] strings, labels;
	int maxfid;
	String records = "";
	SharedPreferences prefs;
	/**
	 * Holds records as it was just before the latest point was added, so undo can put the text
	 * back.
	 */
	String temp = "";
	/**
	 * Counts the points added and so matches latlongarray.size(); undo removes index position - 1.
	 */
	int position = 0;
	/**
	 * Polygon corners in the order they were taken; the area calculation treats the last corner as
	 * joined back to the first.
	 */
	ArrayList<LatLng> latlongarray = new ArrayList<LatLng>();
	String provider;
	LocationListener locationListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.manula_measuring,
				container, false);

		// Supplies "AreaUnit" and "DistanceUnit"; when a key is missing, the empty default makes
		// the unit suffix blank and the converted value 0.
		prefs = getActivity().getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		btnpoints = (Button) rootView.findViewById(R.id.btnTPoint);
		btnsave = (Button) rootView.findViewById(R.id.btnSField);
		btnclear = (Button) rootView.findViewById(R.id.btnCField);
		btnUPoint = (Button) rootView.findViewById(R.id.btnUPoint);
		txtlat = (TextView) rootView.findViewById(R.id.txtwaitinglat);
		txtlang = (TextView) rootView.findViewById(R.id.txtwaitingLang);
		thisArea = (TextView) rootView.findViewById(R.id.thisArea);
		thisPer = (TextView) rootView.findViewById(R.id.thisPer);
		thisArea.setText("Area: " + 0 + " " + prefs.getString("AreaUnit", ""));
		thisPer.setText("Perimeter: " + 0 + " "
				+ prefs.getString("DistanceUnit", ""));

		// Undo stays disabled until a point exists to remove.
		btnUPoint.setEnabled(false);
		edrecords = (EditText) rootView.findViewById(R.id.edLatLang);
		// With no key listener the box ignores typing, but setText still updates it.
		edrecords.setKeyListener(null);

		locationManager = (LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE);
		isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!isGPSEnabled) {
		}
		// The listener is kept in a field so onDestroyView can remove this same instance; updates
		// come at most every 1000 ms and only after 1 m of movement.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				MINIMUM_TIME_BETWEEN_UPDATES,
				MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, locationListener = new MyLocationListener());
		// Shows the last known GPS fix right away, so a point may be taken before the first update
		// arrives.
		showCurrentLocation();

		btnpoints.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String waitinglat = txtlat.getText().toString();
				String waitinglong = txtlang.getText().toString();

				// Refuses the point only while both texts still read "Waiting..", meaning no fix
				// has been written yet.
				if (waitinglat.equals("Waiting..")
						&& waitinglong.equals("Waiting..")) {
					Toast.makeText(getActivity(),
							"The GPS is still Searching..", Toast.LENGTH_SHORT)
							.show();

				} else {
					// Snapshot taken before appending. For example, after adding A and then B,
					// temp holds A's text and records holds A and B.
					temp = records;
					records += txtlat.getText().toString()
							+ "\n"
							+ txtlang.getText().toString()
							+ "\n"
							+ "\n";
					edrecords.setText(records);
					// The point is whatever fix is currently displayed, parsed back from the text
					// views.
					Double lat = Double.valueOf(txtlat.getText().toString());
					Double lng = Double.valueOf(txtlang.getText().toString());
					LatLng single = new LatLng(lat, lng);
					latlongarray.add(single);
					computeAreaAndPerimeter(latlongarray);
					position++;
					btnUPoint.setEnabled(true);
				}

			}
		});
		btnclear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edrecords.setText("");
				// Removing the list from itself empties it; the labels are then reset to 0 below.
				latlongarray.removeAll(latlongarray);
				computeAreaAndPerimeter(latlongarray);
				records = "";
				position = 0;
				btnUPoint.setEnabled(false);
				thisArea.setText("Area: " + 0 + " "
						+ prefs.getString("AreaUnit", ""));
				thisPer.setText("Perimeter: " + 0 + " "
						+ prefs.getString("DistanceUnit", ""));

			}
		});

		btnUPoint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only one level of undo exists, because temp is the state before the last add;
				// this is why the button is disabled again afterwards. For example, after adding A
				// and B, undo leaves records showing A, the list as [A] and position 1.
				records = temp;
				edrecords.setText("");
				edrecords.setText(temp);
				latlongarray.remove(position - 1);
				position--;
				computeAreaAndPerimeter(latlongarray);
				btnUPoint.setEnabled(false);
			}
		});

		btnsave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Three corners are the fewest that enclose an area.
				if (latlongarray.size() > 2) {
					Intent intent = new Intent(getActivity(), Save_info.class);
					Bundle list = new Bundle();
					list.putSerializable("List", latlongarray);

					// Area is passed unformatted in square metres. Perimeter is formatted with US
					// symbols to two decimals, so 123.456 becomes "123.46".
					list.putString("keystring", area.toString());
					DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
					String per = format.format(perimeter);
					list.putString("KeyPer", per);
					intent.putExtras(list);
					startActivityForResult(intent, 1);
				} else {
					Toast.makeText(getActivity(),
							"Points Should be at least 3 or More..",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		return rootView;
	}

	protected void showCurrentLocation() {

		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Criteria criteria = new Criteria();
		provider = locationManager.getBestProvider(criteria, true);

		// Without a last known fix, the text views keep their current contents.
		if (location != null) {

			Double lat = location.getLatitude();

			Double lang = location.getLongitude();
			txtlat.setText(String.valueOf(lat));
			txtlang.setText(String.valueOf(lang));

		}

	}

	private class MyLocationListener implements LocationListener {

		/**
		 * Each update overwrites both texts; the take-point button reads whatever they last held.
		 */
		public void onLocationChanged(Location location) {

			Double lat = location.getLatitude();

			Double lang = location.getLongitude();
			txtlat.setText(String.valueOf(lat));
			txtlang.setText(String.valueOf(lang));
		}

		public void onStatusChanged(String s, int i, Bundle b) {
			Toast.makeText(getActivity(), "Provider status changed",
					Toast.LENGTH_SHORT).show();
		}

		public void onProviderDisabled(String s) {
			Toast.makeText(getActivity(),
					"Provider disabled by the user. GPS turned off",
					Toast.LENGTH_SHORT).show();
		}

		public void onProviderEnabled(String s) {
			Toast.makeText(getActivity(),
					"Provider enabled by the user. GPS turned on",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a dialog offering the location settings screen for id 0, and returns null for any
	 * other id.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0: // GPS Enable?
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			dialog = builder
					.setIcon(R.drawable.ic_launcher)
					.setTitle("GPS Settings")
					.setMessage(
							"GPS is not enabled. Do you want to go to settings menu?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(intent);
									Toast.makeText(getActivity(),"OK clicked!", Toast.LENGTH_SHORT).show();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Toast.makeText(getActivity(),"Cancel clicked!", Toast.LENGTH_SHORT).show();
								}
							}).create();

			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	public void computeAreaAndPerimeter(ArrayList<LatLng> latLangCompute) {
		// For a square with 100 m sides, computeLength over the four corners gives 300 m, and the
		// closing side makes the perimeter 400 m.
		area = SphericalUtil.computeArea(latlongarray);
		// computeLength sums the open path; from three points on the closing side is added.
		perimeter = SphericalUtil.computeLength(latlongarray);
		if (latlongarray.size() > 2) {
			perimeter += SphericalUtil.computeDistanceBetween(latlongarray.get(latlongarray.size() - 1), latlongarray.get(0));
		}
		// Area shows five decimals and perimeter two, using the default locale's separators,
		// unlike the US format used when saving.
		DecimalFormat format = new DecimalFormat("#.00");
		DecimalFormat formatArea = new DecimalFormat("#.00000");
		String unitA = prefs.getString("AreaUnit", "");
		String unitD = prefs.getString("DistanceUnit", "");
		thisArea.setText("Area: " + formatArea.format(areaValue(unitA)) + "  "
				+ unitA);
		thisPer.setText("Perimeter: " + format.format(distanceValue(unitD))
				+ "  " + unitD);
	}

	/**
	 * Converts the square-metre area into the named unit; an unrecognised or empty unit returns 0.
	 * For example, 25290 m² in "kanal" is 25290 / 505.8 = 50, and in "ha" it is 2.529.
	 */
	public double areaValue(String unit) {
		double areaInUnit = 0;
		switch (unit) {
		case "m2":
			areaInUnit = area;
			break;
		case "km2":
			areaInUnit = area / 1000000;
			break;
		case "kanal":
			areaInUnit = area / 505.8;
			break;
		case "ha":
			areaInUnit = area / 10000;
			break;
		case "yd2":
			areaInUnit = area * 1.19599;
			break;
		case "ft2":
			areaInUnit = area * 10.7639;
			break;
		case "ac":
			areaInUnit = area * 0.000247105;
			break;
		}
		return areaInUnit;

	}

	/**
	 * Converts the metre perimeter into the named unit; an unrecognised unit returns 0. For
	 * example, 1609 m in "mi" is 1609 × 0.000621371, about 1.00.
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

	/** The GPS updates asked for in onCreateView are released with the view. */
	@Override
	public void onDestroyView() {
		// Listener updates are removed before the view is torn down, so later fixes do not write
		// to the discarded text views.
		locationManager.removeUpdates(locationListener);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The root view must be focusable in touch mode and hold focus, or key events never reach
		// this listener.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Acting only on key-up makes one back press trigger a single replacement.
				if (event.getAction() == KeyEvent.ACTION_UP) {

					switch (keyCode) {

					case KeyEvent.KEYCODE_BACK:
						// Back swaps in MapsActivity and adds the transaction to the back stack;
						// returning true consumes the key, so the activity does not also handle
						// it.
						Fragment fragment = new MapsActivity();
						if (fragment != null) {
							FragmentManager fragmentManager = getFragmentManager();
							fragmentManager
									.beginTransaction()
									.replace(R.id.frame_container, fragment)
									.addToBackStack(null).commit();
							// Rebuilds the options menu for the fragment now shown.
							getActivity().invalidateOptionsMenu();
							return true;
						}
					}
				}

				return false;
			}
		});

	}
}
