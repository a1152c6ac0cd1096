package ir.tapsell.sdk.b;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.a.g;
import ir.tapsell.sdk.a.k;
import ir.tapsell.sdk.a.o;
import ir.tapsell.sdk.a_2;
import ir.tapsell.sdk.c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delivers onExpiring. Unlike the available path, listeners are removed before they are called, so
 * an expiring ad ends the registration for that zone or the zone-less list, unless the callback
 * registers again.
 */
class e$6 implements Runnable {
    final e c;
    final String a;
    final TapsellAd b;

    e$6(e dispatcher, String zoneId, TapsellAd ad) {
        this.c = dispatcher;
        this.a = zoneId;
        this.b = ad;
    }

    public void run() {
        if (ir.tapsell.sdk.a.e.b()) {
            if (this.a == null) {
                Iterator<TapsellAdRequestListener> iterator = new ArrayList<>(this.c.e).iterator();
                this.c.e.clear();
                while (iterator.hasNext()) {
                    TapsellAdRequestListener listener = (TapsellAdRequestListener) iterator.next();
                    if (listener != null) {
                        listener.onExpiring(this.b);
                    }
                }
                return;
            }
            List<TapsellAdRequestListener> listenerList;
            if (this.c.d.containsKey(this.a)) {
                listenerList = (List) this.c.d.remove(this.a);
            } else {
                // For an unknown zone the fresh list is empty, so nothing is called.
                listenerList = this.c.b();
            }
            Iterator<TapsellAdRequestListener> iterator2 = listenerList.iterator();
            while (iterator2.hasNext()) {
                TapsellAdRequestListener listener = (TapsellAdRequestListener) iterator2.next();
                if (listener != null) {
                    listener.onExpiring(this.b);
                }
                iterator2.remove();
            }
        } else if (ir.tapsell.sdk.a.e.a()) {
            // Unity gets the zone id and the ad id of the expiring ad. Other branches send the
            // same pair without passing the ad to e_2.
            UnityPlayer.UnitySendMessage("TapsellManager", "NotifyExpiring", new o(this.a, this.b.getId()).a());
        } else if (ir.tapsell.sdk.a.e.c()) {
            ir.tapsell.sdk.f.b(new k(this.a, this.b.getId()));
        } else if (ir.tapsell.sdk.a.e.d()) {
            c_2.b(new g(this.a, this.b.getId()));
        } else if (ir.tapsell.sdk.a.e.e()) {
            a_2.b(new ir.tapsell.sdk.a.b(this.a, this.b.getId()));
        }
    }
}
