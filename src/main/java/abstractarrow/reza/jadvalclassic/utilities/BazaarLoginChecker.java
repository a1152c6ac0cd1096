/*
 * A process-wide singleton that binds to the Bazaar app's login check service and answers whether
 * the user is signed in there. initService must run before releaseService, and before isLoggedIn
 * can answer yes. isLoggedIn reports false until the connection callback stores the binder, and
 * again after a disconnect.
 */
package abstractarrow.reza.jadvalclassic.utilities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.farsitel.bazaar.ILoginCheckService;

public class BazaarLoginChecker
{
	private static final String TAG = "LoginCheck";
	private static BazaarLoginChecker ourInstance = new BazaarLoginChecker();
	private Activity activity;
	ILoginCheckService service;
	LoginCheckServiceConnection connection;

	public static BazaarLoginChecker getInstance()
	{
		return ourInstance;
	}

	private BazaarLoginChecker()
	{
	}

	public void initService(Activity activity)
	{
		// The same activity is needed later to unbind, so calling releaseService before
		// initService fails on a null activity.
		this.activity = activity;
		connection = new LoginCheckServiceConnection();
		Intent i = new Intent("com.farsitel.bazaar.service.LoginCheckService.BIND");
		// The explicit package limits the bind to the Bazaar app; if nothing matches, no
		// connection arrives and the service field stays null.
		i.setPackage("com.farsitel.bazaar");
		activity.bindService(i, connection, Context.BIND_AUTO_CREATE);
	}

	public void releaseService()
	{
		activity.unbindService(connection);
		connection = null;
	}

	public boolean isLoggedIn()
	{
		boolean isLoggedIn = false;
		// service stays null until Bazaar is bound
		if (service == null)
		{
			// Not yet bound, or disconnected, reads as logged out.
			return isLoggedIn;
		}
		try
		{
			isLoggedIn = service.isLoggedIn();
		}
		catch (RemoteException e)
		{
		}
		// A failed remote call leaves the flag false, so errors also read as logged out.
		return isLoggedIn;
	}

	public class LoginCheckServiceConnection implements ServiceConnection
	{
		private static final String TAG = "LoginCheck";

		@Override
		public void onServiceConnected(ComponentName name, IBinder boundService)
		{
			// Fills the outer class's field, which is the one isLoggedIn checks.
			service = ILoginCheckService.Stub.asInterface(boundService);
			try
			{
				// The answer to this first call is discarded; isLoggedIn asks the service again on
				// every call.
				service.isLoggedIn();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}				
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			// Clearing the field makes isLoggedIn return false until a reconnect.
			service = null;
		}

	}	
}
