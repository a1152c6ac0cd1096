package ir.tapsell.sdk.b;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.a_2;
import ir.tapsell.sdk.c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delivers onNoAdAvailable to the listeners after taking them off the zone-less list or dropping
 * the zone's entry. A later request, also one made from the callback, must register again.
 */
class e$4 implements Runnable {
    final e b;
    final String a;

    e$4(e dispatcher, String zoneId) {
        this.b = dispatcher;
        this.a = zoneId;
    }

    public void run() {
        if (ir.tapsell.sdk.a.e.b()) {
            if (this.a == null) {
                Iterator<TapsellAdRequestListener> iterator = new ArrayList<>(this.b.e).iterator();
                this.b.e.clear();
                while (iterator.hasNext()) {
                    TapsellAdRequestListener listener = (TapsellAdRequestListener) iterator.next();
                    if (listener != null) {
                        listener.onNoAdAvailable();
                    }
                }
                return;
            }
            List<TapsellAdRequestListener> listenerList;
            if (this.b.d.containsKey(this.a)) {
                listenerList = (List) this.b.d.remove(this.a);
            } else {
                // For an unknown zone the fresh list is empty, so nothing is called.
                listenerList = this.b.b();
            }
            Iterator<TapsellAdRequestListener> iterator2 = listenerList.iterator();
            while (iterator2.hasNext()) {
                TapsellAdRequestListener listener = (TapsellAdRequestListener) iterator2.next();
                if (listener != null) {
                    listener.onNoAdAvailable();
                }
                iterator2.remove();
            }
        } else if (ir.tapsell.sdk.a.e.a()) {
            // The raw zone id is sent, and it may be null here.
            UnityPlayer.UnitySendMessage("TapsellManager", "NotifyNoAdAvailable", this.a);
        } else if (ir.tapsell.sdk.a.e.c()) {
            ir.tapsell.sdk.f.a(this.a);
        } else if (ir.tapsell.sdk.a.e.d()) {
            c_2.a(this.a);
        } else if (ir.tapsell.sdk.a.e.e()) {
            a_2.a(this.a);
        }
    }
}
