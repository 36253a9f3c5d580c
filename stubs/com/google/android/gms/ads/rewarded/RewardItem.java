// Stand-in for Google Mobile Ads, which no registry here serves: a plain placeholder, no real ads.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
