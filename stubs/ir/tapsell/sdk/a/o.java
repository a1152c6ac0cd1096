// Stand-in for a Tapsell ad SDK message to Unity: a zone id and an ad id or error message, sent
// as text. Unity is not here (see e.java).
package ir.tapsell.sdk.a;

public class o {
    final String zoneId, value;

    public o(String zoneId, String value) {
        this.zoneId = zoneId;
        this.value = value;
    }

    public String a() {
        return zoneId + "," + value;
    }
}
