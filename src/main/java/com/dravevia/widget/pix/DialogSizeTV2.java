/*
 * Size-picker screen for the key "size_logo_tv2" in the shared "Size_logo" preferences file, with
 * a default of 18. A reference "Thursday -" stays at 18 sp while the sample "Thursday" follows the
 * seek bar, and only Ok writes the chosen size.
 */
package com.dravevia.widget.pix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class DialogSizeTV2 extends AppCompatActivity implements DiscreteSeekBar.OnProgressChangeListener {

    DiscreteSeekBar seekbar;
    private TextView mTextValue, tv;
    private TextView tv_size;
    SharedPreferences sp_size_logo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_size);

        sp_size_logo = getSharedPreferences("Size_logo", Context.MODE_PRIVATE);

        tv_size = findViewById(R.id.tv_size);
        tv_size.setText(getString(R.string.tv_size)+ ": 18");

        seekbar = findViewById(R.id.seekBar);
        // Applied before registering the listener, so restoring the saved value does not go
        // through onProgressChanged. The sample's size is set directly below.
        seekbar.setProgress(sp_size_logo.getInt("size_logo_tv2", 18));
        seekbar.setOnProgressChangeListener(this);

        tv = findViewById(R.id.textView1);
        tv.setTextSize(18);
        tv.setText("Thursday -");
        mTextValue = findViewById(R.id.textView2);
        // The sample starts at the saved size so that it agrees with the bar.
        mTextValue.setTextSize(sp_size_logo.getInt("size_logo_tv2", 18));
        mTextValue.setText("Thursday");
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
        // Each change resizes the sample to the bar's progress, taken as sp.
        mTextValue.setTextSize(seekbar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
    /**
     * Writes only "size_logo_tv2", and other keys in "Size_logo" are kept. Closing the screen
     * another way keeps the old value.
     */
    public void Ok(View v){ sp_size_logo.edit().putInt("size_logo_tv2",seekbar.getProgress()).apply();
        finish();}
}
