/*
 * A singleton that runs in-app purchases through IabHelper and credits their results.
 * initInAppBilling starts setup and shows a blocking progress dialog. A successful setup fills the
 * product list and queries the inventory, and that callback dismisses the dialog. purchase
 * launches the store flow, and a successful result either records the key help item in preferences
 * or consumes a coin pack. The consume callback then adds the matching coins.
 */
package abstractarrow.reza.jadvalclassic.utilities;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.game_managers.Coins;
import abstractarrow.reza.jadvalclassic.in_app_billing.Billing;
import abstractarrow.reza.jadvalclassic.in_app_billing.IabHelper;
import abstractarrow.reza.jadvalclassic.in_app_billing.IabResult;
import abstractarrow.reza.jadvalclassic.in_app_billing.Inventory;
import abstractarrow.reza.jadvalclassic.in_app_billing.Purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.onurciner.toastox.ToastOX;

import java.util.ArrayList;

public class InAppBillingMgr implements IabHelper.OnIabSetupFinishedListener, IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener, IabHelper.QueryInventoryFinishedListener
{
	protected static final int BUY_REQUEST_CODE = 2929;
	private IabHelper buyHelper;
	private Activity activity;
	private ProgressDialog pDialog;
	private MySharedPreferences prefs;
	private Coins coins;
	private boolean isInitiated;

	/**
	 * Filled by setUpGoodsList after each successful setup and reset only by initInAppBilling.
	 */
	ArrayList<String> shopGoods;
	CustomToast toast;

	public boolean isInitiated()
	{
		return isInitiated;
	}

	public void setInitiated(boolean initiated)
	{
		isInitiated = initiated;
	}

	/**
	 * Created eagerly, so one instance and its state are shared by every caller.
	 */
	private static InAppBillingMgr ourInstance = new InAppBillingMgr();


	public static InAppBillingMgr getInstance()
	{
		return ourInstance;
	}

	private InAppBillingMgr()
	{
	}

	public void initInAppBilling(Activity activity)
	{
		// Kept for the toasts, the dialog and launchPurchaseFlow, so it must remain a live
		// activity until dispose.
		this.activity = activity;

		shopGoods = new ArrayList<>();
		prefs = new MySharedPreferences(activity, MySharedPreferences.DEF_PREFS);
		coins = new Coins(activity);
		buyHelper = new IabHelper(activity, Billing.PUBLIC_KEY);
		buyHelper.startSetup(this);

		pDialog = new ProgressDialog(activity);
		pDialog.setMessage(activity.getString(R.string.loading));
		pDialog.setCancelable(false);
		// The dialog cannot be cancelled and is dismissed only in onQueryInventoryFinished, which
		// is reached after setup succeeds.
		pDialog.show();
	}

	public void dispose()
	{
		setInitiated(false);
		if (buyHelper != null)
			buyHelper.dispose();
		// From here on, purchase and getActiveHelper see null until initInAppBilling runs again.
		buyHelper = null;
	}

	private void setUpGoodsList()
	{
		shopGoods.add("jc_coin_100");
		shopGoods.add("jc_coin_400");
		shopGoods.add("jc_coin_1000");
		shopGoods.add(Billing.CROSSWORD_KEY_HELP);
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result)
	{
		// Coins are credited by product id alone: jc_coin_400 adds 400, and ids not listed, such
		// as the key help item, add nothing.
		switch (purchase.getSku())
		{
			case "jc_coin_100":
				coins.addCoins(100);
				break;
			case "jc_coin_400":
				coins.addCoins(400);
				break;
			case "jc_coin_1000":
				coins.addCoins(1000);
				break;
		}
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info)
	{

		if (result.isSuccess())
		{
			toast = new CustomToast(activity, R.mipmap.ic_circle_success, R.string.purchase_completed, Toast.LENGTH_LONG, CustomToast.GREEN);
			toast.makeToast();
			// The key help item is kept as a lasting flag in preferences under its own id. Coin
			// packs are consumed so they can be bought again, and they are credited in
			// onConsumeFinished.
			if (info.getSku().equals(Billing.CROSSWORD_KEY_HELP))
			{
				prefs.putBoolean(Billing.CROSSWORD_KEY_HELP, true);
			}
			else
			{
				buyHelper.consumeAsync(info, this);
			}
		}
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv)
	{
		pDialog.dismiss();
		// Shown for 3000 ms whatever the query result was.
		ToastOX.ok(activity, activity.getString(R.string.ok_start_shopping), 3000);
		if (result.isFailure())
		{
		}
	}

	@Override
	public void onIabSetupFinished(IabResult result)
	{
		if (result.isSuccess())
		{
			setUpGoodsList();
			buyHelper.queryInventoryAsync(this);
		}
	}

	public void purchase(String item)
	{
		// The result comes back through onIabPurchaseFinished, and BUY_REQUEST_CODE marks the
		// store activity's result.
		buyHelper.launchPurchaseFlow(activity, item, BUY_REQUEST_CODE, this);
	}

	public IabHelper getActiveHelper()
	{
		return buyHelper;
	}

}
