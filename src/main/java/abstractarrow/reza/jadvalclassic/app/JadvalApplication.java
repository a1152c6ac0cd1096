/*
 * Runs once per process before any activity starts. It stores the application context in
 * UniversalContext for other code to reach, starts OneSignal with PushNotificationOpenHandler for
 * opened notifications, and initializes Tapsell with the key from Constants.
 */
package abstractarrow.reza.jadvalclassic.app;

import abstractarrow.reza.jadvalclassic.notifications.PushNotificationOpenHandler;
import abstractarrow.reza.jadvalclassic.utilities.Constants;
import abstractarrow.reza.jadvalclassic.utilities.UniversalContext;

import android.app.Application;

import com.onesignal.OneSignal;

import ir.tapsell.sdk.Tapsell;

public class JadvalApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		UniversalContext.getInstance().setContext(this);
		OneSignal.startInit(this).setNotificationOpenedHandler(new PushNotificationOpenHandler()).init();
		Tapsell.initialize(this, Constants.TAPSELL_KEY);
	}
}
