/*
 * Lets the user choose an interval, labelled in minutes, with a discrete seek bar. It saves the
 * value under "update_weather" in the "Update_Weather" preferences file when Ok is pressed, and
 * the default is 30. Unlike the size dialogs it reuses the same layout but drives the number text
 * instead of a text size, and both texts stay at 22 sp.
 */
package com.dravevia.widget.pix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class DialogUpdateWeather extends AppCompatActivity implements DiscreteSeekBar.OnProgressChangeListener {

    DiscreteSeekBar seekbar;
    private TextView mTextValue, tv;
    private TextView tv_size;
    SharedPreferences sp_update_weather;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_size);

        sp_update_weather = getSharedPreferences("Update_Weather", Context.MODE_PRIVATE);

        tv_size = findViewById(R.id.tv_size);

        seekbar = findViewById(R.id.seekBar);
        // The saved value is set before the listener is attached, so onProgressChanged is not
        // called here. The number text is filled from preferences below instead.
        seekbar.setProgress(sp_update_weather.getInt("update_weather", 30));
        seekbar.setOnProgressChangeListener(this);

        tv = findViewById(R.id.textView1);
        tv.setTextSize(22);
        // tv shows the number and mTextValue the fixed " min" suffix beside it, so a saved 45
        // reads as "45 min".
        tv.setText(String.valueOf(sp_update_weather.getInt("update_weather", 30)));
        mTextValue = findViewById(R.id.textView2);
        mTextValue.setTextSize(22);
        mTextValue.setText(" min");
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
        // Only the label follows the bar here. The value is persisted by Ok alone, so leaving the
        // screen any other way discards it.
        tv.setText(String.valueOf(seekbar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
    public void Ok(View v){ sp_update_weather.edit().putInt("update_weather", seekbar.getProgress()).apply();
                            finish();}

}
