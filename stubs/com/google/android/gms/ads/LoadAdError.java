// Stand-in for Google Mobile Ads, which no registry here serves: a plain placeholder, no real ads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
