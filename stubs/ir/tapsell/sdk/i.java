// Stand-in for the Tapsell ad SDK's store: the last suggestion sync, the suggestions the ad server
// sent (none, as no server is here; a test may fill them) and the suggestion ids reported.
package ir.tapsell.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class i {
    private static final i instance = new i();
    private Long lastSync;
    public ir.tapsell.sdk.d.a[] suggestions;
    public final List<UUID> reported = new ArrayList<>();

    public static i a() {
        return instance;
    }

    public Long f(Context context) {
        return lastSync;
    }

    public void a(Context context, Long time) {
        lastSync = time;
    }

    public ir.tapsell.sdk.d.a[] i(Context context) {
        return suggestions;
    }

    public synchronized void a(Context context, UUID suggestionId) {
        reported.add(suggestionId);
    }
}
