/*
 * Application subclass whose two members are static slots for an AdMob and a Facebook interstitial
 * ad.
 */
package ir.lormeto.tarkibax;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;

public class MyApplicationClass extends Application {
    public static InterstitialAd interstitialAd_admob;
    public static com.facebook.ads.InterstitialAd interstitialAd_facebook;
}
