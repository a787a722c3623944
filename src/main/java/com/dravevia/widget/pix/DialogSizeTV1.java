/*
 * Same size-picker screen as the logo dialog, but for the key "size_logo_tv1" in the shared
 * "Size_logo" preferences file, with a default of 28. The reference "12 -" stays at 28 sp while
 * the sample "12" follows the seek bar, and the chosen size is stored only when Ok is pressed.
 */
package com.dravevia.widget.pix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class DialogSizeTV1 extends AppCompatActivity implements DiscreteSeekBar.OnProgressChangeListener {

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
        tv_size.setText(getString(R.string.tv_size)+ ": 28");

        seekbar = findViewById(R.id.seekBar);
        // Set before the listener is attached, so this initial value does not trigger
        // onProgressChanged. The sample's size is set explicitly below instead.
        seekbar.setProgress(sp_size_logo.getInt("size_logo_tv1", 28));
        seekbar.setOnProgressChangeListener(this);

        tv = findViewById(R.id.textView1);
        tv.setTextSize(28);
        tv.setText("12 -");
        mTextValue = findViewById(R.id.textView2);
        // The sample starts at the saved size, which matches the bar's position.
        mTextValue.setTextSize(sp_size_logo.getInt("size_logo_tv1", 28));
        mTextValue.setText("12");
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
        // The bar's current progress becomes the sample's size in sp on every change.
        mTextValue.setTextSize(seekbar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
    /**
     * apply() stores the progress under "size_logo_tv1", leaving "size_logo" and "size_logo_tv2"
     * in the same file untouched.
     */
    public void Ok(View v){ sp_size_logo.edit().putInt("size_logo_tv1",seekbar.getProgress()).apply();
        finish();}
}
