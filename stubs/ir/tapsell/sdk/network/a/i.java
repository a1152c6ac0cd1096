// Stand-in for the Tapsell ad SDK's request callback (see network.a.h).
package ir.tapsell.sdk.network.a;

public interface i<T> {
    void a(int errorResponseCode, Throwable error);

    void a(T response);

    void a();
}
