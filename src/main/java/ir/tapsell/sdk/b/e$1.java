package ir.tapsell.sdk.b;

/**
 * Posted by e.a(String): no listener callback is left for this result, so on the native platform
 * it only drops the zone's registration, or the zone-less list when zoneId is null. Other
 * platforms are sent nothing.
 */
class e$1 implements Runnable {
    final e b;
    final String a;

    e$1(e dispatcher, String zoneId) {
        this.b = dispatcher;
        this.a = zoneId;
    }

    public void run() {
        if (ir.tapsell.sdk.a.e.b()) {
            if (this.a == null) {
                this.b.e.clear();
            } else {
                this.b.d.remove(this.a);
            }
        }
    }
}
