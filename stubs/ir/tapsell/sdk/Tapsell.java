// Stand-in for the Tapsell ad SDK: there is no ad server here. A request is registered with the
// SDK's own dispatcher (ir.tapsell.sdk.b.e) and answered through it: no network gives onNoNetwork,
// otherwise a new ad is available. initialize starts the suggested-app report (ir.tapsell.sdk.b.f).
package ir.tapsell.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.tapsell.sdk.b.e;

public class Tapsell {
    static TapsellRewardListener rewardListener;

    public static void initialize(Context context, String appKey) {
        ir.tapsell.sdk.b.f.a(context);
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options, TapsellAdRequestListener listener) {
        e.a().a(zoneId, listener);
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            e.a().c(zoneId);
        } else {
            e.a().a(zoneId, new TapsellAd());
        }
    }

    public static void setRewardListener(TapsellRewardListener listener) {
        rewardListener = listener;
    }
}
