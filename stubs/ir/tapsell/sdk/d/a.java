// Stand-in for the Tapsell ad SDK's app suggestion: its ids and the app it names (d.b).
package ir.tapsell.sdk.d;

import java.util.UUID;

public class a {
    private final UUID callToActionId, suggestionId;
    private final b app;

    public a(UUID callToActionId, UUID suggestionId, b app) {
        this.callToActionId = callToActionId;
        this.suggestionId = suggestionId;
        this.app = app;
    }

    public UUID a() {
        return callToActionId;
    }

    public UUID b() {
        return suggestionId;
    }

    public b c() {
        return app;
    }
}
