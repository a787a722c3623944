/*
 * Lets the user choose a text size with a discrete seek bar and previews it live. A reference text
 * stays fixed at 50 sp while the sample text beside it follows the bar. The value lives under
 * "size_logo" in the "Size_logo" preferences file, which the other two size dialogs share under
 * different keys, and it is saved only when Ok is pressed.
 */
package com.dravevia.widget.pix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class DialogSizeLogo extends AppCompatActivity implements DiscreteSeekBar.OnProgressChangeListener {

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
        tv_size.setText(getString(R.string.tv_size)+ ": 50");

        seekbar = findViewById(R.id.seekBar);
        // The saved size is applied before the listener is registered, so this setProgress does
        // not reach onProgressChanged. The preview size is therefore set directly further down.
        seekbar.setProgress(sp_size_logo.getInt("size_logo", 50));
        seekbar.setOnProgressChangeListener(this);

        tv = findViewById(R.id.textView1);
        tv.setTextSize(50);
        tv.setText("12 -");
        mTextValue = findViewById(R.id.textView2);
        // The sample starts at the saved size, default 50, so it lines up with the bar's starting
        // position.
        mTextValue.setTextSize(sp_size_logo.getInt("size_logo", 50));
        mTextValue.setText("12");
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
        // This reads the field instead of the callback argument. Both are the same bar, because
        // this listener is registered only on it. An int passed to setTextSize is treated as sp.
        mTextValue.setTextSize(seekbar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
    /**
     * Only this method writes, so backing out of the screen keeps the old size.
     */
    public void Ok(View v){ sp_size_logo.edit().putInt("size_logo",seekbar.getProgress()).apply();
        finish();}

}
