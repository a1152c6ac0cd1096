// Stand-in for a Tapsell ad SDK message to another platform: a zone id and an ad id or error
// message. Those platforms are not here (see e.java).
package ir.tapsell.sdk.a;

public class g {
    final String zoneId, value;

    public g(String zoneId, String value) {
        this.zoneId = zoneId;
        this.value = value;
    }
}
