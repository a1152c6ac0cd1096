// Stand-in for the Tapsell ad SDK's ad (see Tapsell.java): showing it plays nothing and reports a
// finished view to the reward listener on the main looper, after show has returned.
package ir.tapsell.sdk;

import android.content.Context;

import java.util.UUID;

public class TapsellAd {
    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }

    public void show(Context context, TapsellShowOptions options) {
        final TapsellRewardListener listener = Tapsell.rewardListener;
        ir.tapsell.sdk.b.e.mainHandler.post(() -> {
            if (listener != null)
                listener.onAdShowFinished(TapsellAd.this, true);
        });
    }
}
