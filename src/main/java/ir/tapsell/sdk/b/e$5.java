package ir.tapsell.sdk.b;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.a_2;
import ir.tapsell.sdk.c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delivers onNoNetwork after taking the listeners off the zone-less list or dropping the zone's
 * entry, so a listener is used for one result only, unless it registers again.
 */
class e$5 implements Runnable {
    final e b;
    final String a;

    e$5(e dispatcher, String zoneId) {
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
                        listener.onNoNetwork();
                    }
                }
                return;
            }
            List<TapsellAdRequestListener> listenerList;
            if (this.b.d.containsKey(this.a)) {
                listenerList = (List) this.b.d.remove(this.a);
            } else {
                // For an unknown zone the fresh list is empty, so no listener runs.
                listenerList = this.b.b();
            }
            Iterator<TapsellAdRequestListener> iterator2 = listenerList.iterator();
            while (iterator2.hasNext()) {
                TapsellAdRequestListener listener = (TapsellAdRequestListener) iterator2.next();
                if (listener != null) {
                    listener.onNoNetwork();
                }
                iterator2.remove();
            }
        } else if (ir.tapsell.sdk.a.e.a()) {
            // The raw zone id is sent as the message and may be null.
            UnityPlayer.UnitySendMessage("TapsellManager", "NotifyNoNetwork", this.a);
        } else if (ir.tapsell.sdk.a.e.c()) {
            ir.tapsell.sdk.f.b(this.a);
        } else if (ir.tapsell.sdk.a.e.d()) {
            c_2.b(this.a);
        } else if (ir.tapsell.sdk.a.e.e()) {
            a_2.b(this.a);
        }
    }
}
