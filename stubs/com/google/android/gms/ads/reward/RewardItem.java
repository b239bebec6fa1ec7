// Stand-in for Google Mobile Ads (an ad service, not served here): the reward of a watched ad.
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final int amount;

    RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
