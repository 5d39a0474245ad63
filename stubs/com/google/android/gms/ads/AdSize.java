// Stand-in for AdMob's AdSize (play-services-ads is not served here): only the size that is used.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
