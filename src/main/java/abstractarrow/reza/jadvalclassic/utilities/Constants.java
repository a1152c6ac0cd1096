/*
 * Shared keys for preferences and fragment arguments, plus fixed numbers such as the last
 * crossword stage and the app's version code.
 */
package abstractarrow.reza.jadvalclassic.utilities;

public class Constants
{
	//SharedPrefs
	public static final String SAVED_PROGRESS = "saved_progress";
	/**
	 * Used as the Bundle key that carries the chosen stage number into CrosswordFragment.
	 */
	public static final String USER_STAGE = "user_stage";
	/**
	 * Read with a default of 1 in StageSelectFragment, so stage 1 is open before anything is
	 * stored.
	 */
	public static final String MAX_UNLOCKED_STAGE = "max_unlocked_stage";
	/**
	 * Together with CROSSWORD_MAX_STAGE, decides whether the last stage opens with isPre true.
	 */
	public static final String REACHED_END = "reached_end";
	public static final String PLACE_SIZE = "place_size";
	public static final String IS_SOUND_ON = "is_sound_on";
	public static final String CROSSWORD_KEY_HELP = "crossword_key_help";
	public static final String UPDATE_13 = "update_13";

	//Crossword puzzle
	public static final int CROSSWORD_MAX_STAGE = 345;

	//General programming stuff
	public static final int PERMISSION_REQUEST_CODE = 123;
	public static final int APP_VERSION_CODE = 43;

	// Tapsell Key:
	public static final String TAPSELL_KEY = "YOUR_TAPSELL_KEY";

	
}
