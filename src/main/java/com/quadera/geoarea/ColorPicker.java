/*
 * Shows a dialog with one row of colour buttons; a click on any button sends that button's colour
 * and the constructor's key to the listener, then dismisses the dialog.
 */
package com.quadera.geoarea;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog of colour swatches. Picking one reports it to the listener under the given key and
 * closes the dialog.
 */
public class ColorPicker extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(String key, int color);
    }

    private final OnColorChangedListener listener;
    private final String key;
    private final int[] colors;

    public ColorPicker(Context context, OnColorChangedListener listener, String key, int initialColor, int defaultColor) {
        super(context);
        this.listener = listener;
        this.key = key;
        // The default colour comes first, then the initial one, then five fixed colours; equal
        // values are not merged, so a repeated colour gives two identical buttons.
        this.colors = new int[]{defaultColor, initialColor, Color.RED, Color.YELLOW, Color.BLUE, Color.CYAN, Color.MAGENTA};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a Colour");
        LinearLayout swatches = new LinearLayout(getContext());
        for (final int color : colors) {
            Button swatch = new Button(getContext());
            swatch.setBackgroundColor(color);
            // Zero width with weight 1 shares the row equally among the seven buttons, each 120
            // pixels high.
            swatch.setLayoutParams(new LinearLayout.LayoutParams(0, 120, 1));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.colorChanged(key, color);
                    dismiss();
                }
            });
            swatches.addView(swatch);
        }
        setContentView(swatches);
    }
}
