package com.velsavel.fbvideos;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Constructing this starts loading an interstitial, which is shown as soon as it has loaded.
 */
public class Pt_LargeAddShow {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Must be an Activity, since the interstitial is shown over it.
     */
    Activity mContext;
    public InterstitialAd interstitial;
    public  Pt_LargeAddShow(Activity mcontext)
    {
    	mContext=mcontext;
    	 init();
    }
    
    private void init() {
        
        
        // Create an interstitial. You'll use this object to load and
        // show the interstitial.
        interstitial = new InterstitialAd(mContext);

        // Set the interstitial's ad unit ID.
        interstitial.setAdUnitId(AD_UNIT_ID);

        // Load an ad for this interstitial object.
        AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		.build();
        // Requests from the emulator are marked as test requests.
        interstitial.loadAd(adRequest);

        // Show the interstitial as soon as it has loaded.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    public void displayInterstitial() {
        Log.e("LARGE ADD","Into display");
        // Does nothing until an ad has loaded, so early calls are harmless.
        if (interstitial.isLoaded()) {
        	Log.e("LARGE ADD","Into display "+interstitial.isLoaded());
            interstitial.show();
        }
    }
}
