// Stand-in for the Tapsell ad SDK's request options (see Tapsell.java).
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
    private int cacheType;

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }
}
