package ir.tapsell.sdk.b;

import ir.tapsell.sdk.network.a.i;

import java.util.UUID;

class f$1 implements i<String> {
    final f b;
    final String a;

    f$1(f checker, String suggestionId) {
        this.b = checker;
        this.a = suggestionId;
    }

    public void a(int errorResponseCode, Throwable errorThrowable) {
    }

    /**
     * On success the suggestion id is stored as a UUID. fromString throws if the id is not in UUID
     * form. Errors are ignored.
     */
    public void a(String response) {
        ir.tapsell.sdk.i.a().a(this.b.a_3, UUID.fromString(this.a));
    }

    public void a() {
    }
}
