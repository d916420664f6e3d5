// Stand-in for Google Mobile Ads, which can't be had here: the reward of a watched video.
package com.google.android.gms.ads.reward;

/**
 * Lacks the library's getType and getAmount.
 */
public class RewardItem {
}
