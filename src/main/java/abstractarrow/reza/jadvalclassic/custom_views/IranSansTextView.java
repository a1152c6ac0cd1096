/*
 * A TextView that sets the same IRANSans Medium asset font as IranSansButton, loading it once into
 * its own static field on first use and applying it in every constructor.
 */
package abstractarrow.reza.jadvalclassic.custom_views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IranSansTextView extends TextView{

	private static Typeface font = null;

	public IranSansTextView(Context context)
	{
		super(context);
		setTypeface(context, this);
	}

	public IranSansTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(context, this);
	}

	public IranSansTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setTypeface(context, this);
	}

	/**
	 * Callable on any TextView, so existing views can get this font without changing their class.
	 */
	public static void setTypeface(Context context, TextView textview)
	{
		if (font == null)
			font = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
		textview.setTypeface(font);
	}

}
