// Stand-in for the Tapsell ad SDK's bridge to another platform, which is not here: it sends nothing.
package ir.tapsell.sdk;

import ir.tapsell.sdk.a.b;
import ir.tapsell.sdk.a.c;

public class a_2 {
    public static void a(b message) {
    }

    public static void b(b message) {
    }

    public static void a(c message) {
    }

    public static void a(String zoneId) {
    }

    public static void b(String zoneId) {
    }
}
