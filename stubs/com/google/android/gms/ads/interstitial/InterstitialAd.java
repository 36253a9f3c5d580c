// Stand-in for Google Mobile Ads, which no registry here serves: a plain placeholder, no real ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A load always delivers an ad, later on the main thread; showing it opens a plain dialog.
 */
public class InterstitialAd {

    /**
     * Always succeeds here; the real load can fail.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Anuncio").setPositiveButton("Cerrar", null).show();
    }
}
