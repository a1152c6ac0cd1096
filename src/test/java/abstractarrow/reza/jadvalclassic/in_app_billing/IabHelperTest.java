/*
 * Tests IabHelper against ShopTest.Bazaar bound in-process, with an RSA key pair made per test
 * instance whose public half is handed to the helper. Setup results and purchase results are
 * appended to one StringBuilder and compared as a single string. That checks both the order and
 * the outcome of every callback.
 */
package abstractarrow.reza.jadvalclassic.in_app_billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abstractarrow.reza.jadvalclassic.app.MainActivity;
import abstractarrow.reza.jadvalclassic.app.ShopTest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest
{
	private static final String ACTION = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
	private static final String DATA = "{\"productId\":\"jc_coin_100\",\"purchaseToken\":\"t\"}";
	private final Application app = RuntimeEnvironment.getApplication();
	private final KeyPair keys;
	private final StringBuilder results = new StringBuilder();

	public IabHelperTest() throws Exception
	{
		// Each instance gets a fresh pair; sign uses its private half and the helper gets its
		// public half.
		keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
	}

	private IabHelper setUp(int supported)
	{
		ShopTest.Bazaar bazaar = new ShopTest.Bazaar();
		bazaar.supported = supported;
		ShopTest.bind(ACTION, bazaar);
		// Base64 of the X.509-encoded public key, the form the helper is given.
		IabHelper helper = new IabHelper(app, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT));
		helper.startSetup(result -> results.append("setup ").append(result.isSuccess()).append(' '));
		// Idling runs the service connection, after which the setup callback has fired.
		shadowOf(Looper.getMainLooper()).idle();
		return helper;
	}

	private String sign(String data) throws Exception
	{
		// Signs the UTF-8 bytes with SHA1withRSA; the last purchase case expects the helper to
		// accept this signature over DATA.
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(keys.getPrivate());
		signature.update(data.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
	}

	@Test
	public void setupFailsWithNoServiceOrNoSupport()
	{
		// An answer of 3 from isBillingSupported fails setup, 0 succeeds, and an unbindable action
		// fails, matching the expected string.
		setUp(3);
		setUp(0);
		shadowOf(app).declareActionUnbindable(ACTION);
		setUp(0);
		assertEquals("setup false setup true setup false ", results.toString());
	}

	@Test
	public void purchaseResultsFailUnlessVerified() throws Exception
	{
		IabHelper helper = setUp(0);
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		IabHelper.OnIabPurchaseFinishedListener listener = (result, purchase) ->
				results.append(result.isSuccess()).append(purchase == null ? "" : ":" + purchase.getSku()).append(' ');
		Intent signed = new Intent().putExtra("INAPP_PURCHASE_DATA", DATA).putExtra("INAPP_DATA_SIGNATURE", sign(DATA));
		Intent forged = new Intent().putExtra("INAPP_PURCHASE_DATA", DATA).putExtra("INAPP_DATA_SIGNATURE", sign("{}"));
		// The cases are: cancelled, OK without data, OK with response code 6, OK with a signature
		// over other text, and OK with a valid signature. Only the last is expected to succeed and
		// carry the SKU.
		Object[][] cases = {{Activity.RESULT_CANCELED, signed}, {Activity.RESULT_OK, null},
				{Activity.RESULT_OK, new Intent(signed).putExtra("RESPONSE_CODE", 6)}, {Activity.RESULT_OK, forged}, {Activity.RESULT_OK, signed}};
		for (Object[] result : cases)
		{
			// Each case starts a new flow with request code 7; a result under code 8 is not
			// handled and leaves the flow open for the real result.
			helper.launchPurchaseFlow(activity, "jc_coin_100", 7, listener);
			assertFalse(helper.handleActivityResult(8, Activity.RESULT_OK, signed));
			assertTrue(helper.handleActivityResult(7, (Integer) result[0], (Intent) result[1]));
		}
		assertEquals("setup true false false false false true:jc_coin_100 ", results.toString());
	}
}
