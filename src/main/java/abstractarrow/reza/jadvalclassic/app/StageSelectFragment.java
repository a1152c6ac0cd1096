/*
 * Shows the stage grid and decides what happens when a stage is tapped. Preferences are opened in
 * onCreate, and the grid and the activity title are set up in onCreateView. onItemClick compares
 * the tapped stage with the stored highest unlocked stage. A higher stage shows a locked toast;
 * any other stage starts a CrosswordFragment with a Bundle of flags, which replaces whatever sits
 * in fl_container.
 */
package abstractarrow.reza.jadvalclassic.app;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.adapters.GV_StageSelect;
import abstractarrow.reza.jadvalclassic.utilities.Constants;
import abstractarrow.reza.jadvalclassic.utilities.CustomToast;
import abstractarrow.reza.jadvalclassic.utilities.MySharedPreferences;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

public class StageSelectFragment extends Fragment implements AdapterView.OnItemClickListener{


	private GV_StageSelect adapter;
	GridView selectStage;
	private TextView appTitle;
	private MySharedPreferences prefs;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initComponents();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_stage_select, null);
		initViews(layout);
		return layout;
	}

	private void initComponents()
	{
		prefs = new MySharedPreferences(getContext(), MySharedPreferences.DEF_PREFS);
	}

	private void initViews(View v)
	{
		selectStage = (GridView) v.findViewById(R.id.gv_select_stage);
		adapter = new GV_StageSelect(getContext());
		selectStage.setAdapter(adapter);
		selectStage.setOnItemClickListener(this);
		// The title view belongs to the hosting activity's layout, not to this fragment's, so that
		// layout must contain tv_app_title or setText fails on a null view.
		appTitle = (TextView) getActivity().findViewById(R.id.tv_app_title);
		appTitle.setText(R.string.select_stage);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		//add one because positions start from zero and stage starts from one
		int stage = position + 1;
		Bundle args = new Bundle();

		// With nothing stored, the highest unlocked stage is 1; with a stored 4, tapping position
		// 4 gives stage 5, which is locked.
		if(stage > prefs.getInt(Constants.MAX_UNLOCKED_STAGE, 1))
		{
			alertLocked();
		}
		else
		{
			// Stages below the highest unlocked one, such as stage 3 when 4 is stored, open with
			// isPre true.
			if(stage < prefs.getInt(Constants.MAX_UNLOCKED_STAGE, 1))
			{
				args.putBoolean("isPre", true);
			}
			else
			{
				// Only the highest unlocked stage reaches here; it opens with isPre true only when
				// the end flag is set and it is the last stage, 345.
				if(prefs.getBoolean(Constants.REACHED_END,false) && stage == Constants.CROSSWORD_MAX_STAGE)
				{
					args.putBoolean("isPre", true);
					// Storing null removes the saved progress string, so replaying the last stage
					// does not pick up earlier progress.
					prefs.putString(Constants.SAVED_PROGRESS, null);
				}
				else
				{
					args.putBoolean("isPre", false);
					// The saved progress key is reused here as a Bundle boolean, separate from the
					// preference of the same name.
					args.putBoolean(Constants.SAVED_PROGRESS, true);
				}
			}
			args.putInt(Constants.USER_STAGE, stage);
			Fragment fragment = new CrosswordFragment();
			fragment.setArguments(args);

			// Insert the fragment by replacing any existing fragment
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.fl_container, fragment)
					.commit();
		}
	}

	private void alertLocked()
	{
		CustomToast toast = new CustomToast(getContext(), R.mipmap.ic_circle_failed, R.string.stage_is_locked, Toast.LENGTH_SHORT, CustomToast.RED);
		toast.makeToast();
	}



}
