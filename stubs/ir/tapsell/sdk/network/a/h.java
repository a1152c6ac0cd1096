// Stand-in for the Tapsell ad server's request client: no ad server is here, so every report is
// taken and answered with success.
package ir.tapsell.sdk.network.a;

import android.content.Context;

import java.util.Map;

public class h {
    public static void b(Context context, i<String> callback, Map parameters) {
        callback.a(String.valueOf(parameters.get("suggestionId")));
    }
}
