// Stand-in for the Tapsell ad SDK's bridge to another platform, which is not here: it sends nothing.
package ir.tapsell.sdk;

import ir.tapsell.sdk.a.k;
import ir.tapsell.sdk.a.l;

public class f {
    public static void a(k message) {
    }

    public static void b(k message) {
    }

    public static void a(l message) {
    }

    public static void a(String zoneId) {
    }

    public static void b(String zoneId) {
    }
}
