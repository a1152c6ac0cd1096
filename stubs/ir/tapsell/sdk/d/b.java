// Stand-in for the app that a Tapsell suggestion names (see d.a): package, lowest version, type.
package ir.tapsell.sdk.d;

public class b {
    private final String packageName;
    private final Integer minVersionCode, type;

    public b(String packageName, Integer minVersionCode, Integer type) {
        this.packageName = packageName;
        this.minVersionCode = minVersionCode;
        this.type = type;
    }

    public String a() {
        return packageName;
    }

    public Integer b() {
        return minVersionCode;
    }

    public Integer c() {
        return type;
    }
}
