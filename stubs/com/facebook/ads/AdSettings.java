// Stand-in for Facebook Audience Network (com.facebook.ads): the ad service is not rebuilt here; every load answers "no fill".
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
