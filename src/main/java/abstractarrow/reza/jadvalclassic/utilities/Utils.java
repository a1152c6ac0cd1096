/*
 * Stateless static helpers. Each one reads only the Context, system resources or views it is
 * given. LibraryObject carries an image resource id and a title, which setupItem writes into a
 * view's iv_item and tv_item children.
 */
package abstractarrow.reza.jadvalclassic.utilities;

import abstractarrow.reza.jadvalclassic.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Utils
{
	public static int getScreenWidth()
	{
		// System resources give the full display width in pixels, independent of any window or
		// Context. CrosswordTest divides it by the place size to get a cell's width.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * 2 gives the hand-written font, any other number IRANSans.
	 */
	public static Typeface setMyTypeface(int font, Context context)
	{
		// createFromAsset reads the font file and builds a new Typeface on every call.
		return Typeface.createFromAsset(context.getAssets(), font == 2 ? "fonts/danstevis.otf" : "fonts/IRANSansMobile_Medium.ttf");
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as offline.
		return info != null && info.isConnected();
	}

	public static boolean HasApplication(String packageName, Context context)
	{
		try
		{
			// Flags 0 asks only for basic package info. The lookup matters only for whether it
			// throws NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public static void setupItem(View view, LibraryObject libraryObject)
	{
		((ImageView) view.findViewById(R.id.iv_item)).setImageResource(libraryObject.res);
		((TextView) view.findViewById(R.id.tv_item)).setText(libraryObject.title);
	}

	public static class LibraryObject
	{
		private int res;
		private String title;

		public LibraryObject(int res, String title)
		{
			this.res = res;
			this.title = title;
		}
	}
}
