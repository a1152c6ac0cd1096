/*
 * Keeps the player's coin balance in the shared default preferences file, so every Coins instance
 * reads and writes the same stored value.
 */
package abstractarrow.reza.jadvalclassic.game_managers;

import abstractarrow.reza.jadvalclassic.utilities.MySharedPreferences;

import android.content.Context;

public class Coins {

/**
 * Returned whenever no balance has been stored yet, so a new player starts with 100.
 */
private static final int DEF_COINS = 100;
private static final String USER_COINS = "user_coins";
MySharedPreferences prefs;

	public Coins(Context context)
	{
		prefs = new MySharedPreferences(context, MySharedPreferences.DEF_PREFS);

	}

	public void addCoins(int number)
	{
		// Each change reads and then writes the stored balance: with nothing stored, addCoins(50)
		// reads 100 and stores 150.
		int userCoins = prefs.getInt(USER_COINS, DEF_COINS);
		prefs.putInt(USER_COINS,userCoins + number);
	}

	public void minusCoins(int number)
	{
		int userCoins = prefs.getInt(USER_COINS, DEF_COINS);
		prefs.putInt(USER_COINS,userCoins - number);
	}

	public int numberOfCoins()
	{
		return prefs.getInt(USER_COINS, DEF_COINS);
	}




}
