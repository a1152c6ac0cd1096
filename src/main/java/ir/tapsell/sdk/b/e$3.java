package ir.tapsell.sdk.b;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.a.h;
import ir.tapsell.sdk.a.l;
import ir.tapsell.sdk.a.p;
import ir.tapsell.sdk.a_2;
import ir.tapsell.sdk.c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delivers onError and unregisters. The listeners are taken off the zone-less list, or the zone's
 * entry is dropped from the map, before they are notified, so one that requests again from its
 * callback stays registered.
 */
class e$3 implements Runnable {
    final e c;
    final String a;
    final String b;

    e$3(e dispatcher, String zoneId, String errorMessage) {
        this.c = dispatcher;
        this.a = zoneId;
        this.b = errorMessage;
    }

    public void run() {
        if (ir.tapsell.sdk.a.e.b()) {
            if (this.a == null) {
                // The loop runs over a copy, so a callback that registers again does not break it.
                Iterator<TapsellAdRequestListener> iterator = new ArrayList<>(this.c.e).iterator();
                this.c.e.clear();
                while (iterator.hasNext()) {
                    TapsellAdRequestListener listener = (TapsellAdRequestListener) iterator.next();
                    if (listener != null) {
                        listener.onError(this.b);
                    }
                }
                return;
            }
            List<TapsellAdRequestListener> listenerList;
            if (this.c.d.containsKey(this.a)) {
                listenerList = (List) this.c.d.remove(this.a);
            } else {
                // For an unknown zone the fresh list is empty, so no listener is called.
                listenerList = this.c.b();
            }
            Iterator<TapsellAdRequestListener> iterator2 = listenerList.iterator();
            while (iterator2.hasNext()) {
                TapsellAdRequestListener listener = (TapsellAdRequestListener) iterator2.next();
                if (listener != null) {
                    listener.onError(this.b);
                }
                iterator2.remove();
            }
        } else if (ir.tapsell.sdk.a.e.a()) {
            // Unity receives the zone id and error message together.
            UnityPlayer.UnitySendMessage("TapsellManager", "NotifyError", new p(this.a, this.b).a());
        } else if (ir.tapsell.sdk.a.e.c()) {
            ir.tapsell.sdk.f.a(new l(this.a, this.b));
        } else if (ir.tapsell.sdk.a.e.d()) {
            c_2.a(new h(this.a, this.b));
        } else if (ir.tapsell.sdk.a.e.e()) {
            a_2.a(new ir.tapsell.sdk.a.c(this.a, this.b));
        }
    }
}
