/*
 * Setup comes first: the query, purchase and consume methods all call the service field directly,
 * so they need startSetup's listener to have reported success. dispose unbinds the service and
 * clears its state. A purchase spans two calls: launchPurchaseFlow remembers the request code and
 * listener, and handleActivityResult finishes the flow once the hosting activity forwards
 * onActivityResult to it. queryInventoryAsync and consumeAsync call the service and then their
 * listener on the calling thread, before they return.
 */
package abstractarrow.reza.jadvalclassic.in_app_billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to Bazaar's in-app billing service (version 3): binds it, reads the owned purchases,
 * starts a purchase and consumes one. A purchase counts only when its signature verifies with
 * the public key given here.
 */
public class IabHelper
{
	/**
	 * Codes 0 to 3 are the service's own responses. The negative -100x codes are made by this
	 * class for its own failures, so they stay apart from anything the service returns.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	private final Context context;
	private final String publicKey;
	/**
	 * Set when the service connects and cleared on disconnect or dispose. Every service call below
	 * assumes it is non-null.
	 */
	private IInAppBillingService service;
	private ServiceConnection connection;
	/**
	 * requestCode and purchaseListener describe the one pending purchase flow. A second launch
	 * overwrites the first, so only the latest flow's result is reported.
	 */
	private int requestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public IabHelper(Context context, String base64PublicKey)
	{
		// The application context is kept so that binding and unbinding use the same context and
		// do not depend on any one activity.
		this.context = context.getApplicationContext();
		this.publicKey = base64PublicKey;
	}

	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		// The listener hears back either from onServiceConnected, after isBillingSupported
		// answers, or at once if bindService refuses.
		connection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				service = IInAppBillingService.Stub.asInterface(binder);
				if (service == null)
				{
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
					return;
				}
				try
				{
					// A non-zero answer still reaches the listener as a result, so callers must
					// check isSuccess; the message only records whether the answer was zero.
					int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
					listener.onIabSetupFinished(new IabResult(response, "Billing supported: " + (response == BILLING_RESPONSE_RESULT_OK)));
				}
				catch (RemoteException e)
				{
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up billing"));
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				// Only the service is cleared here; the connection stays registered, so a later
				// dispose still unbinds it.
				service = null;
			}
		};
		// Setting the explicit package stops the intent from resolving to another app's service
		// that declares the same action.
		Intent intent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
		intent.setPackage("com.farsitel.bazaar");
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
		{
			// Cleared so that dispose does not unbind a connection that was never bound.
			connection = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
		}
	}

	public void dispose()
	{
		// A second call unbinds nothing, because connection is already null after the first.
		if (connection != null)
			context.unbindService(connection);
		connection = null;
		service = null;
		purchaseListener = null;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener)
	{
		Inventory inventory = new Inventory();
		IabResult result;
		try
		{
			// The continuation token is null, so only the first batch of owned items returned by
			// the service is read.
			Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
			result = readPurchases(owned, inventory);
		}
		catch (RemoteException e)
		{
			result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while reading purchases");
		}
		listener.onQueryInventoryFinished(result, inventory);
	}

	private IabResult readPurchases(Bundle owned, Inventory inventory)
	{
		// A missing RESPONSE_CODE counts as success. The two lists are read first but used only
		// after the code checks out as zero.
		int response = owned.getInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		if (response != BILLING_RESPONSE_RESULT_OK)
			return new IabResult(response, "Error reading purchases");
		// data and signatures are parallel lists, where entry i of one belongs to entry i of the
		// other. Missing lists or different sizes reject the whole response.
		if (data == null || signatures == null || data.size() != signatures.size())
			return new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase list");
		for (int i = 0; i < data.size(); i++)
		{
			try
			{
				// An entry whose signature fails is skipped without error, and the result still
				// reports success. A verified entry that is not valid JSON ends the read with
				// IABHELPER_BAD_RESPONSE, although purchases added before it stay in the inventory
				// the listener receives. Two entries with the same productId leave only the later
				// one.
				if (verify(data.get(i), signatures.get(i)))
					inventory.addPurchase(new Purchase(data.get(i)));
			}
			catch (JSONException e)
			{
				return new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data");
			}
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory read");
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
	{
		try
		{
			// The last argument is the developer payload, sent as an empty string.
			Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			int response = buy.getInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
			// These are stored only after the service agrees to the purchase, so a refused request
			// leaves any earlier pending flow untouched.
			this.requestCode = requestCode;
			this.purchaseListener = listener;
			// This opens the store's purchase screen. Its result arrives in the activity's
			// onActivityResult under this request code, which must pass it to
			// handleActivityResult.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (RemoteException e)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while buying"), null);
		}
		catch (IntentSender.SendIntentException e)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent"), null);
		}
	}

	/**
	 * Takes the result of the purchase flow started by launchPurchaseFlow; false when the result
	 * is not for that request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The listener check also makes a repeated delivery of the same result return false,
		// because the listener is cleared below before it is called.
		if (requestCode != this.requestCode || purchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = purchaseListener;
		// Clearing the listener before any callback means a listener that starts another purchase
		// can register a new one without having it wiped afterwards.
		purchaseListener = null;
		if (resultCode == Activity.RESULT_CANCELED)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User cancelled"), null);
			return true;
		}
		// A missing intent, a result code other than OK or cancelled, or a non-zero RESPONSE_CODE
		// inside the intent is each reported as IABHELPER_BAD_RESPONSE, not with the service's own
		// code.
		if (data == null || resultCode != Activity.RESULT_OK || data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase response"), null);
			return true;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		// A missing signature makes verify return false, so the listener gets a verification
		// failure rather than a bad response.
		if (purchaseData == null || !verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE")))
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed"), null);
			return true;
		}
		try
		{
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful"), new Purchase(purchaseData));
		}
		catch (JSONException e)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data"), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
	{
		IabResult result;
		try
		{
			// The token comes from the purchase JSON; a purchase without purchaseToken has an
			// empty token, and whatever the service answers for it is passed on.
			int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
			result = new IabResult(response, "Consumed: " + (response == BILLING_RESPONSE_RESULT_OK));
		}
		catch (RemoteException e)
		{
			result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while consuming");
		}
		listener.onConsumeFinished(purchase, result);
	}

	/**
	 * True only when the signature is a SHA1withRSA signature of the data by the public key.
	 */
	private boolean verify(String data, String signature)
	{
		if (signature == null)
			return false;
		try
		{
			// The key is decoded and rebuilt on every call. Any exception along the way, such as
			// invalid Base64 or a malformed key, is caught below and gives false.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the UTF-8 bytes of the exact purchase string, so the string
			// must reach here unchanged from the service.
			sig.update(data.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
