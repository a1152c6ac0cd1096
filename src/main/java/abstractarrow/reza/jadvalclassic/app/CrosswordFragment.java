/*
 * Runs one crossword stage in which the player solves the grid by swapping pairs of letters into
 * place. initComponents, called from onCreate, reads the stage arguments and preferences, and
 * parseContent fills randomLettersHolder from the solution, from a saved progress string, or from
 * the shuffled letters. initViews then binds that list to the GridCrossword adapter. Each grid tap
 * goes through onItemClick: the first tap shows the row and column clues, and the second swaps the
 * two cells, updates coins and score, and calls goNextStage once every cell matches trueLetters.
 * goNextStage replaces this fragment with a fresh instance for the next stage, and onDetach stores
 * progress for a newly unlocked stage.
 */
package abstractarrow.reza.jadvalclassic.app;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.adapters.GridCrossword;
import abstractarrow.reza.jadvalclassic.custom_views.NestedGridView;
import abstractarrow.reza.jadvalclassic.game_managers.Coins;
import abstractarrow.reza.jadvalclassic.game_managers.Score;
import abstractarrow.reza.jadvalclassic.utilities.Constants;
import abstractarrow.reza.jadvalclassic.utilities.CustomToast;
import abstractarrow.reza.jadvalclassic.utilities.MySharedPreferences;
import abstractarrow.reza.jadvalclassic.utilities.TapsellMgr;
import abstractarrow.reza.jadvalclassic.utilities.Utils;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hanks.htextview.HTextView;
import com.hanks.htextview.HTextViewType;
import com.onurciner.toastox.ToastOX;
import com.onurciner.toastox.ToastOXDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the listener for three things: grid taps (onItemClick), the skip and sound buttons
 * inside the settings dialog (onClick), and the zoom seek bar in the same dialog
 * (onStopTrackingTouch).
 */
public class CrosswordFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The preference store that holds place_size, max_unlocked_stage, user_stage, saved_progress,
     * saved_score, total_score, is_sound_on and reached_end.
     */
    private MySharedPreferences prefs;

    /**
     * stagePosition is stage minus one, the zero-based index into the qh, qv and content arrays;
     * cellSize is how many cells fit across the screen width and is 5, 6 or 9 as set by the zoom
     * bar, defaulting to 6.
     */
    private int stagePosition, cellSize, stage;
    /** Rows and columns of the square grid, read from the stage content. */
    private int rowAndColumn;
    /**
     * Screen width in pixels from Utils; setGridViewParams divides it by cellSize to get each
     * column's width.
     */
    int screenWidth;
    /**
     * firstClick and secondClick hold the two-tap swap state. isNew is true only when this stage
     * equals max_unlocked_stage, and only then do coins, score and saving apply. isPre shows the
     * solved grid and disables skipping. isSkip makes goNextStage add no score.
     */
    boolean firstClick = true, secondClick, isNew, loadFromSave
            , isPre, isSkip = false;
    /**
     * firstPosition is the grid index of the first tapped cell. wrongPosition is the index of the
     * cell last marked wrong, with -1 meaning none; it is cleared at the start of the next
     * accepted tap.
     */
    int firstPosition
            , wrongPosition = -1;
    private Context context;
    private TextView horizontalQue, verticalQue;

    private GridCrossword adapter;

    /**
     * The view of the cell at wrongPosition, kept so its background can be reset.
     */
    View wrongPosView;

    /**
     * Current letter of each grid cell in row-major order, where "b" in any case marks a black
     * cell. The same list object is handed to the GridCrossword adapter, and swaps write into it
     * with set.
     */
    ArrayList<String> randomLettersHolder;

    ImageButton settings;
    /**
     * The cells of the first and second tap of a swap.
     */
    TextView place1, place2;
    /**
     * The settings dialog; the skip case in onClick dismisses it, so it is set whenever that
     * button can be pressed.
     */
    MaterialDialog dialog;
    private NestedGridView crossword;

    /**
     * rawContent holds every stage's entry. trueLetters is the solved letter per cell, indexed
     * like randomLettersHolder. The question arrays hold one entry per row or column, and an entry
     * may hold several clues separated by "-".
     */
    String[] rawContent, trueLetters
            , questionsHorizontal, questionsVertical;

    /**
     * Created in initComponents and released in onDetach; each is started only while isSoundOn is
     * true.
     */
    private MediaPlayer wooshPlayer, blopPlayer, errorPlayer, okPlayer;
    private ImageButton sound;

    //score
    private Score score;

    /**
     * Persistent coin balance; grid taps are refused while it is below 5, and skipping costs 50.
     */
    private Coins coins;

    /**
     * Animated text views for the coin balance and the stage score.
     */
    HTextView showCoins, showScore;

    CustomToast toast;

    /**
     * Handler and runnable for the delayed reward prompt; both goNextStage and onDetach remove the
     * callback so the prompt cannot appear after the stage is left.
     */
    Handler handler;

    Runnable runnable;

    /**
     * TapsellMgr is a custom class to fetch
     * variables and functions needed to load tapsell videos
     */
    TapsellMgr tapsellMgr = TapsellMgr.getInstance();

    /**
     * Mirrors the is_sound_on preference; initComponents loads it and the sound button flips it.
     */
    boolean isSoundOn = true;

    /**
     * Runs before any view exists; initComponents needs the fragment arguments and the activity's
     * title view, and it loads the stage data that initViews binds later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
        // The ad request starts here, well ahead of the reward prompt, whose positive button shows
        // an ad only if tapsellMgr.checkAdAvailability reports one.
        tapsellMgr.requestAd(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews relies on rowAndColumn, randomLettersHolder and trueLetters, which
        // parseContent has already filled during onCreate.
        View layout = inflater.inflate(R.layout.fragment_crossword, null);
        initViews(layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a one-in-two chance from nextBoolean, and only while a network is available, a
        // reward prompt is scheduled to appear 15000 ms (15 seconds) after the view is created.
        Random random = new Random();
        boolean chance = random.nextBoolean();

            if (chance) {
                if (Utils.isNetworkAvailable(getContext())) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The prompt cannot be cancelled by tapping outside, so the user must
                            // press one of its two buttons; the negative button only dismisses it.
                            new ToastOXDialog.Build(getContext())
                                    .setCancelable(false)
                                    .setContent(R.string.get_your_reward)
                                    .setPositiveText(R.string.yes_love_it)
                                    .setPositiveBackgroundColorResource(R.color.colorPrimaryDark)
                                    .setPositiveTextColorResource(R.color.colorPrimary)
                                    .onPositive(new ToastOXDialog.ButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull ToastOXDialog dialog) {
                                            if(tapsellMgr.checkAdAvailability()) {
                                                tapsellMgr.showAd(getActivity());
                                            }
                                        }
                                    })
                                    .setNegativeText(R.string.no_hate_it)
                                    .setNegativeBackgroundColorResource(R.color.colorPrimaryDark)
                                    .setNegativeTextColorResource(R.color.colorPrimary)
                                    .onNegative(new ToastOXDialog.ButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull ToastOXDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    };

                    // The handler is created on the UI thread here, so the runnable that builds
                    // the dialog also runs on that thread.
                    handler = new Handler();
                    handler.postDelayed(runnable, 15000);
                }
            }
    }

    /**
     * initialized none view components which will be used in the game
     */
    private void initComponents() {
        // getArguments must be non-null, so whoever creates this fragment has to set arguments;
        // user_stage defaults to 1 and isPre to false.
        context = getContext();
        isPre = getArguments().getBoolean("isPre", false);
        stage = getArguments().getInt("user_stage", 1);

        // Writes the stage number into a title view that belongs to the activity's layout, not the
        // fragment's.
        TextView appTitle = (TextView) getActivity().findViewById(R.id.tv_app_title);
        appTitle.setText(getString(R.string.stage) + "  :  " + stage);

        stagePosition = stage - 1;
        randomLettersHolder = new ArrayList<>();

        prefs = new MySharedPreferences(context, "def_prefs");

        cellSize = prefs.getInt("place_size", 6);

        /**
         * An instance of my coin manager
         */
        coins = new Coins(context);

        // Replaying an earlier stage leaves isNew false, so that play earns no coins or score and
        // onDetach saves nothing.
        if (prefs.getInt("max_unlocked_stage", 1) == stage) {
            isNew = true;
        }

        // The argument is only a request; parseContent resets loadFromSave to false when no saved
        // letters exist.
        loadFromSave = getArguments().getBoolean("saved_progress", false);

        // Must run before initViews and before the Score is created, because both use
        // rowAndColumn, the letter list and the final value of loadFromSave.
        parseContent();

        blopPlayer = MediaPlayer.create(context, R.raw.blop);
        errorPlayer = MediaPlayer.create(context, R.raw.error);
        wooshPlayer = MediaPlayer.create(context, R.raw.woosh);
        okPlayer = MediaPlayer.create(context, R.raw.okay);

        isSoundOn = prefs.getBoolean("is_sound_on", true);

        screenWidth = Utils.getScreenWidth();
    }

    /**
     * Equip views of my game to layout and set up the settings dialog
     *
     * @param v a xml view
     */
    private void initViews(View v) {

        // A new settings dialog is built on every press, and its controls are wired to this
        // fragment each time.
        settings = (ImageButton) v.findViewById(R.id.btn_show_settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new MaterialDialog.Builder(getContext())
                        .title("تنظیمات")
                        .titleGravity(GravityEnum.END)
                        .typeface("IRANSansMobile_Medium.ttf", "IRANSansMobile_Medium.ttf")
                        .contentGravity(GravityEnum.CENTER)
                        .customView(R.layout.custom_dialog, true)
                        .positiveText("باشه").show();

                SeekBar zoom = (SeekBar) dialog.findViewById(R.id.sb_zoom);
                zoom.setOnSeekBarChangeListener(CrosswordFragment.this);
                // The preset progress falls inside the band that onStopTrackingTouch maps back to
                // the same size: 85 is at least 60, so it gives 5; 55 is between 30 and 59, so it
                // gives 6; 25 is below 30, so it gives 9.
                if (cellSize == 5)
                    zoom.setProgress(85);
                else if (cellSize == 6)
                    zoom.setProgress(55);
                else if (cellSize == 9)
                    zoom.setProgress(25);

                ImageButton nextStage = (ImageButton) dialog.findViewById(R.id.ib_skip);
                nextStage.setOnClickListener(CrosswordFragment.this);
                // When the grid shows the solution, skipping is disabled.
                if (isPre)
                    nextStage.setEnabled(false);

                sound = (ImageButton) dialog.findViewById(R.id.ib_sound);
                // Only the off icon is set here; when sound is on, the button keeps the background
                // from the dialog layout.
                if (!isSoundOn)
                    sound.setBackgroundResource(R.mipmap.ic_sound_off);
                sound.setOnClickListener(CrosswordFragment.this);
            }
        });

        // The scroll container that lets a grid wider than the screen scroll sideways;
        // setPlaceAndTextStatus scrolls it to the right edge.
        hs = (HorizontalScrollView) v.findViewById(R.id.hs_crossword);

        crossword = (NestedGridView) v.findViewById(R.id.gv_crossword);
        crossword.setExpanded(true);
        // The grid is square, so the column count equals the row count read from the stage
        // content.
        crossword.setNumColumns(rowAndColumn);

        // The adapter receives the live letter list together with the solution and the grid size.
        adapter = new GridCrossword(context, randomLettersHolder, trueLetters, rowAndColumn);
        crossword.setAdapter(adapter);
        crossword.setOnItemClickListener(this);

        horizontalQue = (TextView) v.findViewById(R.id.tv_horizontal_question);
        verticalQue = (TextView) v.findViewById(R.id.tv_vertical_question);

        showCoins = (HTextView) v.findViewById(R.id.tv_show_coins);
        showCoins.animateText(Integer.toString(coins.numberOfCoins()));

        //get the score view
        showScore = (HTextView) v.findViewById(R.id.tv_show_score);
        // Score is built from the grid size and loadFromSave. A stage that is not new always shows
        // 0 here, whatever Score holds.
        score = new Score(rowAndColumn, context, loadFromSave);
        //only a new stage shows its current score, an already played one shows 0
        if (isNew)
            showScore.animateText(Integer.toString(score.getStageCurrentScore()));
        else
            showScore.animateText("0");

        setPlaceAndTextStatus();
    }

    /**
     * set the grid view parameters
     */
    private void setPlaceAndTextStatus() {
        // Re-reads place_size because onStopTrackingTouch writes it just before calling this
        // method.
        cellSize = prefs.getInt("place_size", 6);
        setGridViewParams();
        adapter.notifyDataSetChanged();

        // When rowAndColumn is at least cellSize, the grid is as wide as or wider than the screen.
        // After 1000 ms it scrolls to the right edge, which lets the new layout params take effect
        // before fullScroll runs.
        if (rowAndColumn >= cellSize) {
            hs.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hs.fullScroll(View.FOCUS_RIGHT);
                }
            }, 1000);
        }
    }

    /**
     * read data from string arrays
     */
    private void parseContent() {
        // Each qh or qv entry splits on "/" into one clue string per row or per column of this
        // stage.
        String[] qh = getResources().getStringArray(R.array.qh);
        questionsHorizontal = qh[stagePosition].split("/");
        String[] qv = getResources().getStringArray(R.array.qv);
        questionsVertical = qv[stagePosition].split("/");

        rawContent = getResources().getStringArray(R.array.content);

        //0 = rowNumber;
        //1 = random letters;
        //2 = true letters;
        String[] content = rawContent[stagePosition].split("/");
        trueLetters = content[2].split("-");
        rowAndColumn = Integer.parseInt(content[0]);

        // The order of choice is: the solution when isPre, then saved letters when they were
        // requested and exist, then the stage's shuffled letters.
        if (isPre) {
            for (int i = 0; i < trueLetters.length; i++) {
                randomLettersHolder.add(trueLetters[i]);
            }
        }
        //check to see if we should load game from save or load it new
        else if (loadFromSave && prefs.getString("saved_progress", null) != null) {
            // Saved letters are dash-separated; String.split drops a trailing empty token, so a
            // string ending in "-" still gives one entry per cell.
            String[] save = prefs.getString("saved_progress", null).split("-");
            for (int i = 0; i < save.length; i++) {
                randomLettersHolder.add(save[i]);
            }
        } else {
            // nothing saved: the stage and its score start fresh
            loadFromSave = false;
            String[] myRandomLetters = content[1].split("-");
            for (int i = 0; i < myRandomLetters.length; i++) {
                randomLettersHolder.add(myRandomLetters[i]);
            }
        }

    }

    /**
     * configure row questions of crossword by getting every letter black pivot
     *
     * @param position of grid view
     * @return A question according to where user has clicked
     */
    private String getRowQuestion(int position) {
        // Finds which clue of the clicked cell's row applies when the row is split into several
        // words by black cells.
        String s;
        // The row index. For example, with rowAndColumn 5 and position 12, the row is 2, its first
        // cell is 10 and its last cell is 14.
        int truePosition = position / rowAndColumn;

        /**
         * Question is for a row of letters
         * check it to see if it is
         * for multiple letters or single letter
         * e.g 123-456-789
         */
        String[] multipleRowQue = questionsHorizontal[truePosition].split("-");

        // A clue entry without "-" covers the whole row and is returned as it is.
        if (multipleRowQue.length != 1) {
            int beforePosition = position % rowAndColumn;
            int minPosition = position - beforePosition;
            // This local firstPosition shadows the field of the same name and holds the row's
            // first cell index.
            int firstPosition = minPosition;
            int maxPosition = (rowAndColumn * (truePosition + 1)) - 1;
            int firstBlack = -1, secondBlack = -1, thirdBlack = -1, forthBlack = -1;

            // Records the first three black cells of the row in order; any further black cells all
            // go to the fourth slot, so it ends up holding the last of them.
            for (int i = minPosition; i <= maxPosition; i++) {
                if (randomLettersHolder.get(i).equalsIgnoreCase("b")) {
                    if (firstBlack == -1) {
                        firstBlack = i;
                    } else if (secondBlack == -1) {
                        secondBlack = i;
                    } else if (thirdBlack == -1) {
                        thirdBlack = i;
                    } else {
                        forthBlack = i;
                    }
                }
            }

            // Mode 0 tells getBlacks to treat horizontally adjacent black cells as one separator.
            int[] blacks = getBlacks(new int[]{firstBlack, secondBlack, thirdBlack, forthBlack}, 0);
            s = getRowToken(blacks, position, firstPosition, multipleRowQue, maxPosition).trim();
        } else {
            s = questionsHorizontal[truePosition].trim();
        }
        return s;
    }

    /**
     * Turns the four black-cell slots into an array of separators. Unused -1 slots are dropped,
     * and a black cell directly after the one before it is removed so that a run counts once. Mode
     * 0 checks a step of 1 (same row) and mode 1 a step of rowAndColumn (same column). For
     * example, row slots {11, 12, -1, -1} become [11, 12] and then [11].
     */
    private int[] getBlacks(int[] blacks, int horVer) {
        List<Integer> myBlacks = new ArrayList<>();
        for (int i = 0; i < blacks.length; i++) {
            if (blacks[i] != -1) {
                myBlacks.add(blacks[i]);
            }
        }

        //drop a black that directly follows the previous one in the row (0) or column (1)
        for (int i = 0; i < myBlacks.size(); i++) {
            if (horVer == 0) {
                if (i != 0) {
                    if (myBlacks.get(i) == myBlacks.get(i - 1) + 1) {
                        myBlacks.remove(i);
                    }
                }
            } else {
                if (horVer == 1) {
                    if (i != 0) {
                        if (myBlacks.get(i) == myBlacks.get(i - 1) + rowAndColumn) {
                            myBlacks.remove(i);
                        }
                    }
                }
            }
        }

        // Copies the kept indices back into a primitive array in row or column order.
        int[] trueBlacks = new int[myBlacks.size()];
        for (int i = 0; i < myBlacks.size(); i++) {
            trueBlacks[i] = myBlacks.get(i);
        }
        return trueBlacks;
    }

    /**
     * Maps the cell to its clue. The nearest black cell before the position selects the segment
     * after it; if there is none, the first black cell after the position selects the segment
     * before it. For example, in row 10 to 14 with blacks [12], position 13 gives index 1, the
     * second clue, and position 11 gives index 0. A line that starts with a black cell has no
     * segment before it, so the index is lowered by one. An index past the last clue is also
     * lowered by one.
     */
    private String getRowToken(int[] blacks, int position, int firstPosition
            , String[] tokens, int maxPos) {

        boolean hasBefore = false
                , hasAfter = false;

        int posBefore = 0, posAfter = 0;

        // The loop keeps moving posBefore forward while black cells lie before the position, and
        // stops at the first black cell after it.
        for (int i = 0; i < blacks.length; i++) {
            if (position > blacks[i]) {
                hasBefore = true;
                posBefore = i;
            } else if (position < blacks[i]) {
                if (hasBefore)
                    break;
                hasAfter = true;
                posAfter = i;
                break;
            }
        }

        String s = "";
        if (hasBefore) {
            int in = posBefore + 1;
            if (firstPosition == blacks[0])
                in--;
            if (in > tokens.length - 1)
                in--;
            s = tokens[in];
        } else if (hasAfter) {
            int in = posAfter;
            if (firstPosition == blacks[0])
                in--;
            if (in > tokens.length - 1)
                in--;
            s = tokens[in];
        } else {
            // Reached when no black cell lies before or after the position, such as when there are
            // no separators at all.
            s = "Error";
        }
        return s;
    }

    /**
     * The same row method but for columns
     */
    private String getColumnQuestion(int position) {
        // Works like the row version on a column. For example, with rowAndColumn 5 and position
        // 12, the column is 2, its cells are 2, 7, 12, 17 and 22, and maxPosition is 5*4+2 = 22.
        String s;
        int truePosition = position % rowAndColumn;

        String[] multipleColumnQue = questionsVertical[truePosition].split("-");
        if (multipleColumnQue.length != 1) {
            int maxPosition = (rowAndColumn * (rowAndColumn - 1) + truePosition);
            int firstBlack = -1, secondBlack = -1, thirdBlack = -1, forthBlack = -1;

            for (int i = truePosition; i <= maxPosition; i += rowAndColumn) {
                if (randomLettersHolder.get(i).equalsIgnoreCase("b")) {
                    if (firstBlack == -1)
                        firstBlack = i;
                    else if (secondBlack == -1)
                        secondBlack = i;
                    else if (thirdBlack == -1)
                        thirdBlack = i;
                    else
                        forthBlack = i;
                }
            }

            int[] blacks = getBlacks(new int[]{firstBlack, secondBlack, thirdBlack, forthBlack}, 1);
            // The column's top cell index, truePosition, is passed as firstPosition so
            // getColumnToken can tell whether the column starts with a black cell.
            s = getColumnToken(blacks, position, truePosition, multipleColumnQue, maxPosition).trim();
        } else
            s = questionsVertical[truePosition].trim();

        return s;
    }

    /**
     * Same selection rules as getRowToken, applied to black-cell indices down one column.
     */
    private String getColumnToken(int[] blacks, int position, int firstPosition
            , String[] tokens, int maxPos) {

        boolean hasBefore = false
                , hasAfter = false;

        int posBefore = 0, posAfter = 0;

        for (int i = 0; i < blacks.length; i++) {
            if (position > blacks[i]) {
                hasBefore = true;
                posBefore = i;
            } else if (position < blacks[i]) {
                if (hasBefore)
                    break;
                hasAfter = true;
                posAfter = i;
                break;
            }
        }

        String s = "";
        if (hasBefore) {
            int in = posBefore + 1;
            if (firstPosition == blacks[0])
                in--;
            if (in > tokens.length - 1)
                in--;
            s = tokens[in];
        } else if (hasAfter) {
            int in = posAfter;
            if (firstPosition == blacks[0])
                in--;
            if (in > tokens.length - 1)
                in--;
            s = tokens[in];
        } else {
            s = "Error";
        }
        return s;
    }

    /**
     * implements onClick interface to check actions on buttons inside my custom dialog
     *
     * @param v whichever item is clicked will have a Id
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            /**
             * I use ib_skip as next level stage!
             * so be careful if you wanted to change this!
             */
            case R.id.ib_skip:

                // The dialog is closed first, whether or not the skip succeeds.
                dialog.dismiss();

                // Skipping costs 50 coins and sets isSkip so goNextStage adds no score for this
                // stage; with fewer coins only a warning is shown.
                if (coins.numberOfCoins() >= 50) {
                    ToastOX.ok(getContext(), "مرحله رد شد", 3000);
                    isSkip = true;
                    coins.minusCoins(50);
                    goNextStage();
                } else {
                    ToastOX.warning(getContext(), getString(R.string.out_of_coins), 4000);
                }
                break;

            case R.id.ib_sound:
                // The icon shows the state after the toggle: when sound was on, it switches to the
                // off icon.
                if (isSoundOn)
                    sound.setBackgroundResource(R.mipmap.ic_sound_off);
                else
                    sound.setBackgroundResource(R.mipmap.ic_sound_on);

                // The preference is written from the old value before the field flips, so both end
                // up holding the same new state.
                prefs.putBoolean("is_sound_on", isSoundOn ? false : true);
                isSoundOn = isSoundOn ? false : true;
                break;
        }
    }

    /**
     * go to next stage unless stage 345 is reached
     */
    private void goNextStage() {
        // Cancels the pending reward prompt so it cannot fire once this fragment is replaced.
        if (handler != null)
            handler.removeCallbacks(runnable);

        // On the final stage, reached_end is stored and the home screen replaces this fragment; no
        // score is added and no further stage is unlocked.
        if (stage == Constants.CROSSWORD_MAX_STAGE) {

            prefs.putBoolean("reached_end", true);

            toast = new CustomToast(context, R.mipmap.ic_circle_success
                    , R.string.game_ended, Toast.LENGTH_LONG, CustomToast.GREEN);
            toast.makeToast();
            getFragmentManager().beginTransaction().replace(R.id.fl_container
                    , new HomeScreenFragment()).commit();
        } else {
            if (isSoundOn)
                wooshPlayer.start();
            int maxStage = prefs.getInt("max_unlocked_stage", 1);

            // Unlocks the next stage only when this is the furthest stage reached, so finishing an
            // old stage never lowers max_unlocked_stage.
            if (maxStage <= stage)
                prefs.putInt("max_unlocked_stage", stage + 1);

            prefs.putInt("user_stage", stage + 1);

            //send the passed argument to new instance of this fragment to get loaded
            Bundle args = new Bundle();
            // The new instance gets saved_progress false, so its parseContent ignores any stored
            // letters and deals the stage's shuffled ones.
            args.putInt("user_stage", stage + 1);
            args.putBoolean("saved_progress", false);

            //reset the saved value of progress to null
            prefs.putString("saved_progress", null);

            int currentScore = score.getStageCurrentScore();

            //if stage is not new or it was skipped you can not earn the score
            if (!isNew || isSkip)
                currentScore = 0;

            prefs.putInt("total_score", prefs.getInt("total_score", 0) + currentScore);
            Fragment fragment = new CrosswordFragment();
            fragment.setArguments(args);

            getFragmentManager().beginTransaction().replace(R.id.fl_container
                    , fragment).commit();
        }
    }

    /**
     * Save your progress in grid view notify that letters were
     * correctly swapped
     * get my array of random letters and make it string and save
     * it in shared preferences
     *
     * @param firstPosition  clicked position
     * @param first          character on first clicked
     * @param secondPosition clicked position
     * @param second         second clicked
     */
    private void saveProgress(int firstPosition, String first, int secondPosition, String second) {
        // Copies the list, writes the two given letters at the two positions, and joins every
        // token with a following dash, so the stored string ends in "-"; the current stage score
        // is stored with it.
        String[] tokens = randomLettersHolder.toArray(new String[randomLettersHolder.size()]);
        tokens[firstPosition] = first;
        tokens[secondPosition] = second;
        Log.e("firstPos", tokens[firstPosition]);
        String savedLetters = "";
        for (String letter : tokens) {
            savedLetters += letter + "-";
        }
        Log.e("SAVED", savedLetters.trim());
        prefs.putString("saved_progress", savedLetters.trim());
        prefs.putInt("saved_score", score.getStageCurrentScore());
    }

    /**
     * Save the current letters of the grid as a
     * dash separated string and the current stage score
     * in shared preferences
     */
    private void saveProgress() {
        // Joins the first rowAndColumn squared cells with "-" between them and none at the end.
        // Black cells are always written as lowercase "b" and other letters are trimmed, so cells
        // "a", "B", " c" become "a-b-c".
        String savedLetters = "";
        for (int i = 0; i < rowAndColumn * rowAndColumn; i++) {
            String text = randomLettersHolder.get(i);
            if (i != 0)
                if (text.equalsIgnoreCase("b"))
                    savedLetters += "-b";
                else
                    savedLetters += "-" + text.trim();
            else
                if (text.equalsIgnoreCase("b"))
                    savedLetters += "b";
                else
                    savedLetters += text.trim();
        }
        prefs.putString("saved_progress", savedLetters);
        prefs.putInt("saved_score", score.getStageCurrentScore());
    }

    /**
     * Change number of coins
     * based on the power in number points
     * like when u get a point u will get 1
     * coin and mayBe when u put 2 in right
     * place u will get 2 coins
     *
     * @param addOrMinus a boolean showing if coins needs to be added or removed
     * @param number     number of coins to remove or add
     */
    private void changeCoins(boolean addOrMinus, int number) {
        // true adds coins and false removes them. The animation style follows the direction, and
        // the display then shows the new balance.
        if (addOrMinus) {
            coins.addCoins(number);
            showCoins.setAnimateType(HTextViewType.EVAPORATE);
        } else {
            coins.minusCoins(number);
            showCoins.setAnimateType(HTextViewType.FALL);
        }
        showCoins.animateText(Integer.toString(coins.numberOfCoins()));
    }

    /**
     * Accepts a tap only when the cell's displayed text differs both from the black value below
     * and from trueLetters at that position, so cells that are already correct cannot be picked or
     * moved.
     */
    private boolean checkUserChoise(View view, int position) {
        TextView checkPlace = (TextView) view;
        String checkText = checkPlace.getText().toString(),
                black = "";
        return !checkText.equalsIgnoreCase(black) &&
                !checkText.equalsIgnoreCase(trueLetters[position]);
    }

    /**
     * Returns true only when every cell of the list matches the solution, ignoring case.
     */
    private boolean checkForWinning() {
        for (int i = 0; i < randomLettersHolder.size(); i++) {
            if (!randomLettersHolder.get(i).equalsIgnoreCase(trueLetters[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Steps for changing tow letters in grid view
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every tap is refused below 5 coins, because a wrong swap on a new stage costs 4.
        if (coins.numberOfCoins() < 5) {
            toast = new CustomToast(getContext(), R.mipmap.ic_circle_failed
                    , R.string.out_of_coins, Toast.LENGTH_LONG, CustomToast.RED);
            toast.makeToast();
            return;
        }

        if (!checkUserChoise(view, position)) {
            return;
        }

        // Any red mark from the previous wrong swap is cleared as soon as another acceptable cell
        // is tapped.
        if (wrongPosition != -1) {
            wrongPosView.setBackgroundResource(R.drawable.background_crossword);
            wrongPosView = null;
            wrongPosition = -1;
        }

        // The first tap only highlights the cell, remembers it and shows its row and column clues;
        // nothing is swapped yet.
        if (firstClick) {
            if (isSoundOn)
                blopPlayer.start();
            view.setBackgroundColor(Color.parseColor("#ffc37e"));
            firstClick = false;
            secondClick = true;

            place1 = (TextView) view;
            firstPosition = position;

            String hQue = getRowQuestion(position);
            // A clue of "e" in any case stands for no clue and blanks the text. Long clues (over
            // 14 characters for rows, over 12 for columns) use an 11 sp text size, and all others
            // 15 sp.
            if (!hQue.equalsIgnoreCase("e"))
                horizontalQue.setText(hQue);
            else
                horizontalQue.setText("");
            if (hQue.length() > 14)
                horizontalQue.setTextSize(11);
            else
                horizontalQue.setTextSize(15);

            String vQue = getColumnQuestion(position);
            if (!vQue.equalsIgnoreCase("e"))
                verticalQue.setText(vQue);
            else
                verticalQue.setText("");
            if (vQue.length() > 12)
                verticalQue.setTextSize(11);
            else
                verticalQue.setTextSize(15);
            return;
        }

        // A second tap on a different cell swaps the two letters both on screen and in
        // randomLettersHolder, and returns to first-tap mode.
        if (secondClick && firstPosition != position) {

            place2 = (TextView) view;

            String s1 = place1.getText().toString();
            String s2 = place2.getText().toString();

            place1.setText(s2);
            place2.setText(s1);

            YoYo.with(Techniques.FadeIn).delay(500).duration(1500).playOn(place1);
            YoYo.with(Techniques.FadeIn).duration(1500).playOn(place2);

            randomLettersHolder.set(firstPosition, s2);
            randomLettersHolder.set(position, s1);

            secondClick = false;
            firstClick = true;
            // The first cell is reset to white and then recoloured by the checks below.
            place1.setBackgroundColor(Color.WHITE);

            // checker1 tests the first cell's old letter at its new position; checker2 tests the
            // second cell's old letter at firstPosition.
            boolean checker1 = s1.equalsIgnoreCase(trueLetters[position]);
            if (checker1) {
                place2.setBackgroundColor(Color.parseColor("#c4df9b"));
            }

            boolean checker2 = s2.equalsIgnoreCase(trueLetters[firstPosition]);
            if (checker2) {
                place1.setBackgroundColor(Color.parseColor("#c4df9b"));
                if (isSoundOn)
                    okPlayer.start();
            } else if (!s1.equalsIgnoreCase(trueLetters[position])) {
                if (isSoundOn)
                    errorPlayer.start();
                place1.setBackgroundColor(Color.parseColor("#ed145b"));
                wrongPosition = firstPosition;
                wrongPosView = place1;
                if (isNew) {
                    changeCoins(false, 4);
                    score.chnageScore(4);
                    showScore.setText(Integer.toString(score.getStageCurrentScore()));
                }
            }

            // Each letter placed correctly earns one coin, two at most, and only on a new stage.
            // The win check runs only after a correct placement, because only then can the grid
            // become complete.
            if (checker1 || checker2) {
                int totalCoins = 0;
                if (checker1 && checker2) {
                    totalCoins += 2;
                } else {
                    if (checker1) {
                        totalCoins++;
                    } else {
                        totalCoins++;
                    }
                }
                if (isNew)
                    changeCoins(true, totalCoins);

                if (checkForWinning()) {
                    goNextStage();
                }
            }

            return;
        }
        //this else will be called when position is equal to first position!
        if (position == firstPosition) {
            firstClick = true;
            secondClick = false;
            horizontalQue.setText("");
            verticalQue.setText("");
            place1.setBackgroundResource(R.drawable.background_crossword);
        }
    }

    /**
     * I will save game state in this method
     * if user opens crossword again it will
     * be loaded from saved progress
     */
    @Override
    public void onDetach() {
        // Only a newly unlocked stage stores its letters and score, and the players are then
        // released, so none of them can be started after this point.
        if (isNew)
            saveProgress();
        okPlayer.release();
        wooshPlayer.release();
        blopPlayer.release();
        errorPlayer.release();
        if (handler != null)
            handler.removeCallbacks(runnable);
        super.onDetach();
    }

    /**
     * Declared here but set in initViews and used by setPlaceAndTextStatus.
     */
    HorizontalScrollView hs;

    /**
     * Sizes the grid to rowAndColumn cells of screenWidth / cellSize each, plus the requested
     * spacing per column. For example, with a width of 1080, cellSize 6 and a 5-by-5 grid, each
     * cell is 180 and the grid 900, so a smaller grid is centred with a left margin of |900 -
     * 1080| / 2 - 25 = 65. A grid with at least cellSize columns gets no margin and relies on the
     * scroll view. The layout params must be LinearLayout params.
     */
    private void setGridViewParams() {
        crossword.setColumnWidth(screenWidth / cellSize);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) crossword.getLayoutParams();
        int everyCellSize = screenWidth / cellSize;
        int crosswordSize = (everyCellSize * rowAndColumn);
        int extraPadding = rowAndColumn * crossword.getRequestedHorizontalSpacing();

        if (rowAndColumn < cellSize) {
            int space = Math.abs(crosswordSize - screenWidth) / 2;
            params.width = crosswordSize + extraPadding;
            params.height = crosswordSize + extraPadding;
            params.setMargins(space - 25, 0, 0, 0);
        } else {
            params.width = crosswordSize + extraPadding;
            params.height = crosswordSize + extraPadding;
            params.setMargins(0, 0, 0, 0);
        }

        crossword.setLayoutParams(params);
    }

    /**
     * Size changes are applied only when the user lets go of the bar, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Higher progress means fewer and larger cells: below 30 gives 9 cells per screen width,
        // 30 to 59 gives 6, and 60 to 100 gives 5. The new size is stored and applied at once.
        if (seekBar.getProgress() < 30) {
            prefs.putInt("place_size", 9);
        } else if (seekBar.getProgress() < 60) {
            prefs.putInt("place_size", 6);
        } else if (seekBar.getProgress() <= 100) {
            prefs.putInt("place_size", 5);
        }
        setPlaceAndTextStatus();
    }
}
