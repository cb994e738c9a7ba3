// Stand-in for Google Mobile Ads' AdSize: a banner's height in dp (the width follows the parent).
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Fixed at 50 dp here; the library's smart banner height follows the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
