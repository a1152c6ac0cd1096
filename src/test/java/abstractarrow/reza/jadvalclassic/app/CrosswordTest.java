/*
 * Robolectric tests of the crossword game, started from MainActivity and driven through Play
 * helpers. In these tests content(stage, 1) is the starting layout and content(stage, 2) the
 * solution, with b marking a black cell. holder and wrongPartner search the live grid for swap
 * targets, so the tests do not depend on where the shuffle put each letter. Coins, score and
 * progress are read back through Coins, Score and the preferences.
 */
package abstractarrow.reza.jadvalclassic.app;

import static abstractarrow.reza.jadvalclassic.app.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.game_managers.Coins;
import abstractarrow.reza.jadvalclassic.game_managers.Score;
import abstractarrow.reza.jadvalclassic.utilities.Constants;
import abstractarrow.reza.jadvalclassic.utilities.Utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CrosswordTest
{
	/**
	 * This reads the same coin store the game updates. A fresh run starts at 100 coins, which the
	 * later totals such as 96, 102 and 103 assume.
	 */
	private final Coins coins = new Coins(RuntimeEnvironment.getApplication());

	private static int color(MainActivity activity, int cell)
	{
		// The cast requires a ColorDrawable background: 0xffed145b marks a wrong cell and
		// 0xffc4df9b a right one.
		return ((ColorDrawable) ((GridView) activity.findViewById(R.id.gv_crossword)).getChildAt(cell).getBackground()).getColor();
	}

	/** The first cell after from that is wrong now and whose letter belongs at cell, or -1. */
	private static int holder(MainActivity activity, int cell, int from)
	{
		String[] truth = content(1, 2);
		// Cell itself is skipped. Because the chosen cell is wrong now, taking its letter can
		// never undo a cell that is already right.
		for (int j = from; j < truth.length; j++)
			if (j != cell && letter(activity, j).equals(truth[cell]) && !letter(activity, j).equals(truth[j]))
				return j;
		return -1;
	}

	/** A cell whose swap with cell leaves both wrong. */
	private static int wrongPartner(MainActivity activity, int cell)
	{
		String[] truth = content(1, 2);
		int j = 0;
		// j advances past cell itself, black cells, a cell already holding cell's right letter, a
		// cell whose right letter cell holds, and a cell already right. The first j left over
		// gives a swap where neither side ends right. The loop has no upper bound, so it assumes
		// such a cell exists.
		while (j == cell || truth[j].equals("b") || letter(activity, j).equals(truth[cell]) || letter(activity, cell).equals(truth[j]) || letter(activity, j).equals(truth[j]))
			j++;
		return j;
	}

	@Test
	public void stageSelectLocksStagesAboveTheNewest()
	{
		MainActivity activity = start();
		nav(activity, 1);
		GridView stages = (GridView) activity.findViewById(R.id.gv_select_stage);
		// One item for every stage up to Constants.CROSSWORD_MAX_STAGE, locked or not.
		assertEquals(Constants.CROSSWORD_MAX_STAGE, stages.getAdapter().getCount());
		// Position 1 is stage 2. With only stage 1 unlocked, tapping it shows the locked toast and
		// the screen stays on stage selection.
		click(stages, 1);
		assertEquals(string(R.string.stage_is_locked), toast());
		assertTrue(screen(activity) instanceof StageSelectFragment);
		click(stages, 0);
		assertTrue(screen(activity) instanceof CrosswordFragment);
		assertEquals(string(R.string.stage) + "  :  1", text(activity, R.id.tv_app_title));
	}

	@Test
	public void playMarksShowsCluesSwapsPaysAndCharges()
	{
		MainActivity activity = start();
		openStage(activity, 1);
		String[] shuffled = content(1, 1);
		// cell 4 is row 0 and column 4: one word each
		tap(activity, 4);
		assertEquals("عرق گل محمدی", text(activity, R.id.tv_horizontal_question));
		assertEquals("حیوان خانگی", text(activity, R.id.tv_vertical_question));
		// A second tap on the same cell deselects it and clears the clue text.
		tap(activity, 4);
		assertEquals("", text(activity, R.id.tv_horizontal_question));

		// a swap that leaves both cells wrong costs 4 coins and 4 score
		int wrong = wrongPartner(activity, 1);
		tap(activity, 1);
		tap(activity, wrong);
		assertEquals(shuffled[wrong], letter(activity, 1));
		// Coins go from 100 to 96, and the score from 20 (the start for a size-5 grid) to 16.
		assertEquals(96, coins.numberOfCoins());
		assertEquals("16", text(activity, R.id.tv_show_score));
		assertEquals(0xffed145b, color(activity, 1));

		// a right placement turns green and pays one coin
		int from = holder(activity, 1, 0);
		tap(activity, 1);
		tap(activity, from);
		assertEquals(content(1, 2)[1], letter(activity, 1));
		assertEquals(0xffc4df9b, color(activity, 1));
		// The check is >= 97 rather than exactly 97, because the letter moved out of the holder
		// may also be right at its new cell and pay a second coin.
		assertTrue(coins.numberOfCoins() >= 97);

		// under 5 coins no tap is taken
		coins.minusCoins(coins.numberOfCoins() - 4);
		// Coins are now exactly 4, one below the 5 needed. The letter of cell 3 is recorded to
		// prove the swap is refused along with the out-of-coins toast.
		String before = letter(activity, 3);
		tap(activity, 3);
		tap(activity, wrongPartner(activity, 3));
		assertEquals(string(R.string.out_of_coins), toast());
		assertEquals(before, letter(activity, 3));
	}

	@Test
	public void rightLettersPayOneCoinEachAndTwoAtOnce()
	{
		MainActivity activity = start();
		openStage(activity, 1);
		String[] truth = content(1, 2);
		int one = -1, other = -1;
		// Searches for a pair where each cell holds the other's right letter. One swap then fixes
		// both and pays one coin per right letter, taking coins from 100 to 102.
		for (int i = 0; i < truth.length && one < 0; i++)
		{
			// Black cells and cells that are already right get -1 and are skipped.
			int j = truth[i].equals("b") || letter(activity, i).equals(truth[i]) ? -1 : holder(activity, i, 0);
			if (j >= 0 && letter(activity, i).equals(truth[j]))
			{
				one = i;
				other = j;
			}
		}
		tap(activity, one);
		tap(activity, other);
		assertEquals(102, coins.numberOfCoins());

		// Then a swap that fixes only cell i, because i's letter is not right at j, so exactly one
		// more coin is paid, reaching 103.
		for (int i = 0; i < truth.length; i++)
		{
			int j = truth[i].equals("b") || letter(activity, i).equals(truth[i]) ? -1 : holder(activity, i, 0);
			if (j >= 0 && !letter(activity, i).equals(truth[j]))
			{
				tap(activity, i);
				tap(activity, j);
				break;
			}
		}
		assertEquals(103, coins.numberOfCoins());
	}

	@Test
	public void cluesFollowTheWordsBetweenBlackCells()
	{
		// Raises the unlocked maximum from the default of 1 so that stage 2 can be opened.
		prefs().putInt(Constants.MAX_UNLOCKED_STAGE, 2);
		MainActivity activity = start();
		openStage(activity, 2);
		String[][] expected = {
				// cell, row clue, column clue: row 1 starts with a black cell, column 1 has two words
				{"7", "بدن", "اختر"}, {"9", "", "ضد ریز"}, {"1", "ضد غلط", "پیکر"},
				{"21", "عضو خوردن و گفتن", "ضمیر اول شخص جمع"}, {"10", "", "سنگینی"}, {"13", "ضمیر دوم شخص جمع", "e-e-e"}};
		for (String[] cell : expected)
		{
			tap(activity, Integer.parseInt(cell[0]));
			assertEquals(cell[1], text(activity, R.id.tv_horizontal_question));
			// For entries whose column clue contains a dash, only the row clue is checked.
			if (!cell[2].contains("-"))
				assertEquals(cell[2], text(activity, R.id.tv_vertical_question));
			// The second tap deselects the cell, so the next entry's first tap starts a fresh
			// selection.
			tap(activity, Integer.parseInt(cell[0]));
		}
	}

	@Test
	public void solvingAStageOpensAndUnlocksTheNext()
	{
		MainActivity activity = start();
		openStage(activity, 1);
		solve(activity, 1);
		// Solving stage 1 raises the unlocked maximum to 2, adds the stage's score of 20 to the
		// total, and opens stage 2 in place.
		assertEquals(2, prefs().getInt(Constants.MAX_UNLOCKED_STAGE, 1));
		assertEquals(20, prefs().getInt(Score.TOTAL_SCORE, 0));
		assertEquals(string(R.string.stage) + "  :  2", text(activity, R.id.tv_app_title));
	}

	@Test
	public void solvingTheLastStageEndsTheGame()
	{
		// The last stage is unlocked directly. Solving it sets REACHED_END, shows the game-ended
		// toast and returns home instead of opening another stage.
		prefs().putInt(Constants.MAX_UNLOCKED_STAGE, Constants.CROSSWORD_MAX_STAGE);
		MainActivity activity = start();
		openStage(activity, Constants.CROSSWORD_MAX_STAGE);
		solve(activity, Constants.CROSSWORD_MAX_STAGE);
		idle();
		assertTrue(prefs().getBoolean(Constants.REACHED_END, false));
		assertEquals(string(R.string.game_ended), toast());
		assertTrue(screen(activity) instanceof HomeScreenFragment);
	}

	@Test
	public void leavingTheNewestStageSavesItAndReopeningRestoresIt()
	{
		MainActivity activity = start();
		openStage(activity, 1);
		tap(activity, 1);
		tap(activity, holder(activity, 1, 0));
		int wrong = wrongPartner(activity, 3);
		tap(activity, 3);
		tap(activity, wrong);
		// After one right and one wrong swap, all 25 letters and the score are recorded. Leaving
		// with back saves them, and reopening stage 1, still the newest, must show them unchanged.
		String[] letters = new String[25];
		for (int i = 0; i < 25; i++)
			letters[i] = letter(activity, i);
		String score = text(activity, R.id.tv_show_score);
		activity.onBackPressed();
		idle();
		openStage(activity, 1);
		for (int i = 0; i < 25; i++)
			assertEquals(letters[i], letter(activity, i));
		assertEquals(score, text(activity, R.id.tv_show_score));
	}

	@Test
	public void anEarlierStageOpensSolvedAndEarnsNothing()
	{
		// With stage 2 unlocked, stage 1 is no longer the newest. It opens already solved with
		// black cells blank and all 25 cells in randomLettersHolder, its score shows 0, and a tap
		// pair leaves coins at 100.
		prefs().putInt(Constants.MAX_UNLOCKED_STAGE, 2);
		MainActivity activity = start();
		openStage(activity, 1);
		for (int i = 0; i < 25; i++)
			assertEquals(content(1, 2)[i].replace("b", ""), letter(activity, i));
		assertEquals(25, ((CrosswordFragment) screen(activity)).randomLettersHolder.size());
		assertEquals("0", text(activity, R.id.tv_show_score));
		tap(activity, 0);
		tap(activity, 1);
		assertEquals(100, coins.numberOfCoins());
	}

	@Test
	public void aCellReusedForAnotherPositionShowsOnlyThatPosition()
	{
		MainActivity activity = start();
		openStage(activity, 1);
		GridView grid = (GridView) activity.findViewById(R.id.gv_crossword);
		int wrong = wrongPartner(activity, 0);
		// getView is handed a recycled view from the other kind of cell. A letter position drawn
		// into the black cell's view must drop the black background, and the black position drawn
		// into a letter cell's view must clear the text.
		View block = grid.getChildAt(0), letter = grid.getChildAt(wrong);
		// cell 0 is black
		grid.getAdapter().getView(wrong, block, grid);
		assertFalse(block.getBackground() instanceof ColorDrawable);
		grid.getAdapter().getView(0, letter, grid);
		assertEquals("", ((TextView) letter).getText().toString());
	}

	private static Dialog settings(MainActivity activity)
	{
		activity.findViewById(R.id.btn_show_settings).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void settingsZoomSoundAndSkip()
	{
		MainActivity activity = start();
		openStage(activity, 1);
		Dialog dialog = settings(activity);
		SeekBar zoom = (SeekBar) dialog.findViewById(R.id.sb_zoom);
		// Zoom starts at 55. setProgress alone saves nothing; the stop-tracking callback does.
		// Progress 25 stores a place size of 9, so each cell is a ninth of the screen width.
		assertEquals(55, zoom.getProgress());
		zoom.setProgress(25);
		shadowOf(zoom).getOnSeekBarChangeListener().onStopTrackingTouch(zoom);
		idle();
		assertEquals(9, prefs().getInt(Constants.PLACE_SIZE, 6));
		assertEquals(Utils.getScreenWidth() / 9, ((GridView) activity.findViewById(R.id.gv_crossword)).getChildAt(0).getWidth());

		dialog.findViewById(R.id.ib_sound).performClick();
		assertFalse(prefs().getBoolean(Constants.IS_SOUND_ON, true));
		assertEquals(R.mipmap.ic_sound_off, shadowOf(dialog.findViewById(R.id.ib_sound).getBackground()).getCreatedFromResId());

		// Skipping costs 50 coins. 100 minus 60 leaves 40, too few, so the stage stays at 1. With
		// 60 added back, the skip leaves 50 coins and opens stage 2 without adding stage 1's score
		// to the total.
		coins.minusCoins(60);
		dialog.findViewById(R.id.ib_skip).performClick();
		idle();
		assertEquals(string(R.string.out_of_coins), toast());
		assertEquals(string(R.string.stage) + "  :  1", text(activity, R.id.tv_app_title));

		coins.addCoins(60);
		settings(activity).findViewById(R.id.ib_skip).performClick();
		idle();
		assertEquals(50, coins.numberOfCoins());
		assertEquals(string(R.string.stage) + "  :  2", text(activity, R.id.tv_app_title));
		assertEquals(0, prefs().getInt(Score.TOTAL_SCORE, 0));

		// Once stage 1 is below the newest stage, skip is disabled when it is reopened.
		openStage(activity, 1);
		assertFalse(settings(activity).findViewById(R.id.ib_skip).isEnabled());
	}

	@Test
	public void rewardOfferShowsTheAdAndPaysThreeCoins()
	{
		MainActivity activity = start();
		AlertDialog offer = null;
		// The offer does not come on every opening, so stage 1 is reopened up to 30 times, each
		// time followed by 15 seconds of main-looper time for the offer to appear.
		for (int tries = 0; tries < 30 && offer == null; tries++)
		{
			openStage(activity, 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
			offer = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertEquals(string(R.string.get_your_reward), shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Accepting the offer takes coins from 100 to 103.
		assertEquals(103, coins.numberOfCoins());
		assertEquals(string(R.string.reward_3_coins), toast());
	}

	@Test
	public void scoreStartsBySizeAndNeverGoesBelowZero()
	{
		// Each pair is a grid size and its starting score, which is 10 times (size minus 3): size
		// 5 gives 20, size 7 gives 40, and size 15 gives 120.
		int[][] starts = {{5, 20}, {7, 40}, {9, 60}, {11, 80}, {13, 100}, {15, 120}};
		for (int[] start : starts)
			assertEquals(start[1], new Score(start[0], RuntimeEnvironment.getApplication(), false).getStageCurrentScore());
		Score score = new Score(5, RuntimeEnvironment.getApplication(), false);
		// Charges of 4 take the score from 20 to 16, 12, 8, 4 and 0. The sixth charge, 4 against
		// 0, is not applied, so the score stays at 0.
		for (int i = 0; i < 6; i++)
			score.chnageScore(4);
		assertEquals(0, score.getStageCurrentScore());
		score = new Score(5, RuntimeEnvironment.getApplication(), false);
		// A charge of 21 against a score of 20 leaves the score at 20: a charge larger than the
		// current score is not applied at all.
		score.chnageScore(21);
		assertEquals(20, score.getStageCurrentScore());
	}
}
