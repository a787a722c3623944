/*
 * Lets the user pick a colour with a wheel, a saturation/value bar and an opacity bar, then saves
 * it under "color_bg" in the "Color_One" preferences file, the same file ColorOne writes under its
 * own key.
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

public class ColorBg extends AppCompatActivity {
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
        // The wheel and both centre halves start from the same saved value, or 0 when none is
        // saved, so old and new centre match until the user moves a control.
        picker.setColor(sp_color.getInt("color_bg", 0));
        picker.setOldCenterColor(sp_color.getInt("color_bg", 0));
        picker.setNewCenterColor(sp_color.getInt("color_bg", 0));
    }

    public void Ok(View v){

       // Nothing is stored until Ok is pressed, so leaving the screen any other way keeps the
       // previous colour.
       sp_color.edit().putInt("color_bg", picker.getColor()).apply();

        finish();}
}
