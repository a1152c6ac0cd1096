/*
 * Wraps one private SharedPreferences file chosen by name. The getters return the given default
 * when a key is absent. Each put opens an editor and calls apply, which updates memory at once and
 * writes to disk in the background.
 */
package abstractarrow.reza.jadvalclassic.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class for using shared preferences easier and faster
 */

public class MySharedPreferences
{
	/**
	 * Coins, Score, InAppBillingMgr and StageSelectFragment all open this name, so they share the
	 * same stored values.
	 */
	public static final String DEF_PREFS = "def_prefs";
	SharedPreferences prefs;

	public MySharedPreferences(Context context, String name)
	{
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public int getInt(String name, int defValue)
	{
		return prefs.getInt(name, defValue);
	}

	public String getString(String name, String defValue)
	{
		return prefs.getString(name, defValue);
	}

	public Boolean getBoolean(String name, Boolean defValue)
	{
		// The boxed default is unboxed, so passing null throws a NullPointerException; getLong
		// behaves the same way.
		return prefs.getBoolean(name, defValue);
	}
	public Long getLong(String name, Long defValue)
	{
		return prefs.getLong(name, defValue);
	}

	public void putInt(String name, int value)
	{
		prefs.edit().putInt(name, value).apply();
	}

	public void putString(String name, String value)
	{
		// A null value removes the key, as StageSelectFragment does to clear saved progress.
		prefs.edit().putString(name, value).apply();
	}

	public void putBoolean(String name, Boolean value)
	{
		prefs.edit().putBoolean(name, value).apply();
	}

	public void putLong(String name, Long value)
	{
		prefs.edit().putLong(name, value).apply();
	}
}
