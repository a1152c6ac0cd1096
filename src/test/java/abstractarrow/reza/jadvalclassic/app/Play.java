/*
 * Static helpers that the app tests import to drive the activity like a user: start it, tap rows
 * of adapter views, and read titles, toasts, the current fragment and grid letters. Each tap is
 * wrapped in main-looper idles, so posted work before and after it has run. The stage helpers open
 * a stage by number and solve its grid from the content array.
 */
package abstractarrow.reza.jadvalclassic.app;

import static org.robolectric.Shadows.shadowOf;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.utilities.MySharedPreferences;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user would: starts the launcher activity, taps rows and cells, reads what
 * the screen shows.
 */
class Play
{
	static MainActivity start()
	{
		// Gives every media source a 100 ms duration and no preparation delay, so media players
		// the activity sets up can prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(AdapterView<?> view, int position)
	{
		idle();
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible one: position 5 with first visible position 3 taps child 2.
		view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, 0);
		idle();
	}

	static void nav(MainActivity activity, int row)
	{
		click((AdapterView<?>) activity.findViewById(R.id.gv_nav), row);
	}

	static Fragment screen(MainActivity activity)
	{
		return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
	}

	static MySharedPreferences prefs()
	{
		// Each call wraps DEF_PREFS of the test application anew; tests use it to preset or read
		// what the app stores.
		return new MySharedPreferences(RuntimeEnvironment.getApplication(), MySharedPreferences.DEF_PREFS);
	}

	static String text(MainActivity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String toast()
	{
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null)
			return null;
		View view = toast.getView();
		// A toast shows either a plain TextView or a custom layout holding tv_toast_text; null
		// means no toast has shown yet.
		return ((TextView) (view instanceof TextView ? view : view.findViewById(R.id.tv_toast_text))).getText().toString();
	}

	static String string(int id)
	{
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Opens a stage from stage select, as the stages row and a tap on its cell do. */
	static void openStage(MainActivity activity, int stage)
	{
		nav(activity, 1);
		GridView stages = (GridView) activity.findViewById(R.id.gv_select_stage);
		// Stage numbers start at 1 and grid positions at 0; selecting first scrolls the cell into
		// the visible children so click can reach it.
		stages.setSelection(stage - 1);
		click(stages, stage - 1);
	}

	/** Part 1 (shuffled) or 2 (solution) of a stage's content. */
	static String[] content(int stage, int part)
	{
		// Entry stage-1 of the content array is split on "/", and the chosen part is split on "-",
		// giving one string per grid cell.
		return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.content)[stage - 1].split("/")[part].split("-");
	}

	static void tap(MainActivity activity, int cell)
	{
		click((AdapterView<?>) activity.findViewById(R.id.gv_crossword), cell);
	}

	static String letter(MainActivity activity, int cell)
	{
		// The child index equals the cell, so this reads the right cell only while the grid's
		// first visible position is 0.
		return ((TextView) ((GridView) activity.findViewById(R.id.gv_crossword)).getChildAt(cell)).getText().toString();
	}

	/** Swaps the letters into place, one right placement at a time. */
	static void solve(MainActivity activity, int stage)
	{
		String[] truth = content(stage, 2);
		GridView grid = (GridView) activity.findViewById(R.id.gv_crossword);
		for (int i = 0; i < truth.length; i++)
		{
			// For each cell i whose solution is not "b" and not yet shown, later cells are scanned
			// for one that holds i's letter and is not itself already right, and the two are
			// tapped to swap. The loop stops once cell i matches. With solution x,y and grid y,x,
			// i=0 finds x at 1, taps 0 then 1, and cell 0 then shows x.
			for (int j = i + 1; j < truth.length && !truth[i].equals("b") && !cell(grid, i).equals(truth[i]); j++)
			{
				if (cell(grid, j).equals(truth[i]) && !cell(grid, j).equals(truth[j]))
				{
					click(grid, i);
					click(grid, j);
				}
			}
		}
	}

	private static String cell(GridView grid, int cell)
	{
		return ((TextView) grid.getChildAt(cell)).getText().toString();
	}
}
