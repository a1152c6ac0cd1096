// Stand-in for a Tapsell ad SDK error message to Unity: the same text as o, a zone id and an
// error message. Unity is not here (see e.java).
package ir.tapsell.sdk.a;

public class p extends o {
    public p(String zoneId, String message) {
        super(zoneId, message);
    }
}
