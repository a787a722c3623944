/*
 * Shows logo formats as radio buttons, restores the saved choice, and on a new selection stores
 * its position under "selected_logo" in the "Data_Format" preferences, may show an interstitial
 * ad, and closes. The "prew_ads" flag in "Setting_Format", which reads true when unset, controls
 * both ads and access. When it is true, the Appodeal interstitial is initialised at start and
 * shown on selection, and the three time-format options are disabled and labelled with the pro
 * string. Order in onCreate matters: the saved button is checked before the change listener is
 * attached.
 */
package com.dravevia.widget.pix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Logo_Format_Dialog extends AppCompatActivity {
    /**
     * Position of the chosen button among the group's children, read from and written to
     * "selected_logo".
     */
    private int selected_logo;
    SharedPreferences sharedPreferences;
    /**
     * Kept for the activity's lifetime, and the change listener writes through it.
     */
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate, so the time-format labels show that moment and do not tick while the
     * screen is open.
     */
    Calendar mCalendar;
    SimpleDateFormat df;
    InterstitialAd mInterstitialAd;
    AdView adView;
    SharedPreferences sp_full;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logo);
        sp_full = getSharedPreferences("Setting_Format", Context.MODE_PRIVATE);

        sharedPreferences = getSharedPreferences("Data_Format", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        mCalendar = Calendar.getInstance();

        // Ads are initialised here, before the listener exists, so any show requested from
        // клик_межстраничное follows this setup. The method does nothing unless "prew_ads" is
        // true.
        загрузка_баннера();

        RadioButton r4 = findViewById(R.id.r4);
        RadioButton r5 = findViewById(R.id.r5);
        RadioButton r6 = findViewById(R.id.r6);
        RadioButton r7 = findViewById(R.id.r7);
        RadioButton r8 = findViewById(R.id.r8);
        RadioButton r9 = findViewById(R.id.r9);
        RadioButton r10 = findViewById(R.id.r10);
        RadioButton r11 = findViewById(R.id.r11);
        RadioButton r12 = findViewById(R.id.r12);
        RadioButton r13 = findViewById(R.id.r13);
        RadioButton r18 = findViewById(R.id.r18);

        RadioButton r20 = findViewById(R.id.r20);
        RadioButton r21 = findViewById(R.id.r21);
        RadioButton r22 = findViewById(R.id.r22);

        RadioGroup radiogroup = findViewById(R.id.size);

        // An unset value gives 0, which checks r0. The chain maps each value from 0 to 27 to
        // R.id.r0 through R.id.r27, and any other value checks nothing. Since the listener saves
        // indexOfChild, the mapping holds only while the Nth child of the group is button rN.
        selected_logo = sharedPreferences.getInt("selected_logo", 0);
        if (selected_logo==0) radiogroup.check(R.id.r0);
        if (selected_logo==1) radiogroup.check(R.id.r1);
        if (selected_logo==2) radiogroup.check(R.id.r2);
        if (selected_logo==3) radiogroup.check(R.id.r3);

        if (selected_logo==4) radiogroup.check(R.id.r4);
        if (selected_logo==5) radiogroup.check(R.id.r5);
        if (selected_logo==6) radiogroup.check(R.id.r6);
        if (selected_logo==7) radiogroup.check(R.id.r7);
        if (selected_logo==8) radiogroup.check(R.id.r8);
        if (selected_logo==9) radiogroup.check(R.id.r9);
        if (selected_logo==10) radiogroup.check(R.id.r10);
        if (selected_logo==11) radiogroup.check(R.id.r11);
        if (selected_logo==12) radiogroup.check(R.id.r12);
        if (selected_logo==13) radiogroup.check(R.id.r13);
        if (selected_logo==14) radiogroup.check(R.id.r14);
        if (selected_logo==15) radiogroup.check(R.id.r15);
        if (selected_logo==16) radiogroup.check(R.id.r16);
        if (selected_logo==17) radiogroup.check(R.id.r17);
        if (selected_logo==18) radiogroup.check(R.id.r18);
        if (selected_logo==19) radiogroup.check(R.id.r19);

        if (selected_logo==20) radiogroup.check(R.id.r20);
        if (selected_logo==21) radiogroup.check(R.id.r21);
        if (selected_logo==22) radiogroup.check(R.id.r22);
        if (selected_logo==23) radiogroup.check(R.id.r23);
        if (selected_logo==24) radiogroup.check(R.id.r24);
        if (selected_logo==25) radiogroup.check(R.id.r25);
        if (selected_logo==26) radiogroup.check(R.id.r26);
        if (selected_logo==27) radiogroup.check(R.id.r27);

        // The three labels come from the same instant. For 14:05 they read "14:05", "PM 2:05" and
        // "2:05" in an English locale. The AM/PM text follows the default locale.
        df = new SimpleDateFormat("HH:mm");
        String formattedDate20 = df.format(mCalendar.getTime());

        df = new SimpleDateFormat("a h:mm");
        String formattedDate21 = df.format(mCalendar.getTime());

        df = new SimpleDateFormat("h:mm");
        String formattedDate22 = df.format(mCalendar.getTime());

        // Attached after the restore chain, so checking the saved button above does not save, show
        // an ad or close the screen.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId)
            {
                RadioButton checkedRadioButton = rGroup.findViewById(checkedId);
                int checkedIndex = rGroup.indexOfChild(checkedRadioButton);
                // commit() writes synchronously, so the choice is on disk before finish() closes
                // the screen.
                editor.putInt("selected_logo", checkedIndex); editor.commit();
                // The interstitial is attempted only when "prew_ads" is true. The screen closes
                // either way.
                клик_межстраничное();
                finish();
            }
        });

        // The default of true means a missing flag locks the three time formats.
        if (sp_full.getBoolean("prew_ads", true))
        {

            // Disabled buttons cannot be checked by touch, but the restore chain above can still
            // check one if its index was saved earlier.
            r20.setEnabled(false);
            r21.setEnabled(false);
            r22.setEnabled(false);
            // The label always shows the current time, with the pro suffix appended only in this
            // locked branch.
            r20.setText(formattedDate20 + " " + getString(R.string.pro));
            r21.setText(formattedDate21 + " " + getString(R.string.pro));
            r22.setText(formattedDate22 + " " + getString(R.string.pro));
        }
        else
        {
            // In the unlocked branch the same labels appear without the suffix and can be
            // selected.
            r20.setEnabled(true);
            r21.setEnabled(true);
            r22.setEnabled(true);
            r20.setText(formattedDate20);
            r21.setText(formattedDate21);
            r22.setText(formattedDate22);
        }
    }

    public void загрузка_баннера(){

        // Setup happens only while "prew_ads" is true, and otherwise the method returns without
        // touching the ad SDK.
        if (sp_full.getBoolean("prew_ads", true))
        {

            try{
                    String appKey = "YOUR_APPODEAL_APP_KEY";
                    // ad type 1: interstitial
                    Appodeal.initialize(this, appKey, 1);
                    Appodeal.isLoaded(1);

                Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                    @Override
                    public void onInterstitialLoaded(boolean isPrecache) {
                        // Called when interstitial is loaded
                    }
                    @Override
                    public void onInterstitialFailedToLoad() {
                        // Called when interstitial failed to load
                    }

                    @Override
                    public void onInterstitialShown() {
                        // Called when interstitial is shown
                    }

                    @Override
                    public void onInterstitialClicked() {
                        // Called when interstitial is clicked
                    }
                    @Override
                    public void onInterstitialClosed() {
                        // Called when interstitial is closed
                    }
                });

            }
            catch (Resources.NotFoundException e){
                // Only Resources.NotFoundException is caught and logged. Any other exception from
                // initialisation propagates out to onCreate.
                e.printStackTrace();
            }
        }
    }

    public void клик_межстраничное() {

        // The same flag that guarded initialisation is checked, so a show is requested only under
        // the condition that set the SDK up.
        if (sp_full.getBoolean("prew_ads", true))
        {
            // Type 1 matches the type passed to initialize in загрузка_баннера.
            Appodeal.show(this, 1);
        }
    }
}
