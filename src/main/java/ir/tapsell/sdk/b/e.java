/*
 * Sends ad request results to listeners through one shared instance. Listeners are registered per
 * zone id in a synchronized map, or in a separate list when the zone id is null, and each
 * registration replaces the one before it. Every result method only posts a Runnable to a
 * main-looper Handler, so deliveries run later on the main thread in the order they were posted.
 * Each Runnable either calls the registered listeners, when ir.tapsell.sdk.a.e.b() is true, or
 * forwards the result through the first of the other checks that is true. In the listener branch,
 * every result except ad-available also ends the registration.
 */
package ir.tapsell.sdk.b;

import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.a.g;
import ir.tapsell.sdk.a.h;
import ir.tapsell.sdk.a.k;
import ir.tapsell.sdk.a.l;
import ir.tapsell.sdk.a.o;
import ir.tapsell.sdk.a.p;
import ir.tapsell.sdk.a_2;
import ir.tapsell.sdk.c_2;
import ir.tapsell.sdk.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;

public final class e {
    /**
     * Bound to the main looper, so every posted delivery runs on the main thread, whatever thread
     * called the result method.
     */
    public static final Handler mainHandler;
    /**
     * It has one permit, so only one thread at a time can be inside the creation step of a().
     */
    private static final Semaphore creationLock;
    private static e instance;
    /**
     * Maps a zone id to its listener list. The WeakHashMap holds its keys weakly, so an entry
     * stays only while its zone id string is strongly reachable somewhere else.
     */
    final Map<String, List<TapsellAdRequestListener>> zoneListeners = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Holds at most one listener, because registration clears it before adding.
     */
    final List<TapsellAdRequestListener> zonelessListeners = newListenerList();

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        creationLock = new Semaphore(1);
        instance = null;
    }

    /**
     * Creates the shared instance lazily. The null check is repeated after the semaphore is taken,
     * so two threads that both saw null still create only one instance, and once it is set later
     * calls return it without locking.
     */
    public static e a() {
        if (instance == null) {
            try {
                creationLock.acquire();
            } catch (Throwable e) {
                ir.tapsell.sdk.c.a.a(e);
            }
            if (instance == null) {
                instance = new e();
            }
            creationLock.release();
        }
        return instance;
    }

    /**
     * Each list is wrapped as synchronized, so single add and clear calls from different threads
     * do not interleave.
     */
    final List<TapsellAdRequestListener> newListenerList() {
        return Collections.synchronizedList(new ArrayList<>());
    }

    public void a(String zoneId) {
        mainHandler.post(new DropListeners(this, zoneId));
    }

    /**
     * Ad-available keeps the registration, so the same listener also receives a later expiring,
     * error or no-network result for this zone.
     */
    public void a(String zoneId, TapsellAd ad) {
        mainHandler.post(new DeliverAdAvailable(this, zoneId, ad));
    }

    /**
     * Makes listener the only one for zoneId, or for zone-less requests when zoneId is null.
     * Example: zone "z" holds [A], and a("z", B) clears it to [] and then adds B, giving [B]. This
     * takes effect at once on the caller's thread while results are delivered later, so a result
     * that was posted before this call but has not yet run reaches the new listener.
     */
    public void a(String zoneId, TapsellAdRequestListener listener) {
        if (zoneId == null) {
            this.zonelessListeners.clear();
            this.zonelessListeners.add(listener);
        } else {
            List<TapsellAdRequestListener> listenersList;
            if (this.zoneListeners.containsKey(zoneId)) {
                listenersList = this.zoneListeners.get(zoneId);
                listenersList.clear();
            } else {
                listenersList = newListenerList();
            }
            listenersList.add(listener);
            // For a new list this put is required; for a reused list it stores the same list
            // again.
            this.zoneListeners.put(zoneId, listenersList);
        }
    }

    /**
     * These posting methods return at once, and the delivery runs when the main looper reaches the
     * posted message, never inside this call, even when it is made on the main thread.
     */
    public void a(String zoneId, String errorMessage) {
        mainHandler.post(new DeliverError(this, zoneId, errorMessage));
    }

    public void b(String zoneId) {
        mainHandler.post(new DeliverNoAdAvailable(this, zoneId));
    }

    public void b(String zoneId, TapsellAd ad) {
        mainHandler.post(new DeliverExpiring(this, zoneId, ad));
    }

    public void c(String zoneId) {
        mainHandler.post(new DeliverNoNetwork(this, zoneId));
    }

    /**
     * Posted by e.a(String): no listener callback is left for this result, so on the native platform
     * it only drops the zone's registration, or the zone-less list when zoneId is null. Other
     * platforms are sent nothing.
     */
    private static class DropListeners implements Runnable {
        final e dispatcher;
        final String zoneId;

        DropListeners(e dispatcher, String zoneId) {
            this.dispatcher = dispatcher;
            this.zoneId = zoneId;
        }

        /**
         * Does nothing when ir.tapsell.sdk.a.e.b() is false, because there is no other branch.
         */
        public void run() {
            if (ir.tapsell.sdk.a.e.b()) {
                if (this.zoneId == null) {
                    this.dispatcher.zonelessListeners.clear();
                } else {
                    // Removing a zone that is not there has no effect.
                    this.dispatcher.zoneListeners.remove(this.zoneId);
                }
            }
        }
    }

    /**
     * Delivers onAdAvailable without unregistering, so the listeners stay in place for later
     * results. In the listener branch a null zone id goes to the zone-less list and a known zone
     * goes to its own list, while an unknown zone is ignored. Otherwise the ad is first passed to
     * e_2.a, and then its zone id and ad id go to the target of the matching branch.
     */
    private static class DeliverAdAvailable implements Runnable {
        final e dispatcher;
        final String zoneId;
        final TapsellAd ad;

        DeliverAdAvailable(e dispatcher, String zoneId, TapsellAd ad) {
            this.dispatcher = dispatcher;
            this.zoneId = zoneId;
            this.ad = ad;
        }

        public void run() {
            if (ir.tapsell.sdk.a.e.b()) {
                if (this.zoneId == null) {
                    for (TapsellAdRequestListener listener : this.dispatcher.zonelessListeners) {
                        if (listener != null) {
                            listener.onAdAvailable(this.ad);
                        }
                    }
                    return;
                } else if (this.dispatcher.zoneListeners.containsKey(this.zoneId)) {
                    for (TapsellAdRequestListener listener : this.dispatcher.zoneListeners.get(this.zoneId)) {
                        if (listener != null) {
                            listener.onAdAvailable(this.ad);
                        }
                    }
                    return;
                } else {
                    return;
                }
            }
            // Reached only when ir.tapsell.sdk.a.e.b() was false, because every path inside the
            // block above returns.
            if (ir.tapsell.sdk.a.e.a()) {
                e_2.a(this.ad);
                // Sends a Unity message to a game object named TapsellManager with method
                // NotifyAdAvailable, carrying the result of a() on an o built from the zone id and
                // ad id.
                UnityPlayer.UnitySendMessage("TapsellManager", "NotifyAdAvailable", new o(this.zoneId, this.ad.getId()).a());
            } else if (ir.tapsell.sdk.a.e.c()) {
                e_2.a(this.ad);
                ir.tapsell.sdk.f.a(new k(this.zoneId, this.ad.getId()));
            } else if (ir.tapsell.sdk.a.e.d()) {
                e_2.a(this.ad);
                c_2.a(new g(this.zoneId, this.ad.getId()));
            } else if (ir.tapsell.sdk.a.e.e()) {
                e_2.a(this.ad);
                a_2.a(new ir.tapsell.sdk.a.b(this.zoneId, this.ad.getId()));
            }
        }
    }

    /**
     * Delivers onError and unregisters. The listeners are taken off the zone-less list, or the zone's
     * entry is dropped from the map, before they are notified, so one that requests again from its
     * callback stays registered.
     */
    private static class DeliverError implements Runnable {
        final e dispatcher;
        final String zoneId;
        final String errorMessage;

        DeliverError(e dispatcher, String zoneId, String errorMessage) {
            this.dispatcher = dispatcher;
            this.zoneId = zoneId;
            this.errorMessage = errorMessage;
        }

        /**
         * The first true check, in the order b(), a(), c(), d(), e() of ir.tapsell.sdk.a.e, picks
         * the path, and if none is true the error is dropped.
         */
        public void run() {
            if (ir.tapsell.sdk.a.e.b()) {
                if (this.zoneId == null) {
                    // The loop runs over a copy, so a callback that registers again does not break it.
                    Iterator<TapsellAdRequestListener> iterator = new ArrayList<>(this.dispatcher.zonelessListeners).iterator();
                    // Example: with the live list [A], the copy is [A] and the live list becomes
                    // []. A.onError then runs, and if A registers again, the live list ends as
                    // [A].
                    this.dispatcher.zonelessListeners.clear();
                    while (iterator.hasNext()) {
                        TapsellAdRequestListener listener = iterator.next();
                        if (listener != null) {
                            listener.onError(this.errorMessage);
                        }
                    }
                    return;
                }
                List<TapsellAdRequestListener> listenerList;
                if (this.dispatcher.zoneListeners.containsKey(this.zoneId)) {
                    // remove hands back the list itself, now detached from the map, so a new
                    // registration from a callback finds no entry and builds a separate list that
                    // this loop never touches.
                    listenerList = this.dispatcher.zoneListeners.remove(this.zoneId);
                } else {
                    // For an unknown zone the fresh list is empty, so no listener is called.
                    listenerList = this.dispatcher.newListenerList();
                }
                Iterator<TapsellAdRequestListener> iterator = listenerList.iterator();
                while (iterator.hasNext()) {
                    TapsellAdRequestListener listener = iterator.next();
                    if (listener != null) {
                        listener.onError(this.errorMessage);
                    }
                    // Empties the detached list one entry at a time; since it is no longer in the
                    // map, this does not affect any registration.
                    iterator.remove();
                }
            } else if (ir.tapsell.sdk.a.e.a()) {
                // The Unity path gets the zone id and message packed by a() on a p, and no
                // listener is touched there.
                UnityPlayer.UnitySendMessage("TapsellManager", "NotifyError", new p(this.zoneId, this.errorMessage).a());
            } else if (ir.tapsell.sdk.a.e.c()) {
                ir.tapsell.sdk.f.a(new l(this.zoneId, this.errorMessage));
            } else if (ir.tapsell.sdk.a.e.d()) {
                c_2.a(new h(this.zoneId, this.errorMessage));
            } else if (ir.tapsell.sdk.a.e.e()) {
                a_2.a(new ir.tapsell.sdk.a.c(this.zoneId, this.errorMessage));
            }
        }
    }

    /**
     * Delivers onNoAdAvailable to the listeners after taking them off the zone-less list or dropping
     * the zone's entry. A later request, also one made from the callback, must register again.
     */
    private static class DeliverNoAdAvailable implements Runnable {
        final e dispatcher;
        final String zoneId;

        DeliverNoAdAvailable(e dispatcher, String zoneId) {
            this.dispatcher = dispatcher;
            this.zoneId = zoneId;
        }

        /**
         * Uses the same order of checks as DeliverError, but here the other branches receive only
         * the zone id.
         */
        public void run() {
            if (ir.tapsell.sdk.a.e.b()) {
                if (this.zoneId == null) {
                    Iterator<TapsellAdRequestListener> iterator = new ArrayList<>(this.dispatcher.zonelessListeners).iterator();
                    this.dispatcher.zonelessListeners.clear();
                    while (iterator.hasNext()) {
                        TapsellAdRequestListener listener = iterator.next();
                        if (listener != null) {
                            listener.onNoAdAvailable();
                        }
                    }
                    return;
                }
                List<TapsellAdRequestListener> listenerList;
                if (this.dispatcher.zoneListeners.containsKey(this.zoneId)) {
                    // Taking the list out of the map before notifying means a repeat request from
                    // onNoAdAvailable gets a new list.
                    listenerList = this.dispatcher.zoneListeners.remove(this.zoneId);
                } else {
                    // For an unknown zone the fresh list is empty, so nothing is called.
                    listenerList = this.dispatcher.newListenerList();
                }
                Iterator<TapsellAdRequestListener> iterator = listenerList.iterator();
                while (iterator.hasNext()) {
                    TapsellAdRequestListener listener = iterator.next();
                    if (listener != null) {
                        listener.onNoAdAvailable();
                    }
                    iterator.remove();
                }
            } else if (ir.tapsell.sdk.a.e.a()) {
                // The Unity payload is the bare zone id, which is null for zone-less requests.
                UnityPlayer.UnitySendMessage("TapsellManager", "NotifyNoAdAvailable", this.zoneId);
            } else if (ir.tapsell.sdk.a.e.c()) {
                ir.tapsell.sdk.f.a(this.zoneId);
            } else if (ir.tapsell.sdk.a.e.d()) {
                c_2.a(this.zoneId);
            } else if (ir.tapsell.sdk.a.e.e()) {
                a_2.a(this.zoneId);
            }
        }
    }

    /**
     * Delivers onNoNetwork after taking the listeners off the zone-less list or dropping the zone's
     * entry, so a listener is used for one result only, unless it registers again.
     */
    private static class DeliverNoNetwork implements Runnable {
        final e dispatcher;
        final String zoneId;

        DeliverNoNetwork(e dispatcher, String zoneId) {
            this.dispatcher = dispatcher;
            this.zoneId = zoneId;
        }

        /**
         * Follows DeliverNoAdAvailable step for step, and only the callback and the f.b, c_2.b and
         * a_2.b targets differ.
         */
        public void run() {
            if (ir.tapsell.sdk.a.e.b()) {
                if (this.zoneId == null) {
                    // The copy is what the loop notifies, while the cleared live list is what a
                    // new registration fills.
                    Iterator<TapsellAdRequestListener> iterator = new ArrayList<>(this.dispatcher.zonelessListeners).iterator();
                    this.dispatcher.zonelessListeners.clear();
                    while (iterator.hasNext()) {
                        TapsellAdRequestListener listener = iterator.next();
                        if (listener != null) {
                            listener.onNoNetwork();
                        }
                    }
                    return;
                }
                List<TapsellAdRequestListener> listenerList;
                if (this.dispatcher.zoneListeners.containsKey(this.zoneId)) {
                    listenerList = this.dispatcher.zoneListeners.remove(this.zoneId);
                } else {
                    // For an unknown zone the fresh list is empty, so no listener runs.
                    listenerList = this.dispatcher.newListenerList();
                }
                Iterator<TapsellAdRequestListener> iterator = listenerList.iterator();
                while (iterator.hasNext()) {
                    TapsellAdRequestListener listener = iterator.next();
                    if (listener != null) {
                        listener.onNoNetwork();
                    }
                    iterator.remove();
                }
            } else if (ir.tapsell.sdk.a.e.a()) {
                // Sends the zone id alone, as in the no-ad case, under the message name
                // NotifyNoNetwork.
                UnityPlayer.UnitySendMessage("TapsellManager", "NotifyNoNetwork", this.zoneId);
            } else if (ir.tapsell.sdk.a.e.c()) {
                ir.tapsell.sdk.f.b(this.zoneId);
            } else if (ir.tapsell.sdk.a.e.d()) {
                c_2.b(this.zoneId);
            } else if (ir.tapsell.sdk.a.e.e()) {
                a_2.b(this.zoneId);
            }
        }
    }

    /**
     * Delivers onExpiring. Unlike the available path, listeners are removed before they are called, so
     * an expiring ad ends the registration for that zone or the zone-less list, unless the callback
     * registers again.
     */
    private static class DeliverExpiring implements Runnable {
        final e dispatcher;
        final String zoneId;
        final TapsellAd ad;

        DeliverExpiring(e dispatcher, String zoneId, TapsellAd ad) {
            this.dispatcher = dispatcher;
            this.zoneId = zoneId;
            this.ad = ad;
        }

        /**
         * Unlike the forwarding branches of DeliverAdAvailable, these branches do not pass the ad
         * to e_2.a and send only the zone id and ad id.
         */
        public void run() {
            if (ir.tapsell.sdk.a.e.b()) {
                if (this.zoneId == null) {
                    Iterator<TapsellAdRequestListener> iterator = new ArrayList<>(this.dispatcher.zonelessListeners).iterator();
                    this.dispatcher.zonelessListeners.clear();
                    while (iterator.hasNext()) {
                        TapsellAdRequestListener listener = iterator.next();
                        if (listener != null) {
                            listener.onExpiring(this.ad);
                        }
                    }
                    return;
                }
                List<TapsellAdRequestListener> listenerList;
                if (this.dispatcher.zoneListeners.containsKey(this.zoneId)) {
                    // If no registration exists, for example because an earlier error already
                    // removed it, the expiry reaches no listener.
                    listenerList = this.dispatcher.zoneListeners.remove(this.zoneId);
                } else {
                    // For an unknown zone the fresh list is empty, so nothing is called.
                    listenerList = this.dispatcher.newListenerList();
                }
                Iterator<TapsellAdRequestListener> iterator = listenerList.iterator();
                while (iterator.hasNext()) {
                    TapsellAdRequestListener listener = iterator.next();
                    if (listener != null) {
                        listener.onExpiring(this.ad);
                    }
                    iterator.remove();
                }
            } else if (ir.tapsell.sdk.a.e.a()) {
                // ad.getId() is read here, so ad must be non-null on this path, while the listener
                // branch passes ad on exactly as given.
                UnityPlayer.UnitySendMessage("TapsellManager", "NotifyExpiring", new o(this.zoneId, this.ad.getId()).a());
            } else if (ir.tapsell.sdk.a.e.c()) {
                ir.tapsell.sdk.f.b(new k(this.zoneId, this.ad.getId()));
            } else if (ir.tapsell.sdk.a.e.d()) {
                c_2.b(new g(this.zoneId, this.ad.getId()));
            } else if (ir.tapsell.sdk.a.e.e()) {
                a_2.b(new ir.tapsell.sdk.a.b(this.zoneId, this.ad.getId()));
            }
        }
    }
}
