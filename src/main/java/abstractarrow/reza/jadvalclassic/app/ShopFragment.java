/*
 * Shop screen with two pagers: free offers from PagerShopFree and paid items from
 * PagerShopPurchase. Both adapters get the activity rather than the fragment's context. When the
 * view is destroyed, the fragment releases BazaarLoginChecker's service and disposes
 * InAppBillingMgr's billing state before calling the superclass, so both bindings end along with
 * the shop's view.
 */
package abstractarrow.reza.jadvalclassic.app;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.adapters.PagerShopFree;
import abstractarrow.reza.jadvalclassic.adapters.PagerShopPurchase;
import abstractarrow.reza.jadvalclassic.utilities.BazaarLoginChecker;
import abstractarrow.reza.jadvalclassic.utilities.InAppBillingMgr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ShopFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_shop, container, false);
		((TextView) getActivity().findViewById(R.id.tv_app_title)).setText(R.string.shop);
		((ViewPager) layout.findViewById(R.id.vp_shop_free)).setAdapter(new PagerShopFree(getActivity()));
		((ViewPager) layout.findViewById(R.id.vp_shop_purchase)).setAdapter(new PagerShopPurchase(getActivity()));
		return layout;
	}

	@Override
	public void onDestroyView()
	{
		BazaarLoginChecker.getInstance().releaseService();
		InAppBillingMgr.getInstance().dispose();
		super.onDestroyView();
	}
}
