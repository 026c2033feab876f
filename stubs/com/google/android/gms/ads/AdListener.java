// Stand-in for Google Mobile Ads' AdListener (see README, "Stand-ins"): only the members this
// app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
