/*
 * Supplies the pages of the free-rewards shop pager, one page per entry of TWO_WAY_LIBRARIES. Each
 * page is built from an icon and a title from the shop_free_items array. Every page's clickable
 * layout is tagged with its position, and the shared onClick reads that tag to choose an action.
 * The actions are showing a video ad through TapsellMgr, dialing a code, or opening a channel in
 * the Telegram app. An ad is requested as soon as the adapter is built, before any page is
 * clicked.
 */
package abstractarrow.reza.jadvalclassic.adapters;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.utilities.TapsellMgr;
import abstractarrow.reza.jadvalclassic.utilities.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.onurciner.toastox.ToastOX;

public class PagerShopFree extends PagerAdapter implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater mLayoutInflater;
    private TapsellMgr tapsellMgr = TapsellMgr.getInstance();

    private final Utils.LibraryObject[] TWO_WAY_LIBRARIES;

    public PagerShopFree(Activity activity) {
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(activity);

        // Needs at least four titles, since indexes 0 to 3 are read.
        String[] SHOP_FREE_TITLES = activity.getResources().getStringArray(R.array.shop_free_items);

        TWO_WAY_LIBRARIES = new Utils.LibraryObject[]{
                new Utils.LibraryObject(R.drawable.ic_vector_video, SHOP_FREE_TITLES[0]),
                new Utils.LibraryObject(R.drawable.ic_vector_discount, SHOP_FREE_TITLES[1]),
                new Utils.LibraryObject(R.drawable.ic_vector_cellphone, SHOP_FREE_TITLES[2]),
                new Utils.LibraryObject(R.drawable.ic_vector_telegram, SHOP_FREE_TITLES[3]),
        };

        tapsellMgr.requestAd(activity);
    }

    @Override
    public int getCount() {
        return TWO_WAY_LIBRARIES.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so all pages are rebuilt.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching and then added by hand. The same view is returned
        // as the page key, which isViewFromObject compares with equals.
        View itemView = mLayoutInflater.inflate(R.layout.item, container, false);
        Utils.setupItem(itemView, TWO_WAY_LIBRARIES[position]);
        container.addView(itemView);

        LinearLayout myLayout = (LinearLayout) itemView.findViewById(R.id.ll_myLayout);
        // The Integer tag becomes the strings "0" to "3" through toString in onClick.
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
        // Tag 0 shows an ad, tag 2 dials and tag 3 opens a channel.
        switch (view.getTag().toString()) {
            case "0":
                // Without a network connection, a warning toast shows for 3000 ms. With a
                // connection, the ad is shown only if TapsellMgr reports one available; otherwise
                // an error toast shows for 4000 ms.
                if(Utils.isNetworkAvailable(activity) == false) {
                    ToastOX.warning(activity, activity.getString(R.string.connect_to_internet), 3000);
                }
                else if(Utils.isNetworkAvailable(activity)) {
                    if(tapsellMgr.checkAdAvailability()) {
                        tapsellMgr.showAd(activity);
                    }
                    else {
                        ToastOX.error(activity, activity.getString(R.string.no_ad_found), 4000);
                    }
                }
            break;
            case "1":

            break;
            case "2":
                // The # is percent-encoded because a raw # in a URI would start a fragment and be
                // dropped from the number. ACTION_DIAL only fills in the dialer; the user still
                // places the call.
                String USSD = "tel:*789*1994" + Uri.encode("#");
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(USSD));
                activity.startActivity(callIntent);
            break;
            case "3":
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.me/examplechannel"));
                intent.setPackage("org.telegram.messenger");
                // The intent is bound to the Telegram package and starts only when HasApplication
                // finds that app. Otherwise the click does nothing.
                if(Utils.HasApplication("org.telegram.messenger", activity)) {
                    activity.startActivity(intent);
                }
        }
    }
}
