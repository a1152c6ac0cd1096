/*
 * Tracks the points a single stage can still award and reads the total from the default
 * preferences file. A stage score starts either from the saved value or from the grid size, drops
 * through chnageScore, and is written back by saveCurrentTotalScore.
 */
package abstractarrow.reza.jadvalclassic.game_managers;

import abstractarrow.reza.jadvalclassic.utilities.MySharedPreferences;

import android.content.Context;

public class Score
{
	public static final String SAVED_SCORE = "saved_score";
	public static final String TOTAL_SCORE = "total_score";
	private MySharedPreferences prefs;
	private int stageScore;

	/**
	 * Odd grid sizes from 5 to 15 add 20 points per step, so 9 gives 60, and any other size leaves
	 * the score at 0. With loadScore set, the size is ignored and the saved score, or 0, is used.
	 */
	public Score(int rowAndColumn, Context context, boolean loadScore)
	{
		prefs = new MySharedPreferences(context, MySharedPreferences.DEF_PREFS);
		if(loadScore)
		{
			stageScore = prefs.getInt(SAVED_SCORE, 0);
		}
		else
		{
			if (rowAndColumn == 5)
			{
				stageScore = 20;
			}
			else if (rowAndColumn == 7)
			{
				stageScore = 40;
			}
			else if (rowAndColumn == 9)
			{
				stageScore = 60;
			}
			else if (rowAndColumn == 11)
			{
				stageScore = 80;
			}
			else if (rowAndColumn == 13)
			{
				stageScore = 100;
			}
			else if (rowAndColumn == 15)
			{
				stageScore = 120;
			}
		}
	}



	/**
	 * Leaves the stage score at 0, so through this instance only getTotalUserScore gives a stored
	 * value.
	 */
	public Score(Context context)
	{
		prefs = new MySharedPreferences(context, MySharedPreferences.DEF_PREFS);
	}

	public int getStageCurrentScore()
	{
		return stageScore;
	}

	public void saveCurrentTotalScore()
	{
		// A Score built later with loadScore true reads this value back.
		prefs.putInt(SAVED_SCORE, stageScore);
	}

	/**
	 * A penalty larger than what remains is ignored rather than clipped: with 20 left, a change of
	 * 30 keeps 20, while a change of 15 leaves 5.
	 */
	public void chnageScore(int number)
	{
		if(stageScore >= number)
		{
			stageScore = stageScore - number;
		}
	}
	public int getTotalUserScore()
	{
		return prefs.getInt(TOTAL_SCORE, 0);
	}


}
