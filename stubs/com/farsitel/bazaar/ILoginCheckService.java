// Stand-in for Bazaar's login-check AIDL interface: Bazaar is not here, so only the in-process
// interface and its Stub exist; a test that acts as Bazaar binds its own Stub.
package com.farsitel.bazaar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILoginCheckService extends IInterface {
    boolean isLoggedIn() throws RemoteException;

    abstract class Stub extends Binder implements ILoginCheckService {
        private static final String DESCRIPTOR = "com.farsitel.bazaar.ILoginCheckService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILoginCheckService asInterface(IBinder binder) {
            return binder == null ? null : (ILoginCheckService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
