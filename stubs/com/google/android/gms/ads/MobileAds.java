// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the ad service is not rebuilt here; every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
