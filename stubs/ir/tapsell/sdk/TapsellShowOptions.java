// Stand-in for the Tapsell ad SDK's show options (see Tapsell.java).
package ir.tapsell.sdk;

public class TapsellShowOptions {
    private boolean backDisabled;
    private int rotationMode;

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }
}
