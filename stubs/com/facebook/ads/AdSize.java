// Stand-in for Facebook Audience Network (com.facebook.ads): the ad service is not rebuilt here; every load answers "no fill".
package com.facebook.ads;

public class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
