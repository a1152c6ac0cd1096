// Stand-in for the Tapsell ad SDK's bridge to another platform, which is not here: it sends nothing.
package ir.tapsell.sdk;

import ir.tapsell.sdk.a.g;
import ir.tapsell.sdk.a.h;

public class c_2 {
    public static void a(g message) {
    }

    public static void b(g message) {
    }

    public static void a(h message) {
    }

    public static void a(String zoneId) {
    }

    public static void b(String zoneId) {
    }
}
