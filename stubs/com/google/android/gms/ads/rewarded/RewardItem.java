// Stand-in for Google Mobile Ads (19.x API), which no registry serves: no ad service here (see README).
package com.google.android.gms.ads.rewarded;

/**
 * Holds no reward type or amount, unlike the SDK's RewardItem.
 */
public final class RewardItem {
}
