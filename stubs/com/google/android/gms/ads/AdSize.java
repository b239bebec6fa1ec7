// Stand-in for Google Mobile Ads (an ad service, not served here): the banner size constant.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize FULL_BANNER = new AdSize();
}
