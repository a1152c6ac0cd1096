/*
 * Runs one rewarded-ad cycle. requestAd asks the ad SDK for an ad and registers this singleton as
 * both the request listener and the reward listener. The request callbacks record whether a usable
 * ad is held, and showAd plays that ad. When playback ends, onAdShowFinished shows a toast on the
 * activity given to showAd and adds 3 coins only if the ad was watched to the end. requestAd must
 * run before any reward arrives, because it creates the Coins store that the reward path writes
 * to.
 */
package abstractarrow.reza.jadvalclassic.utilities;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.game_managers.Coins;

import android.app.Activity;

import com.onurciner.toastox.ToastOX;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class TapsellMgr implements TapsellAdRequestListener,TapsellRewardListener {
    private boolean isAdAvailable;
    private TapsellAd tapsellAd;
    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to reach it.
     */
    private static TapsellMgr ourInstance = new TapsellMgr();
    private Activity activity;
    private Coins coins;

    public static TapsellMgr getInstance() {
        return ourInstance;
    }

    private TapsellMgr() {
    }

    public void requestAd(Activity activity) {
        TapsellAdRequestOptions options = new TapsellAdRequestOptions();
        options.setCacheType(2);
        // The zone argument is passed as null, and the result comes back later through the
        // listener methods below, not as a return value.
        Tapsell.requestAd(activity, null, options, this);
        Tapsell.setRewardListener(this);
        coins = new Coins(activity);
    }

    public boolean checkAdAvailability() {
        return isAdAvailable;
    }

    public void showAd(Activity activity) {
        TapsellShowOptions options = new TapsellShowOptions();
        options.setBackDisabled(false);
        options.setRotationMode(2);
        // This uses the ad saved by onAdAvailable, so callers check checkAdAvailability first,
        // because every other request callback leaves tapsellAd null.
        tapsellAd.show(activity,options);
        // It is kept only for the toasts in onAdShowFinished, which clears it afterwards.
        this.activity = activity;
    }

    @Override
    public void onError(String s) {
        isAdAvailable = false;
        tapsellAd = null;
    }

    @Override
    public void onAdAvailable(TapsellAd tapsellAd) {
        isAdAvailable = true;
        this.tapsellAd = tapsellAd;
    }

    @Override
    public void onNoAdAvailable() {
        isAdAvailable = false;
        tapsellAd = null;
    }

    @Override
    public void onNoNetwork() {
        isAdAvailable = false;
        tapsellAd = null;
    }

    @Override
    public void onExpiring(TapsellAd tapsellAd) {
        // An expiring ad counts as gone, so the next showAd needs a new request first.
        isAdAvailable = false;
        this.tapsellAd = null;
    }

    @Override
    public void onAdShowFinished(TapsellAd ad, boolean completed) {
        if (completed) {
            ToastOX.info(activity,activity.getString(R.string.reward_3_coins),7000);
            coins.addCoins(3);
        } else {
            ToastOX.warning(activity,activity.getString(R.string.see_ad_complete),5000);
        }
        activity = null;
    }
}
