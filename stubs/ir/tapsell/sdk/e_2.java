// Stand-in for the Tapsell ad SDK's ad store for other platforms, which are not here: it keeps nothing.
package ir.tapsell.sdk;

public class e_2 {
    public static void a(TapsellAd ad) {
    }
}
