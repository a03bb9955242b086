/*
 * Application subclass holding process-wide static slots: a gallery image Uri, starting null, and
 * two interstitial ads.
 */
package ir.lormeto.tarkibax;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.ads.InterstitialAd;

public class MACNBD extends Application {
    public static Uri galleryImage = null;

    public static InterstitialAd interstitialAd_admob;
    public static com.facebook.ads.InterstitialAd interstitialAd_facebook;
}
