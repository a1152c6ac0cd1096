/*
 * Robolectric tests of the shop screen, opened from navigation row 0. Free cards are checked for
 * the video reward, the dialer and the messenger app, each with its failure toast. Purchase cards
 * are checked for Bazaar being installed, a network and a login, then for billing set up over the
 * Bazaar class bound in-process as the billing service. Balances are read through a Coins over the
 * same application and start at 100 by the assertions. The last test leaves the shop to check that
 * the billing manager is torn down.
 */
package abstractarrow.reza.jadvalclassic.app;

import static abstractarrow.reza.jadvalclassic.app.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.game_managers.Coins;
import abstractarrow.reza.jadvalclassic.in_app_billing.Billing;
import abstractarrow.reza.jadvalclassic.in_app_billing.IabResult;
import abstractarrow.reza.jadvalclassic.in_app_billing.Purchase;
import abstractarrow.reza.jadvalclassic.utilities.InAppBillingMgr;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.vending.billing.IInAppBillingService;
import com.farsitel.bazaar.ILoginCheckService;

import ir.tapsell.sdk.b.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShopTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Reads the same application's storage as the app, so the coins the shop pays out can be
	 * asserted here.
	 */
	private final Coins coins = new Coins(app);

	/** Bazaar's billing service as the test plays it: unpaid, nothing owned, consuming works. */
	public static class Bazaar extends IInAppBillingService.Stub
	{
		/**
		 * Returned by isBillingSupported; the default 0 lets setup succeed, while IabHelperTest
		 * sets 3 to make it fail.
		 */
		public int supported;
		/**
		 * The last SKU asked for by getBuyIntent, so a test can see which pack a card buys.
		 */
		String sku;
		/**
		 * Tokens passed to consumePurchase, in call order.
		 */
		final ArrayList<String> consumed = new ArrayList<>();

		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type)
		{
			return supported;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload)
		{
			this.sku = sku;
			Bundle buy = new Bundle();
			// The buy intent is a PendingIntent over an empty intent; the shadow activity records
			// the request made with it, including its request code.
			buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return buy;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String token)
		{
			Bundle owned = new Bundle();
			// Empty data and signature lists report that nothing is owned.
			owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
			owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
			return owned;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
		{
			consumed.add(purchaseToken);
			// 0 is returned for every token, so each consume counts as done.
			return 0;
		}
	}

	public static void bind(String action, android.os.IBinder binder)
	{
		// Intents with this action aimed at Bazaar's package are wired to the given binder, so
		// bindService from the app or the helper connects to it in-process.
		Intent intent = new Intent(action).setPackage("com.farsitel.bazaar");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("com.farsitel.bazaar", action), binder);
	}

	private static View card(MainActivity activity, int pager, int position)
	{
		ViewPager cards = (ViewPager) activity.findViewById(pager);
		// Jumps without smooth scrolling and idles so the page is laid out; pages are then found
		// by a tag equal to their position.
		cards.setCurrentItem(position, false);
		idle();
		return cards.findViewWithTag(position);
	}

	private MainActivity shop()
	{
		MainActivity activity = start();
		nav(activity, 0);
		// Confirms that row 0 opened the shop before a test taps its cards.
		assertEquals(string(R.string.shop), text(activity, R.id.tv_app_title));
		return activity;
	}

	@Test
	public void freeVideoCardPaysThreeCoinsOrSaysWhyNot()
	{
		MainActivity activity = shop();
		card(activity, R.id.vp_shop_free, 0).performClick();
		idle();
		// The first video card pays 3 coins, taking the balance from 100 to 103.
		assertEquals(string(R.string.reward_3_coins), toast());
		assertEquals(103, coins.numberOfCoins());

		// After this null result goes through the dispatcher, the test expects the same card to
		// report that no ad was found.
		e.a().b(null);
		idle();
		card(activity, R.id.vp_shop_free, 0).performClick();
		assertEquals(string(R.string.no_ad_found), toast());

		// With no active network, the card asks for a connection.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		card(activity, R.id.vp_shop_free, 0).performClick();
		assertEquals(string(R.string.connect_to_internet), toast());
	}

	@Test
	public void freeCardsOpenTheDialerAndTelegram()
	{
		MainActivity activity = shop();
		card(activity, R.id.vp_shop_free, 2).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The '#' of the dial code is percent-encoded in the data URI.
		assertEquals("tel:*789*1994%23", dial.getDataString());

		card(activity, R.id.vp_shop_free, 3).performClick();
		// With the messenger package absent nothing starts; once it is installed, the card starts
		// an intent aimed at that package.
		assertNull(shadowOf(activity).getNextStartedActivity());
		PackageInfo telegram = new PackageInfo();
		telegram.packageName = "org.telegram.messenger";
		shadowOf(app.getPackageManager()).installPackage(telegram);
		card(activity, R.id.vp_shop_free, 3).performClick();
		assertEquals("org.telegram.messenger", shadowOf(activity).getNextStartedActivity().getPackage());
	}

	@Test
	public void purchaseCardsCheckBazaarNetworkAndLogin()
	{
		MainActivity activity = shop();
		card(activity, R.id.vp_shop_purchase, 0).performClick();
		// Bazaar not being installed is reported before the network or login is checked.
		assertEquals(string(R.string.bazaar_is_not_installed), toast());

		PackageInfo bazaar = new PackageInfo();
		bazaar.packageName = "com.farsitel.bazaar";
		shadowOf(app.getPackageManager()).installPackage(bazaar);
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		// Saved so the network can be restored after the offline check.
		android.net.NetworkInfo connected = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		card(activity, R.id.vp_shop_purchase, 0).performClick();
		assertEquals(string(R.string.connect_to_internet), toast());

		shadowOf(network).setActiveNetworkInfo(connected);
		card(activity, R.id.vp_shop_purchase, 0).performClick();
		// With Bazaar installed and online but no login service bound, a dialog shows, and its
		// positive button opens Bazaar's login page.
		Dialog login = ShadowDialog.getLatestDialog();
		((MaterialDialog) login).getActionButton(DialogAction.POSITIVE).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("bazaar://login", intent.getDataString());
		assertEquals("com.farsitel.bazaar", intent.getPackage());
	}

	@Test
	public void purchaseCardsSetUpBillingThenBuy() throws Exception
	{
		PackageInfo bazaarApp = new PackageInfo();
		bazaarApp.packageName = "com.farsitel.bazaar";
		shadowOf(app.getPackageManager()).installPackage(bazaarApp);
		// A login check that always answers true lets the purchase cards get past the login step.
		bind("com.farsitel.bazaar.service.LoginCheckService.BIND", new ILoginCheckService.Stub()
		{
			@Override
			public boolean isLoggedIn()
			{
				return true;
			}
		});
		Bazaar bazaar = new Bazaar();
		bind("ir.cafebazaar.pardakht.InAppBillingService.BIND", bazaar);
		MainActivity activity = shop();

		// The first tap creates the billing manager. Idling lets the service connection and setup
		// callback run, which shows the ready toast and closes the dialog.
		card(activity, R.id.vp_shop_purchase, 0).performClick();
		assertTrue(InAppBillingMgr.getInstance().isInitiated());
		idle();
		assertEquals(string(R.string.ok_start_shopping), toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The third purchase card asks for jc_coin_1000 under request code 2929.
		card(activity, R.id.vp_shop_purchase, 2).performClick();
		assertEquals("jc_coin_1000", bazaar.sku);
		assertEquals(2929, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		// A cancelled result ends the flow, so the card is tapped again before the next result is
		// delivered.
		activity.onActivityResult(2929, Activity.RESULT_CANCELED, null);
		// This signature does not verify against the app's key, so the result pays nothing and
		// consumes nothing.
		Intent forged = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"jc_coin_1000\",\"purchaseToken\":\"t\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "AAAA");
		card(activity, R.id.vp_shop_purchase, 2).performClick();
		activity.onActivityResult(2929, Activity.RESULT_OK, forged);
		assertEquals(100, coins.numberOfCoins());
		assertTrue(bazaar.consumed.isEmpty());

		// behind the signature check: a verified coin pack is consumed and paid, the key is kept
		InAppBillingMgr.getInstance().onIabPurchaseFinished(new IabResult(0, "ok"), new Purchase("{\"productId\":\"jc_coin_400\",\"purchaseToken\":\"t4\"}"));
		InAppBillingMgr.getInstance().onIabPurchaseFinished(new IabResult(0, "ok"), new Purchase("{\"productId\":\"crossword_key_help\",\"purchaseToken\":\"k\"}"));
		assertEquals(500, coins.numberOfCoins());
		assertEquals("[t4]", bazaar.consumed.toString());
		assertTrue(prefs().getBoolean(Billing.CROSSWORD_KEY_HELP, false));

		// Leaving the shop is expected to dispose of the manager and drop its helper.
		activity.onBackPressed();
		idle();
		assertFalse(InAppBillingMgr.getInstance().isInitiated());
		assertNull(InAppBillingMgr.getInstance().getActiveHelper());
	}
}
