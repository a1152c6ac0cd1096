/*
 * Supplies the pages of the paid shop pager: three coin packs and one help key. Each page is built
 * from an icon and a title from shop_purchase_titles and is tagged with its position. A click runs
 * a fixed chain of checks: store app installed, network available, user logged in to the store,
 * billing set up. The first check that fails shows a message, opens a login dialog or sets up
 * billing. Only when all checks pass is the product for the page's position bought. The login
 * checker's service is started in the constructor, before any page is clicked.
 */
package abstractarrow.reza.jadvalclassic.adapters;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.utilities.BazaarLoginChecker;
import abstractarrow.reza.jadvalclassic.utilities.InAppBillingMgr;
import abstractarrow.reza.jadvalclassic.utilities.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.onurciner.toastox.ToastOX;

public class PagerShopPurchase extends PagerAdapter implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater mLayoutInflater;

    private final Utils.LibraryObject[] LIBRARIES;

    private InAppBillingMgr inAppBillingMgr = InAppBillingMgr.getInstance();
    /**
     * The isInitiated flag read in onClick is kept on the billing manager, not on this adapter.
     */
    private BazaarLoginChecker bazaarLoginChecker = BazaarLoginChecker.getInstance();

    public PagerShopPurchase(Activity activity) {
        this.activity = activity;
        bazaarLoginChecker.initService(activity);
        mLayoutInflater = LayoutInflater.from(activity);
        String[] PURCHASE_TITLES = activity.getResources().getStringArray(R.array.shop_purchase_titles);

        // Positions 0 to 2 use the coin icon and position 3 uses the key icon. onClick maps the
        // same positions to product ids.
        LIBRARIES = new Utils.LibraryObject[]{
                new Utils.LibraryObject(R.drawable.ic_vector_coins, PURCHASE_TITLES[0]),
                new Utils.LibraryObject(R.drawable.ic_vector_coins, PURCHASE_TITLES[1]),
                new Utils.LibraryObject(R.drawable.ic_vector_coins, PURCHASE_TITLES[2]),
                new Utils.LibraryObject(R.drawable.ic_vector_key_2, PURCHASE_TITLES[3]),
        };
    }

    @Override
    public int getCount() {
        return LIBRARIES.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item, container, false);
        Utils.setupItem(itemView, LIBRARIES[position]);
        container.addView(itemView);

        LinearLayout myLayout = (LinearLayout) itemView.findViewById(R.id.ll_myLayout);
        // The Integer position becomes the string "0" to "3" that onClick matches.
        myLayout.setTag(position);
        myLayout.setOnClickListener(this);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        // The order is fixed: store app, then network, then login, then billing setup. Whichever
        // branch is taken ends the click, so a purchase is reached only when all of them pass.
        if(!Utils.HasApplication(activity.getString(R.string.cafe_bazaar_package), activity)) {
            ToastOX.warning(activity, activity.getString(R.string.bazaar_is_not_installed), 4000);
        }
        else if(!Utils.isNetworkAvailable(activity)) {
            ToastOX.warning(activity, activity.getString(R.string.connect_to_internet), 3000);
        }
        else if(!bazaarLoginChecker.isLoggedIn()) {
            // The positive button opens the store's login screen through a view intent on its
            // login URI, aimed at the store package. The negative button only closes the dialog.
            // Title and content are aligned to the end side.
            new MaterialDialog.Builder(activity)
                    .title("هشدار")
                    .content(R.string.bazaar_not_loggedIn)
                    .titleGravity(GravityEnum.END)
                    .contentGravity(GravityEnum.END)
                    .positiveText(R.string.go_to_bazaar_app)
                    .negativeText(R.string.do_it_later)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent bazaarLoginIntent = new Intent(Intent.ACTION_VIEW);
                            bazaarLoginIntent.setData(Uri.parse("bazaar://login"));
                            bazaarLoginIntent.setPackage("com.farsitel.bazaar");
                            activity.startActivity(bazaarLoginIntent);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        else if(!inAppBillingMgr.isInitiated())  {
            // The first click that passes the earlier checks only starts billing and marks it as
            // set up. No product is bought on that click; a later click makes the purchase.
            inAppBillingMgr.initInAppBilling(activity);
            inAppBillingMgr.setInitiated(true);
        }
        else {
            // Position 0 buys jc_coin_100, 1 buys jc_coin_400, 2 buys jc_coin_1000 and 3 buys
            // crossword_key_help. Any other tag buys nothing.
            switch (view.getTag().toString()) {
                case "0":
                    inAppBillingMgr.purchase("jc_coin_100");
                    break;
                case "1":
                    inAppBillingMgr.purchase("jc_coin_400");
                    break;
                case "2":
                    inAppBillingMgr.purchase("jc_coin_1000");
                    break;
                case "3":
                    inAppBillingMgr.purchase("crossword_key_help");
                    break;
            }
        }
    }
}
