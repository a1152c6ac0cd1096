/*
 * Gets the newest version code of this app's package from an external store app's bound
 * update-check service. initService binds with an explicit intent. When the connection comes up,
 * the version code is fetched once and kept in vCode, which getUpdateVersion returns.
 * releaseService unbinds, and it must follow initService, which sets the activity and connection
 * that it uses.
 */
package abstractarrow.reza.jadvalclassic.utilities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.farsitel.bazaar.IUpdateCheckService;

public class UpdateChecker {
    // initialize class as singleton
    private static UpdateChecker ourInstance = new UpdateChecker();
    private UpdateChecker() {
    }
    public static UpdateChecker getInstance() {
        return ourInstance;
    }

    UpdateServiceConnection connection;
   IUpdateCheckService service;
    private Activity activity;
    /**
     * Stays -1 until onServiceConnected stores a value, and a call that throws leaves it
     * unchanged.
     */
    private long vCode = -1;

    public void initService(Activity activity) {
            this.activity = activity;
            connection = new UpdateServiceConnection();
            Intent i = new Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND");
            i.setPackage("com.farsitel.bazaar");
            activity.bindService(i, connection, Context.BIND_AUTO_CREATE);
    }

    public void releaseService() {
        activity.unbindService(connection);
        connection = null;
    }

    public long getUpdateVersion() {
        return vCode;
    }

    class UpdateServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UpdateChecker.this.service = IUpdateCheckService.Stub.asInterface(service);
            try {
                vCode = UpdateChecker.this.service.getVersionCode("abstractarrow.reza.jadvalclassic");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            UpdateChecker.this.service = null;
        }
    }


}
