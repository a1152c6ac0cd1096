// Stand-in for a Tapsell ad SDK message to Unity: a zone id and an ad id or error message, sent
// as text. Unity is not here (see e.java).
package ir.tapsell.sdk.a;

public class p {
    final String zoneId, value;

    public p(String zoneId, String value) {
        this.zoneId = zoneId;
        this.value = value;
    }

    public String a() {
        return zoneId + "," + value;
    }
}
