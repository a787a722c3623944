/*
 * Colour picker for the "color_two" key in its own "Color_Two" preferences file. The screen opens
 * on the saved colour, defaulting to -21248, lets hue, saturation/value and opacity be adjusted,
 * and writes the chosen value only when Ok is pressed.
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

public class ColorTwo extends AppCompatActivity {
    ColorPicker picker;
    SharedPreferences sp_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker);

        sp_color = getSharedPreferences("Color_Two", Context.MODE_PRIVATE);

        picker = findViewById(R.id.picker);
        SVBar svBar = findViewById(R.id.svbar);
        OpacityBar opacityBar = findViewById(R.id.opacitybar);

        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        // Wheel and both centre halves share the start value, so old and new centre match at
        // first.
        picker.setColor(sp_color.getInt("color_two", -21248));
        picker.setOldCenterColor(sp_color.getInt("color_two", -21248));
        picker.setNewCenterColor(sp_color.getInt("color_two", -21248));
    }

    public void Ok(View v){
        // apply() makes the new value visible to other readers of "Color_Two" at once and writes
        // to disk asynchronously.
        sp_color.edit().putInt("color_two", picker.getColor()).apply();

        finish();}
}
