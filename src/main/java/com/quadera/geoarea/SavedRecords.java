/*
 * A fragment that lists saved fields filtered by category, showing area and perimeter in the units
 * stored in the "MyPrefs" preferences. Rows are built by populateList from DbSqlite into
 * fieldRows, which a SimpleAdapter binds to the list. Tapping a row puts its fid in
 * MainActivity.fieldIdSaved and swaps in MapsActivity, and the back key does the same. The action
 * bar exports the current category to a KML file on external storage and shares that file; both
 * use the filter label text as the file name.
 */
package com.quadera.geoarea;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.quadera.geoarea.sqllite.DbSqlite;
import com.google.android.gms.ads.AdView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SavedRecords extends Fragment {

	SimpleCursorAdapter dataAdapter;
	ListView listView;
	/**
	 * Backing list for the SimpleAdapter; populateList only appends, so callers must clear it
	 * first.
	 */
	ArrayList<HashMap<String, String>> fieldRows;
	TextView txtFCategoryFilter;
	AdView mAdView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_saved_records,
				container, false);

		// Must be set before populateList runs, since that method reads the unit preferences from
		// it.
		pref = getActivity().getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);

		txtFCategoryFilter = (TextView) rootView
				.findViewById(R.id.txtFCategoryFilter);


		listView = (ListView) rootView.findViewById(R.id.list);
		fieldRows = new ArrayList<HashMap<String, String>>();

		// populating list from database
		populateList("All Categories");

		// //////////////////DialogClick
		txtFCategoryFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DbSqlite obj = new DbSqlite(getActivity());
				obj.open();
				// Categories are re-read on every click, so newly stored ones appear.
				final String[] categoryRadio = obj.fetchAllListCategory();
				new AlertDialog.Builder(getActivity())
						.setTitle("Select Category")
						.setSingleChoiceItems(categoryRadio, -1,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										txtFCategoryFilter
												.setText(categoryRadio[which]
														.toString());
										// Clears the previous category's rows; without it the new
										// rows would be appended after them.
										fieldRows.removeAll(fieldRows);
										populateList(categoryRadio[which]
												.toString());
										dialog.dismiss();
									}
								}).create().show();

				obj.cloes();
			}
		});
		return rootView;
	}

	// Option bar
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // The root view needs focus in touch mode to receive the key events handled below.
	    getView().setFocusableInTouchMode(true);
	    getView().requestFocus();
	    getView().setOnKeyListener( new View.OnKeyListener()
	    {
	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event )
	        {
	            // Acts only on release; the down event returns false and passes on.
	            if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
	            {
	                // handle back button
	        		Fragment fragment = new MapsActivity();
					if (fragment != null) {
						FragmentManager fragmentManager = getFragmentManager();
						fragmentManager.beginTransaction()
								.replace(R.id.frame_container, fragment).addToBackStack(null)
								.commit();
					}
	                return true;
	            }

	            return false;
	        }
	    } );
	}

	public void populateList(String cat) {
		int[] to = new int[] { R.id.fname, R.id.farea, R.id.fcategory, R.id.fper, R.id.txtUnitA, R.id.txtUnitP,
				R.id.fid };

		DbSqlite obj = new DbSqlite(getActivity());
		try {
			String unitA = pref.getString("AreaUnit", "");
			String unitD = pref.getString("DistanceUnit", "");
			String[] columns = new String[] { "field_name", "area",
					"field_category", "perimeter", "unitA", "unitD", "fid" };
			obj.open();
			// One row per distinct fid in the category; in each fetched array, index 5 is the
			// name, 2 the area in square metres, 4 the category, 3 the perimeter in metres and 1
			// the fid.
			int[] fieldIds = obj.distinctFieldIds(cat);
			for (int i = 0; i < fieldIds.length; i++) {
				String[] strArray = obj.fetchAllListData(fieldIds[i]);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(columns[0], strArray[5]);
				map.put(columns[1],
						String.valueOf(areaValue(unitA,
								Double.parseDouble(strArray[2]))));
				map.put(columns[2], strArray[4]);
				map.put(columns[3],
						String.valueOf(distanceValue(unitD,
								Double.parseDouble(strArray[3]))));
				map.put(columns[4], unitA);
				map.put(columns[5], unitD);
				map.put(columns[6], strArray[1]);
				fieldRows.add(map);
			}

			// Keys in columns map in order to the view ids in to, e.g. "field_name" to R.id.fname
			// and "fid" to R.id.fid.
			ListAdapter adapter = new SimpleAdapter(getActivity(), fieldRows,
					R.layout.list_row, columns, to);
			listView.setAdapter(adapter);

			// listening to single list item on click
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					TextView tv = (TextView) view.findViewById(R.id.fid);

					// The tapped row's fid text is handed to MapsActivity through this static;
					// this replace adds no back-stack entry, unlike the back-key handler.
					MainActivity.fieldIdSaved = tv.getText().toString();
					Fragment fragment = new MapsActivity();

					if (fragment != null) {
						FragmentManager fragmentManager = getFragmentManager();
						fragmentManager.beginTransaction()
								.replace(R.id.frame_container, fragment)
								.commit();
					} else {
						// error in creating fragment
						Log.e("MainActivity", "Error in creating fragment");
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			obj.cloes();
		}

	}

	/** Writes the category's fields to "<kmlName>.kml"; false when no file could be written. */
	public boolean createKML(String kmlName) {
		// Writes one Placemark per field in the category, each with a description from
		// fieldDataforKML and a ring from coordinates.
		DbSqlite obj = new DbSqlite(getActivity());
		try {
			obj.open();
			int[] array = obj.distinctFieldIds(kmlName);
			File root = Environment.getExternalStorageDirectory();
			// An unwritable storage root skips writing and returns false.
			if (root.canWrite()) {
				File kmlFile = new File(root, kmlName + ".kml");
				FileWriter kmlWriter = new FileWriter(kmlFile);
				BufferedWriter out = new BufferedWriter(kmlWriter);
				out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
						+ "<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n"
						+ "<Folder><name>" + kmlName + "</name>\n");
				for (int i = 0; i < array.length; i++) {
					String coordinateText = coordinates(array[i]);
					out.write("<Placemark>\n" + "<name> Polygon " + array[i]
							+ "</name>\n" + "<description>"
							+ fieldDataforKML(array[i]) + "</description>\n"
							+ "<MultiGeometry><Polygon>\n"
							+ "<outerBoundaryIs><LinearRing><coordinates>"
							+ coordinateText+"</coordinates></LinearRing></outerBoundaryIs>\n"
							+ "</Polygon></MultiGeometry>\n"
							+ "</Placemark>\n");
				}
				out.write("</Folder>\n" + "</kml>");
				out.close();
				return true;
			}
		} catch (IOException e) {
			Log.e("Cant write", "Could not write file " + e.getMessage());
		} finally {
			obj.cloes();
		}
		return false;
	}

	// Description text of a field for the KML file
	public String fieldDataforKML(int fid) {
		String data = "";
		// Opens its own DbSqlite while createKML still holds one open; any exception gives an
		// empty description.
		DbSqlite obj = new DbSqlite(getActivity());
		try {
			obj.open();
			data = obj.recordFieldInfo(fid);
			obj.cloes();
		} catch (Exception e) {

		}
		return data;
	}

	// Get pin points latitude and longitude
	public String coordinates(int fid) {
		String coords = "";
		// Any exception gives an empty coordinates string for that Placemark.
		DbSqlite obj = new DbSqlite(getActivity());
		try {
			obj.open();
			coords = obj.getDataforKML(fid);
			obj.cloes();
		} catch (Exception e) {

		}
		return coords;
	}

	// /////Option bar
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.actionbar, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_share:
			openShareOption();
			return true;
		case R.id.action_kml:
			// The filter label is both the category exported and the file name, which
			// openShareOption relies on to find the file.
			if (createKML(txtFCategoryFilter.getText().toString())) {
				Toast.makeText(getActivity(),
						txtFCategoryFilter.getText().toString() + ".kml is created Successfully",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(),
						txtFCategoryFilter.getText().toString() + ".kml could not be created",
						Toast.LENGTH_LONG).show();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	SharedPreferences pref;

	public void openShareOption() {
		// Must match the folder and name createKML writes. If the file is not found, the user is
		// asked to create it first.
		File file = new File(Environment.getExternalStorageDirectory(), txtFCategoryFilter.getText()
				.toString() + ".kml");
		if (file.exists()) {
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			// The file is attached through EXTRA_STREAM as a file Uri.
			share.setType("text/plain");
			share.putExtra(
					Intent.EXTRA_STREAM,
					Uri.fromFile(file));
			startActivity(share);
		} else {
			new AlertDialog.Builder(getActivity())
					.setTitle("Create Geo File")
					.setMessage(
							"Please, first create (.kml) file by pressing the import button on top right corner.")

					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
								}
							}).create().show();
		}

	}

	/**
	 * Converts square metres to the given unit. 10000 m2 gives ha 1.0, ac 2.47105 and kanal
	 * 19.77071. The result is rounded to five decimals, with a point as the decimal mark in every
	 * locale so that it parses back, and an unknown unit gives 0.
	 */
	public double areaValue(String unit, double value) {
		// For example, 100 m2 in "ft2" gives 100 × 10.7639 = 1076.39.
		double areaInUnit = 0;
		switch (unit) {
		case "m2":
			areaInUnit = value;
			break;
		case "km2":
			areaInUnit = value / 1000000;
			break;
		case "ac":
			areaInUnit = value * 0.000247105;
			break;
		case "ha":
			areaInUnit = value/10000;
			break;
		case "kanal":
			areaInUnit = value / 505.8;
			break;
		case "ft2":
			areaInUnit = value * 10.7639;
			break;
		case "yd2":
			areaInUnit = value * 1.19599;
			break;

		}
		// DecimalFormat uses half-even rounding by default.
		DecimalFormat decimalFormat = new DecimalFormat("#.00000", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(decimalFormat.format(areaInUnit));
	 
	}
	/**
	 * Converts metres to the given unit. 1000 m gives km 1.0, mi 0.621 and ft 3280.84. The result
	 * is rounded to three decimals in the same way, and an unknown unit gives 0.
	 */
	public double distanceValue(String unit, double length) {
		// For example, 500 m in "ft" gives 500 × 3.28084 = 1640.42, kept as is by the
		// three-decimal rounding.
		double per = 0;
		switch (unit) {
		case "m":
			per = length ;
			break;
		case "km":
			per = length / 1000 ;
			break;
		case "mi":
			per = length * 0.000621371; 
			break;
		case "ft":
			per = length * 3.28084; 
			break;

		}
		DecimalFormat decimalFormat = new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(decimalFormat.format(per));
	}

	@Override
	public void onPause() {
		super.onPause();
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
