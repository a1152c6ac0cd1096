// Stand-in for the Tapsell ad SDK's platform check: here the SDK always runs as native Android (b).
package ir.tapsell.sdk.a;

public class e {
    /** Unity. */
    public static boolean a() {
        return false;
    }

    /** Native Android. */
    public static boolean b() {
        return true;
    }

    public static boolean c() {
        return false;
    }

    public static boolean d() {
        return false;
    }

    public static boolean e() {
        return false;
    }
}
