/*
 * Builds a Toast whose custom view holds an icon, a message and a colored background, all set in
 * the constructor; makeToast only shows it.
 */
package abstractarrow.reza.jadvalclassic.utilities;

import abstractarrow.reza.jadvalclassic.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast
{
	private Toast toast;
	private LayoutInflater inflater;
	private View customView;

	/**
	 * Passed as the background argument and parsed with Color.parseColor, so any value given there
	 * must be a color string it accepts, such as these #rrggbb forms, or the constructor throws.
	 */
	public static final String RED = "#ff0066";
	public static final String GREEN = "#009933";



	public CustomToast(Context context, int iconResource, int textResource, int duration, String background)
	{
		toast = new Toast(context);
		inflater = LayoutInflater.from(context);
		// The custom_toast layout must contain tv_toast_text, iv_toast_icon and ll_toast, since
		// each is cast and used without a null check.
		customView = inflater.inflate(R.layout.custom_toast, null);

		TextView toastText = (TextView) customView.findViewById(R.id.tv_toast_text);
		toastText.setText(textResource);

		ImageView toastIcon = (ImageView) customView.findViewById(R.id.iv_toast_icon);
		toastIcon.setImageResource(iconResource);

		toast.setDuration(duration);
		toast.setView(customView);

		LinearLayout toastLayout = (LinearLayout) customView.findViewById(R.id.ll_toast);
		toastLayout.setBackgroundColor(Color.parseColor(background));
	}

	public void makeToast()
	{
		toast.show();
	}
}
