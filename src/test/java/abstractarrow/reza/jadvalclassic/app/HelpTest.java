/*
 * Robolectric tests of the help screen, opened from the third navigation row (position 2). Without
 * the help key it shows a toast and stays on the home screen. With the key, the list shows every
 * clue and the search box filters them.
 */
package abstractarrow.reza.jadvalclassic.app;

import static abstractarrow.reza.jadvalclassic.app.Play.*;
import static org.junit.Assert.*;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.utilities.Constants;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest
{
	@Test
	public void helpStaysShutUntilItsKeyIsBought()
	{
		// No preference is set here, so row 2 is expected to refuse: the toast names the shop key
		// and the home fragment stays in the container.
		MainActivity activity = start();
		nav(activity, 2);
		assertEquals(string(R.string.help_key_in_shop), toast());
		assertTrue(screen(activity) instanceof HomeScreenFragment);
	}

	@Test
	public void boughtHelpListsAndSearchesTheClues()
	{
		// as InAppBillingMgr records the bought key
		prefs().putBoolean(Constants.CROSSWORD_KEY_HELP, true);
		MainActivity activity = start();
		nav(activity, 2);
		assertEquals(string(R.string.crossword_help), text(activity, R.id.tv_app_title));
		ListView list = (ListView) activity.findViewById(R.id.lv_crossword_help);
		EditText search = (EditText) activity.findViewById(R.id.et_search);
		// The unfiltered adapter should hold one row per entry of the questions array.
		int all = activity.getResources().getStringArray(R.array.crossword_help_questions).length;
		assertEquals(all, list.getAdapter().getCount());
		// This term matches exactly two clues, and setting the text back to empty restores the
		// full count.
		search.setText("ضمیر");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("ضمیر دوم شخص جمع: \n (شما)", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		search.setText("");
		assertEquals(all, list.getAdapter().getCount());
	}
}
