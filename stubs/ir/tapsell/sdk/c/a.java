// Stand-in for the Tapsell ad SDK's error report: there is no report server here, so it logs.
package ir.tapsell.sdk.c;

import android.util.Log;

public class a {
    public static void a(Throwable error) {
        Log.e("Tapsell", "error", error);
    }
}
