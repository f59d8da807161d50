/*
 * Collects a field's name, category, comments and colour, then writes the field to DbSqlite. A new
 * field gets the id after the stored maximum. An edit either updates name and category in place,
 * or deletes and rewrites the whole field under its existing id. The boundary points, area and
 * perimeter arrive as the intent extras "List", "keystring" and "KeyPer". "FieldId" marks an edit
 * and "B" picks which kind, and the action-bar save item routes to Save, Edit or EditAll, each
 * ending by starting MainActivity. An interstitial ad is loaded at start and reloaded after every
 * close.
 */
package com.quadera.geoarea;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadera.geoarea.sqllite.DbSqlite;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Save_info extends ActionBarActivity implements ColorPicker.OnColorChangedListener {
	/**
	 * Id string from the "FieldId" extra; null for a new field, and parsed with Integer.parseInt
	 * by the edit paths.
	 */
	String FieldEditId;
	TextView txtFCategory;
	Button btnColor;
	EditText edFieldName, edComments;
	ArrayList<LatLng> listPoints = new ArrayList<LatLng>();
	ActionBarActivity activity;
	/**
	 * edit turns true once a FieldId extra was loaded; bEdit copies the "B" extra; together they
	 * choose Save, EditAll or Edit.
	 */
	boolean edit=false,bEdit=false;
	/**
	 * Colour saved with the field as its decimal int string, so the default Color.GREEN
	 * (0xFF00FF00) is stored as "-16711936".
	 */
	int hexColor=Color.GREEN;
	private static final int CAMERA_PIC_REQUEST = 1111;
	private ImageView mImage;
	InterstitialAd mInterstitialAd;
	
	@Override
	public void colorChanged(String key, int color) {
		// ColorPicker calls back here; the button background previews the pick and hexColor keeps
		// it for the next save.
		btnColor.setBackgroundColor(color);
		hexColor = color;
	}

	/** Open the color picker */
	public void getColor(View v) {
		// This activity is passed as the listener, so the chosen colour comes back through
		// colorChanged.
		new ColorPicker(activity, this, "", Color.BLACK, Color.GREEN).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_info);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(false);

		txtFCategory = (TextView) findViewById(R.id.txtFCategory);	
		mImage = (ImageView) findViewById(R.id.camera_image);
		txtFCategory.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog(0);
					}
				});
		btnColor = (Button) findViewById(R.id.btnColor);
		edFieldName = (EditText) findViewById(R.id.edFieldName);
		activity = this;
		// Edit
		edComments = (EditText) findViewById(R.id.edDesc);
		Bundle extras = getIntent().getExtras();
		FieldEditId = extras.getString("FieldId");
		// A missing "B" extra reads as false, which leads to EditAll when a FieldId is present.
		if(!extras.getBoolean("B")){
		bEdit=false;
		}
		else{
		bEdit=true;
		}
		// Only name (result[2]) and category (result[3]) are restored into the form; comments and
		// colour keep their start values.
		if (FieldEditId != null) {
			DbSqlite obj = new DbSqlite(this);
			obj.open();
			String[] result = obj.getDataFieldInfoWindow(Integer.parseInt(FieldEditId));
			edFieldName.setText(result[2]);
			txtFCategory.setText(result[3]);
			obj.cloes();
			edit=true;
		}
		//Admob
				mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				
				
			    // Loading runs in the background, and the listener reloads after each close, so a
			    // later isLoaded check can find an ad ready.
			    requestNewInterstitial();
			    mInterstitialAd.setAdListener(new AdListener() {
			      @Override
			      public void onAdClosed() {
			        requestNewInterstitial();
			      }
			    });
				if (mInterstitialAd.isLoaded()){
					mInterstitialAd.show();
				}
				mInterstitialAd.show();

	}
	/**
	 * Builds a request with a test device and starts loading into mInterstitialAd; the ad is not
	 * ready as soon as this returns.
	 */
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("YOUR_DEVICE_HASH")
	        .build();
	    mInterstitialAd.loadAd(adRequest);
	  }


	public void Save() {
		String FieldName = "Null", Category, comments = "Null", dateRecord;
		long fid;
		// One above the stored maximum, e.g. a highest fid of 7 gives 8; fieldID gives 0 if the
		// lookup throws.
		fid = fieldID();
		Category = txtFCategory.getText().toString();

		// Stored date is two-digit day, month and year joined by hyphens.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
		dateRecord = dateFormat.format(new Date(System.currentTimeMillis()));

		// Length is checked before trimming, so a blank box stays "Null" while whitespace-only
		// text becomes "".
		if (edFieldName.getText().toString().length() != 0) {
			FieldName = edFieldName.getText().toString().trim();
		}
		if (edComments.getText().toString().length() != 0) {
			comments = edComments.getText().toString().trim();
		}
		DbSqlite obj = new DbSqlite(getBaseContext());
		try {

			obj.open();
			Bundle extras = getIntent().getExtras();
			// With no extras no rows are written.
			if (extras != null) {
				String area = extras.getString("keystring").toString();
				String per = extras.getString("KeyPer").toString();
				listPoints = (ArrayList<LatLng>) getIntent().getExtras()
						.getSerializable("List");
				int size = listPoints.size();
				for (int i = 0; i < size; i++) {

					// LatLng.toString gives "lat/lng: (1.5,2.5)"; splitting on the comma gives
					// "lat/lng: (1.5" and "2.5)", substring(10) drops the ten-character prefix to
					// "1.5", and dropping the last character gives "2.5".
					String[] stringLatLng = listPoints.get(i).toString()
							.split(",");
					String lat = stringLatLng[0].substring(10);
					String lang = stringLatLng[1].substring(0,
							stringLatLng[1].length() - 1);
					// One point row per vertex, in list order, all under the same fid.
					obj.createEntry((int) fid, lat, lang);

				}

				// After the points, one info row holds area, perimeter, name, category, comments,
				// colour and date for the field.
				obj.createEntry((int) fid, area, per, FieldName, Category,
						comments, String.valueOf(hexColor),"Jorvan", dateRecord);
			}
			obj.cloes();
			if (mInterstitialAd.isLoaded()) {
			    mInterstitialAd.show();
			}
			Toast.makeText(getBaseContext(),
					"Field Data Entered Successfully " + fid, Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			
		} catch (Exception ex) {
			// Any failure, such as a missing extra, ends here with the exception text in the toast
			// and no navigation.
			Toast.makeText(getBaseContext(), "Finish" + ex, Toast.LENGTH_LONG)
					.show();
		}

	}

	// Get maximum fid
	private int fieldID() {
		DbSqlite obj = new DbSqlite(getBaseContext());
		int maxfid = 0;
		try {
			obj.open();
			// The result is the id to use for the next new field; it stays 0 if opening or the
			// lookup throws.
			maxfid = obj.getMaxFid() + 1;

			obj.cloes();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return maxfid;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_info, menu);
		menu.removeItem(R.id.action_camera);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if(id==R.id.action_camera){
		int count=0;
		
		try {
			DbSqlite obj = new DbSqlite(Save_info.this);
			obj.open();
			// A failed count leaves 0; a count under 21 opens the camera, a higher one shows the
			// upgrade dialog (id 1).
			count = (int) obj.totalRecords();
			obj.cloes();
					}catch (Exception e) {
						
					}
			if (edFieldName.getText().toString().length() == 0) {
				edFieldName.setError("Field Name Required");
			} else if(count<21){
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
			}
			else{
				showDialog(1);
			}
		}
		if (id == R.id.action_save) {
			// Without a field name only the error shows. With no FieldId at start this is a new
			// field. Otherwise the "B" flag from the intent picks between Edit and EditAll.
			if (edFieldName.getText().toString().length() == 0) {
				edFieldName.setError("Field Name Required");
			}
			else if(!edit){
				Save();
			}
			else if(edit && !bEdit)
			{
			EditAll();	
			}
			else if(edit && bEdit)
			{
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			Edit();	
			}
			
		}
		if (id == android.R.id.home) {

			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	
	
	}

	/**
	 * Updates only field_category and field_name of the row for FieldEditId; points, area,
	 * comments and colour are untouched, and an exception skips the toast and navigation silently.
	 */
	public void Edit() {

		ContentValues data = new ContentValues();
		
		data.put("field_category", txtFCategory.getText().toString());
		data.put("field_name", edFieldName.getText().toString());
		try {
			DbSqlite obj = new DbSqlite(this);
			obj.open();
			obj.editFieldInfo(Integer.parseInt(FieldEditId), data);
			obj.cloes();
			Toast.makeText(getBaseContext(),
					"Field " + FieldEditId + " updated successfully", Toast.LENGTH_LONG).show();
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Rewrites a whole field: every entry for the existing fid is deleted, then points and info
	 * are inserted again as in Save but under that same fid, so the id stays stable.
	 */
	public void EditAll() {
		
		long fid;
		String FieldName = "Null", Category, comments = "Null", dateRecord;
		
		Category = txtFCategory.getText().toString();

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
		dateRecord = dateFormat.format(new Date(System.currentTimeMillis()));

		if (edFieldName.getText().toString().length() != 0) {
			FieldName = edFieldName.getText().toString().trim();
		}
		if (edComments.getText().toString().length() != 0) {
			comments = edComments.getText().toString().trim();
		}
		DbSqlite obj = new DbSqlite(getBaseContext());
		try {

			obj.open();
			Bundle extras = getIntent().getExtras();
			// Delete the previous entry of this field
			
				String fidhere = extras.getString("FieldId");		
				fid=Integer.parseInt(fidhere);
				// Deletion runs before the inserts in the same try block, so an exception after
				// this line leaves the old rows removed.
				obj.deleteEntry((int) fid);
			
			// Store the new one
			if (extras != null) {
				String area = extras.getString("keystring").toString();
				String per = extras.getString("KeyPer").toString();
				listPoints = (ArrayList<LatLng>) getIntent().getExtras()
						.getSerializable("List");
				int size = listPoints.size();
				for (int i = 0; i < size; i++) {

					String[] stringLatLng = listPoints.get(i).toString()
							.split(",");
					String lat = stringLatLng[0].substring(10);
					String lang = stringLatLng[1].substring(0,
							stringLatLng[1].length() - 1);
					obj.createEntry((int) fid, lat, lang);

				}

				obj.createEntry((int) fid, area, per, FieldName, Category,
						comments,  String.valueOf(hexColor), "Jorvan",dateRecord);
			}
			obj.cloes();
			Toast.makeText(getBaseContext(),
					"Field Data Edited Successfully " + fid, Toast.LENGTH_LONG)
					.show();			
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
		} catch (Exception ex) {
			Toast.makeText(getBaseContext(), "Finish" + ex, Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		AlertDialog prepare_radio_dialog;
		ListView list_radio;
		switch (id) {

		case 0: // Dialog Radio
			// Android builds a dialog once per id in onCreateDialog and calls this before each
			// showDialog, so the category dialog would otherwise reopen with the previous radio
			// choice checked.
			prepare_radio_dialog = (AlertDialog) dialog;
			list_radio = prepare_radio_dialog.getListView();
			for (int i = 0; i < list_radio.getCount(); i++) {
				list_radio.setItemChecked(i, false);
			}
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog alertDialog;
		switch (id) {

		case 0: //Category List
			DbSqlite obj = new DbSqlite(getBaseContext());
			obj.open();
			// Categories are read once when the dialog is built; because the dialog is reused,
			// categories stored later do not appear in it while this activity lives.
			final String[] categories = obj.fetchAllListCategory();
			AlertDialog.Builder categoryBuilder = new AlertDialog.Builder(
					this).setTitle("Choose Category")
					.setSingleChoiceItems(categories, -1,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									// Picking a category fills the label and closes the list;
									// nothing is written until save.
									txtFCategory.setText(categories[which]
											.toString());
									dialog.dismiss();
								}
							}).setNeutralButton("+ New Category",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A typed category is only put into txtFCategory and becomes
									// stored when the field is saved; Cancel does nothing.
									AlertDialog.Builder alert = new AlertDialog.Builder(Save_info.this);
									alert.setTitle("Category Name");
									final EditText input = new EditText(Save_info.this);
									alert.setView(input);
									alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int whichButton) {
									String value = input.getText().toString();
									txtFCategory.setText(value);
										}
								});
									alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int whichButton) {
									}
								});
									alert.show();
								}
								
							});
			alertDialog = categoryBuilder.create();
			obj.cloes();
				break;
		case 1: //Upgrade
			// Both buttons only dismiss the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this).setTitle("Exceeded Free Quota")
					.setMessage("You have reached your free measurement limits. Do you want to get our Premium App.")
					.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setNegativeButton("No",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
			alertDialog = builder.create();
				break;
			default:
				// Any other id gives no dialog.
				alertDialog=null;
				break;
		
		}
		return alertDialog;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		if (requestCode == CAMERA_PIC_REQUEST) {  
		// ACTION_IMAGE_CAPTURE returns a small thumbnail bitmap in the "data" extra when no output
		// file is given.
		Bitmap thumbnail = (Bitmap) data.getExtras().get("data"); 
		mImage.setImageBitmap(thumbnail);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Written at full JPEG quality to the external storage root under the field name; a later
		// capture with the same name overwrites it.
		File file = new File(Environment.getExternalStorageDirectory()+File.separator + edFieldName.getText().toString()+".jpg");
		try {
			file.createNewFile();
			FileOutputStream fo = new FileOutputStream(file);
			fo.write(bytes.toByteArray());
			fo.close(); 
		} catch (IOException e) { 
			e.printStackTrace();
		}
	}
	}
}
