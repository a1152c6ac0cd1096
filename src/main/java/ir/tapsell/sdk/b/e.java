package ir.tapsell.sdk.b;

import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;

/**
 * Single dispatcher that posts ad request results to the main looper. Listeners are kept in one
 * list for requests without a zone id and one list per zone id.
 */
public final class e {
    public static final Handler a_3;
    private static final Semaphore c;
    private static e b;
    /**
     * Keys are held weakly, so a zone's entry can vanish once nothing else references that zone id
     * string.
     */
    final Map<String, List<TapsellAdRequestListener>> d = Collections.synchronizedMap(new WeakHashMap());
    final List<TapsellAdRequestListener> e = b();

    static {
        a_3 = new Handler(Looper.getMainLooper());
        c = new Semaphore(1);
        b = null;
    }

    /**
     * Double-checked creation behind a one-permit semaphore. If acquire throws, the error is
     * passed to c.a.a and creation still goes ahead.
     */
    public static e a() {
        if (b == null) {
            try {
                c.acquire();
            } catch (Throwable e) {
                ir.tapsell.sdk.c.a.a(e);
            }
            if (b == null) {
                b = new e();
            }
            c.release();
        }
        return b;
    }

    final List<TapsellAdRequestListener> b() {
        return Collections.synchronizedList(new ArrayList());
    }

    public void a(String zoneId) {
        // Every result method posts a Runnable, so listener callbacks always run on the main
        // thread, never on the caller's.
        a_3.post(new e$1(this, zoneId));
    }

    public void a(String zoneId, TapsellAd ad) {
        a_3.post(new e$2(this, zoneId, ad));
    }

    /**
     * Registration replaces rather than adds. A null zone clears the shared list and any other
     * zone clears its own list, so each holds one listener afterwards.
     */
    public void a(String zoneId, TapsellAdRequestListener listener) {
        if (zoneId == null) {
            this.e.clear();
            this.e.add(listener);
        } else {
            List<TapsellAdRequestListener> listenersList;
            if (this.d.containsKey(zoneId)) {
                listenersList = (List) this.d.get(zoneId);
                listenersList.clear();
            } else {
                listenersList = b();
            }
            listenersList.add(listener);
            this.d.put(zoneId, listenersList);
        }
    }

    public void a(String zoneId, String errorMessage) {
        a_3.post(new e$3(this, zoneId, errorMessage));
    }

    public void b(String zoneId) {
        a_3.post(new e$4(this, zoneId));
    }

    public void b(String zoneId, TapsellAd ad) {
        a_3.post(new e$6(this, zoneId, ad));
    }

    public void c(String zoneId) {
        a_3.post(new e$5(this, zoneId));
    }
}
