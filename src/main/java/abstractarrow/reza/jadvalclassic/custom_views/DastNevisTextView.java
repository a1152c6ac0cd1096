/*
 * A TextView that applies a typeface loaded from an asset font in each constructor through the
 * static setTypeface, which also works on any other TextView passed to it.
 */
package abstractarrow.reza.jadvalclassic.custom_views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * this class is for easier setting of this font to Textviews
 */

public class DastNevisTextView extends TextView{

	/**
	 * Shared by every instance and loaded at most once per process, on first use; the other font
	 * classes keep their own separate caches.
	 */
	private static Typeface font = null;

	public DastNevisTextView(Context context)
	{
		super(context);
		setTypeface(context, this);
	}

	public DastNevisTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(context, this);
	}

	public DastNevisTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setTypeface(context, this);
	}

	public static void setTypeface(Context context, TextView textview)
	{
		if (font == null)
			font = Typeface.createFromAsset(context.getAssets(), "fonts/danstevis.otf");
		textview.setTypeface(font);
	}
}
