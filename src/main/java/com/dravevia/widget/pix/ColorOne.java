/*
 * Colour picker for the "color_one" key in the "Color_One" preferences file, the file ColorBg also
 * writes to under "color_bg". It opens on the saved colour, defaulting to -21248, and saves the
 * picked colour only when Ok is pressed.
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

public class ColorOne extends AppCompatActivity {
    ColorPicker picker;
    SharedPreferences sp_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker);

        sp_color = getSharedPreferences("Color_One", Context.MODE_PRIVATE);

        picker = findViewById(R.id.picker);
        SVBar svBar = findViewById(R.id.svbar);
        OpacityBar opacityBar = findViewById(R.id.opacitybar);

        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        // The same default is read three times, so wheel, old centre and new centre all start
        // equal.
        picker.setColor(sp_color.getInt("color_one", -21248));
        picker.setOldCenterColor(sp_color.getInt("color_one", -21248));
        picker.setNewCenterColor(sp_color.getInt("color_one", -21248));
    }

    public void Ok(View v){
        // Leaving by any route other than Ok discards the change, because only this line writes.
        sp_color.edit().putInt("color_one", picker.getColor()).apply();

        finish();}
}
