// Stand-in for a Tapsell ad SDK message to another platform: a zone id and an ad id or error
// message. Those platforms are not here (see e.java).
package ir.tapsell.sdk.a;

public class b {
    final String zoneId, value;

    public b(String zoneId, String value) {
        this.zoneId = zoneId;
        this.value = value;
    }
}
