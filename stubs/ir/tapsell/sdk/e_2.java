// Stand-in for the Tapsell ad SDK's ad store for other platforms, which are not here: it keeps the
// last ad handed to it.
package ir.tapsell.sdk;

public class e_2 {
    static TapsellAd last;

    public static void a(TapsellAd ad) {
        last = ad;
    }
}
