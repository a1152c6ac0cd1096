/*
 * Tests the callback dispatcher obtained from e.a(). Each test registers Log listeners per zone,
 * sends results from the test thread or another thread, then idles the main looper and compares
 * each Log's text. The zone "zone" and a null zone run the same checks. The expected strings show
 * which callbacks arrive, in what order, and when a listener stops receiving.
 */
package ir.tapsell.sdk.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest
{
	private final e dispatcher = e.a();
	private final TapsellAd ad = new TapsellAd();

	/** Writes each callback it gets, and whether it came on the main looper. */
	static class Log implements TapsellAdRequestListener
	{
		final StringBuilder calls = new StringBuilder();

		void log(String call)
		{
			// A callback off the main looper would show as "(off main)", so the plain separators
			// in the expected strings mean delivery on main.
			calls.append(call).append(Looper.myLooper() == Looper.getMainLooper() ? " " : "(off main) ");
		}

		public void onError(String error)
		{
			log("error:" + error);
		}

		public void onAdAvailable(TapsellAd ad)
		{
			log("available");
		}

		public void onNoAdAvailable()
		{
			log("noAd");
		}

		public void onNoNetwork()
		{
			log("noNetwork");
		}

		public void onExpiring(TapsellAd ad)
		{
			log("expiring");
		}
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registrationReplacesAndResultsArriveOnTheMainLooper() throws Exception
	{
		Log first = new Log(), second = new Log();
		// The second registration for the zone is expected to replace the first, so only the
		// second listener hears the ad.
		dispatcher.a("zone", first);
		dispatcher.a("zone", second);
		// The ad comes from another thread, and nothing is delivered until the main looper idles.
		Thread sdk = new Thread(() -> dispatcher.a("zone", ad));
		sdk.start();
		sdk.join();
		assertEquals("", second.calls.toString());
		idle();
		assertEquals("", first.calls.toString());
		assertEquals("available ", second.calls.toString());
	}

	@Test
	public void endingResultsDropTheListenersAndAnAvailableAdKeepsThem()
	{
		String[] zones = {"zone", null};
		for (String zone : zones)
		{
			Log log = new Log();
			Runnable[] endings = {() -> dispatcher.a(zone, "bad"), () -> dispatcher.b(zone), () -> dispatcher.c(zone), () -> dispatcher.b(zone, ad), () -> dispatcher.a(zone)};
			for (Runnable ending : endings)
			{
				// Each round registers, sends two ads, runs one ending and sends one more ad. The
				// expected text never shows that last ad, so each ending is expected to unregister
				// the listener, the fifth one without any callback.
				dispatcher.a(zone, log);
				dispatcher.a(zone, ad);
				dispatcher.a(zone, ad);
				ending.run();
				dispatcher.a(zone, ad);
				idle();
			}
			assertEquals("available available error:bad available available noAd available available noNetwork "
					+ "available available expiring available available ", log.calls.toString());
		}
	}

	@Test
	public void aListenerThatRequestsAgainFromItsCallbackStaysRegistered()
	{
		String[] zones = {"zone", null};
		for (String zone : zones)
		{
			Log retrying = new Log()
			{
				@Override
				void log(String call)
				{
					super.log(call);
					// Re-registering from inside a callback other than available keeps the
					// listener, so the ad sent after each ending still arrives.
					if (!call.equals("available"))
						dispatcher.a(zone, this);
				}
			};
			Runnable[] endings = {() -> dispatcher.a(zone, "bad"), () -> dispatcher.b(zone), () -> dispatcher.c(zone), () -> dispatcher.b(zone, ad)};
			for (Runnable ending : endings)
			{
				dispatcher.a(zone, retrying);
				ending.run();
				dispatcher.a(zone, ad);
				idle();
			}
			assertEquals("error:bad available noAd available noNetwork available expiring available ", retrying.calls.toString());
		}
	}

	@Test
	public void anUnknownZoneCallsNobody()
	{
		Log log = new Log();
		dispatcher.a("zone", log);
		// Calls for an unregistered zone reach nobody, and the later noAd for "zone" shows that
		// the registration there survived them.
		dispatcher.a("other", "bad");
		dispatcher.b("other");
		dispatcher.c("other");
		dispatcher.b("other", ad);
		dispatcher.a("other", ad);
		dispatcher.a("other");
		idle();
		assertEquals("", log.calls.toString());
		dispatcher.b("zone");
		idle();
		assertEquals("noAd ", log.calls.toString());
	}
}
