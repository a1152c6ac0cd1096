// Stand-in for Bazaar's update-check AIDL interface: Bazaar is not here, so only the in-process
// interface and its Stub exist; a test that acts as Bazaar binds its own Stub.
package com.farsitel.bazaar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateCheckService extends IInterface {
    long getVersionCode(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IUpdateCheckService {
        private static final String DESCRIPTOR = "com.farsitel.bazaar.IUpdateCheckService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUpdateCheckService asInterface(IBinder binder) {
            return binder == null ? null : (IUpdateCheckService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
