/*
 * A Button that sets the IRANSans Medium asset font in each constructor through its static
 * setTypeface, which accepts any TextView because Button extends TextView.
 */
package abstractarrow.reza.jadvalclassic.custom_views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

public class IranSansButton extends Button
{

	/**
	 * Loaded on first use and then reused by every button; IranSansTextView loads the same file
	 * into its own separate field.
	 */
	private static Typeface font = null;

	public IranSansButton(Context context)
	{
		super(context);
		setTypeface(context, this);
	}

	public IranSansButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(context, this);
	}

	public IranSansButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setTypeface(context, this);
	}

	public static void setTypeface(Context context, TextView textview)
	{
		if (font == null)
			font = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
		textview.setTypeface(font);
	}
}
