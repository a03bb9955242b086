package ir.lormeto.tarkibax;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the interstitial held in MACNBD's slots when one is loaded (the com.facebook.ads one first),
 * then starts the screen that the extra "new_adactivity" names (AutoBlending, ImageEffect, ShapeBlend)
 * and finishes.
 */
public class AdLaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.facebook.ads.InterstitialAd interstitialAd_facebookObj = MACNBD.interstitialAd_facebook;
        InterstitialAd interstitialAd_admobObj = MACNBD.interstitialAd_admob;
        if (interstitialAd_facebookObj != null && interstitialAd_facebookObj.isAdLoaded()) {
            interstitialAd_facebookObj.show();
        } else if (interstitialAd_admobObj != null && interstitialAd_admobObj.isLoaded()) {
            interstitialAd_admobObj.show();
        }

        String screenName = getIntent().getStringExtra("new_adactivity");
        try {
            startActivity(new Intent(this, Class.forName("ir.lormeto.tarkibax." + screenName)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }
}
