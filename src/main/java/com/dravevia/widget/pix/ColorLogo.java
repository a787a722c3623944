/*
 * Colour picker for the "color_logo" key in the "Color_Logo" preferences file. It opens on the
 * saved colour, defaulting to -21248, lets the user adjust hue, saturation/value and opacity, and
 * stores the result only when Ok is pressed.
 */
package com.dravevia.widget.pix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorLogo extends AppCompatActivity {
    ColorPicker picker;
    SharedPreferences sp_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker);

        sp_color = getSharedPreferences("Color_Logo", Context.MODE_PRIVATE);

        picker = findViewById(R.id.picker);
        SVBar svBar = findViewById(R.id.svbar);
        OpacityBar opacityBar = findViewById(R.id.opacitybar);

        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        // The wheel and both centre halves get the same start value, so the centre shows no change
        // until a control moves.
        picker.setColor(sp_color.getInt("color_logo", -21248));
        picker.setOldCenterColor(sp_color.getInt("color_logo", -21248));
        picker.setNewCenterColor(sp_color.getInt("color_logo", -21248));

    }

    public void Ok(View v){
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // then finish() closes the screen.
        sp_color.edit().putInt("color_logo", picker.getColor()).apply();
        finish();}
}
