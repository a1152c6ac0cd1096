// Stand-in for the Tapsell ad SDK's reward listener (see Tapsell.java).
package ir.tapsell.sdk;

public interface TapsellRewardListener {
    void onAdShowFinished(TapsellAd ad, boolean completed);
}
