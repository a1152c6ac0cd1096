package ir.tapsell.sdk.b;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.a.g;
import ir.tapsell.sdk.a.k;
import ir.tapsell.sdk.a.o;
import ir.tapsell.sdk.a_2;
import ir.tapsell.sdk.c_2;
import ir.tapsell.sdk.e_2;

/**
 * Delivers onAdAvailable to the zone's listeners, or to the zone-less list when zoneId is null.
 */
class e$2 implements Runnable {
    final e c;
    final String a;
    final TapsellAd b;

    e$2(e dispatcher, String zoneId, TapsellAd ad) {
        this.c = dispatcher;
        this.a = zoneId;
        this.b = ad;
    }

    public void run() {
        // On this path listeners are called but, unlike every other result, not removed, so they
        // stay registered for the zone. An unknown zone does nothing.
        if (ir.tapsell.sdk.a.e.b()) {
            if (this.a == null) {
                for (TapsellAdRequestListener listener : this.c.e) {
                    if (listener != null) {
                        listener.onAdAvailable(this.b);
                    }
                }
                return;
            } else if (this.c.d.containsKey(this.a)) {
                for (TapsellAdRequestListener listener2 : this.c.d.get(this.a)) {
                    if (listener2 != null) {
                        listener2.onAdAvailable(this.b);
                    }
                }
                return;
            } else {
                return;
            }
        }
        if (ir.tapsell.sdk.a.e.a()) {
            // Each remaining branch first hands the ad to e_2.a, then sends the zone id and ad id
            // onward.
            e_2.a(this.b);
            // The Unity receiver is the object "TapsellManager", method "NotifyAdAvailable".
            UnityPlayer.UnitySendMessage("TapsellManager", "NotifyAdAvailable", new o(this.a, this.b.getId()).a());
        } else if (ir.tapsell.sdk.a.e.c()) {
            e_2.a(this.b);
            ir.tapsell.sdk.f.a(new k(this.a, this.b.getId()));
        } else if (ir.tapsell.sdk.a.e.d()) {
            e_2.a(this.b);
            c_2.a(new g(this.a, this.b.getId()));
        } else if (ir.tapsell.sdk.a.e.e()) {
            e_2.a(this.b);
            a_2.a(new ir.tapsell.sdk.a.b(this.a, this.b.getId()));
        }
    }
}
