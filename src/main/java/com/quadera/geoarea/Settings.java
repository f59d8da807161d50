/*
 * Shows the current area unit, perimeter unit and map type from the "MyPrefs" shared preferences,
 * and lets the user change each one through a single-choice dialog. onCreateView inflates the
 * layout and fills the three labels from the keys AreaUnit, DistanceUnit and MapType. It then
 * attaches one click listener per row. Each choice in a dialog updates its label and commits the
 * new value under the same key. onResume gives the root view key focus, so releasing the back key
 * swaps the container to a new MapsActivity fragment.
 */
package com.quadera.geoarea;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Settings extends Fragment {

    protected PowerManager.WakeLock mWakeLock;

    /**
     * These labels show the stored values, and the LinearLayout rows below are the tap targets
     * that open the matching dialogs.
     */
    TextView txtAreaUnit ,txtDistanceUnit , txtMapType;
    LinearLayout layout_areaUnit ,layout_MapType ,layout_DistanceUnit ;
    SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        txtAreaUnit = (TextView) rootView.findViewById(R.id.txtAreaUnit);
        txtDistanceUnit = (TextView) rootView.findViewById(R.id.txtDistanceUnit);
        txtMapType = (TextView) rootView.findViewById(R.id.txtMapType);
        layout_areaUnit = (LinearLayout) rootView.findViewById(R.id.layout_areaUnit);
        layout_MapType = (LinearLayout) rootView.findViewById(R.id.layout_MapType);
        layout_DistanceUnit = (LinearLayout) rootView.findViewById(R.id.layout_DistanceUnit);

        // The dialog listeners use the same file name and mode, so values written there are read
        // here when the screen is next built.
        pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);


        // A missing key returns the "" default, so the else branch always runs. The map screen has
        // stored the default units and map type by the time this screen opens.
        if (pref.getString("AreaUnit", "") == null || pref.getString("DistanceUnit", "") == null) {

        } else {
            String UA="";
            // Area units are stored as plain text such as "m2" or "ha", and this block turns the
            // squared ones back into superscript markup for display.
            String unitA = pref.getString("AreaUnit", "");

            if(unitA.equals("m2")){UA="m<sup><small>2</small></sup>";}
            if(unitA.equals("km2")){UA="km<sup><small>2</small></sup>";}
            if(unitA.equals("ft2")){UA="ft<sup><small>2</small></sup>";}
            if(unitA.equals("yd2")){UA="yd<sup><small>2</small></sup>";}
            // Any other stored value, including an empty one, leaves UA empty and the label blank.
            if(unitA.equals("ha") || unitA.equals("ac") || unitA.equals("kanal")){UA=unitA;}

            // Html.fromHtml renders the sup and small tags, so a stored "m2" shows as m with a
            // small raised 2.
            txtAreaUnit.setText(Html.fromHtml(UA));
            txtDistanceUnit.setText(pref.getString("DistanceUnit", ""));
            txtMapType.setText(pref.getString("MapType", ""));

        }


// Map Type Setting
        layout_MapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen name is stored verbatim as MapType, so picking index 2 saves
                // "SATELLITE".
                final String[] types={"HYBRID","NORMAL","SATELLITE", "TERRAIN"};
                // A checked item of -1 opens the list with nothing selected, whatever value is
                // already stored.
                final AlertDialog alertMapType = new AlertDialog.Builder(getActivity())
                        .setTitle("Select Map Type")
                        .setSingleChoiceItems(types, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                txtMapType.setText(types[which]);
                                SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putString("MapType",types[which]);
                                // commit() writes synchronously before the dialog closes, so a
                                // screen that reads MapType afterwards sees the new value.
                                edit.commit();

                                dialog.dismiss();                          // dismiss the alertbox after chooseing option

                            }
                        }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Cancel closes the dialog without touching the label or the
                                // stored value.
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertMapType.show();
            }
        });

// Area unit Setting
        layout_areaUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order here fixes the meaning of which below: 0 ha, 1 m2, 2 km2, 3 ft2, 4
                // yd2, 5 ac, 6 kanal.
                final Spanned[] areaUnitRadio = {Html.fromHtml("ha"), Html.fromHtml("m<sup><small>2</small></sup>"), Html.fromHtml("km<sup><small>2</small></sup>"), Html.fromHtml("ft<sup><small>2</small></sup>"), Html.fromHtml("yd<sup><small>2</small></sup>"),Html.fromHtml("ac"), Html.fromHtml("kanal")};

                final AlertDialog alertAreaUnit = new AlertDialog.Builder(getActivity())
                        .setTitle("Select Area Units")
                        .setSingleChoiceItems(areaUnitRadio, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Each branch sets the label to the same markup as
                                // areaUnitRadio[which]. Adding a unit means extending this array,
                                // these branches and the mapping in onCreateView together.
                                if (which == 0) {
                                    txtAreaUnit.setText(Html.fromHtml("ha"));
                                }
                                if (which == 1) {
                                    txtAreaUnit.setText(Html.fromHtml("m<sup><small>2</small></sup>"));
                                }
                                if (which == 2) {
                                    txtAreaUnit.setText(Html.fromHtml("km<sup><small>2</small></sup>"));
                                }
                                if (which == 3) {
                                   txtAreaUnit.setText(Html.fromHtml("ft<sup><small>2</small></sup>"));
                                }
                                if (which == 4) {
                                    txtAreaUnit.setText(Html.fromHtml("yd<sup><small>2</small></sup>"));
                                }
                                if (which == 5) {
                                    txtAreaUnit.setText(Html.fromHtml("ac"));
                                }
                                if (which == 6) {
                                    txtAreaUnit.setText(Html.fromHtml("kanal"));
                                }

                                SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = pref.edit();
                                // toString() drops the markup from the Spanned, so picking index 1
                                // stores "m2", which is exactly the value onCreateView maps back
                                // to m with a superscript 2.
                                edit.putString("AreaUnit", areaUnitRadio[which].toString());
                                edit.commit();

                                dialog.dismiss();                          // dismiss the alertbox after chooseing option

                            }
                        }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                dialog.dismiss();
                            }
                        })
                        .create();
                alertAreaUnit.show();
            }
        });


// Distance unit Setting
        layout_DistanceUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These plain strings are both shown and stored unchanged, so index 3 saves "mi".
                final CharSequence[] distanceUnitRadio = {"km", "m", "ft", "mi"};
                final AlertDialog alertDistanceUnit = new AlertDialog.Builder(getActivity())
                        .setTitle("Select Perimeter Units")
                        .setSingleChoiceItems(distanceUnitRadio, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                txtDistanceUnit.setText(distanceUnitRadio[which].toString());

                                SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putString("DistanceUnit", distanceUnitRadio[which].toString());
                                edit.commit();

                                dialog.dismiss();                          // dismiss the alertbox after choosing option
                            }
                        }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDistanceUnit.show();
            }
        });
        return rootView;
    }
    /**
     * Runs each time the fragment returns to the foreground and re-attaches the key listener to
     * the current root view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, because the listener below only receives
        // key events for the view that holds focus.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Both key down and key up arrive here, and checking ACTION_UP acts once per
                // press.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){

                    // Back opens a fresh map fragment in frame_container instead of popping the
                    // stack, and addToBackStack(null) makes this replacement itself undoable.
                    Fragment fragment = new MapsActivity();
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.frame_container, fragment).addToBackStack(null)
                                .commit();
                    }
                    // Returning true consumes the back key so the activity does not also handle
                    // it, while other keys return false and pass on.
                    return true;
                }
                return false;
            }
        } );
    }

}
