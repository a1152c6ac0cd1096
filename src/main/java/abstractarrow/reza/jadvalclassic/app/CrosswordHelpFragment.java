/*
 * Shows a searchable crossword help list. Creating the view sets the title bar that belongs to the
 * hosting activity, attaches a new LV_CrosswordHelp adapter to the list and registers the fragment
 * as the search box's TextWatcher. After each edit, the box's full text goes to the adapter's
 * search.
 */
package abstractarrow.reza.jadvalclassic.app;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.adapters.LV_CrosswordHelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class CrosswordHelpFragment extends Fragment implements TextWatcher
{
	private LV_CrosswordHelp adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_crossword_help, container, false);
		((TextView) getActivity().findViewById(R.id.tv_app_title)).setText(R.string.crossword_help);
		adapter = new LV_CrosswordHelp(getContext());
		((ListView) layout.findViewById(R.id.lv_crossword_help)).setAdapter(adapter);
		((EditText) layout.findViewById(R.id.et_search)).addTextChangedListener(this);
		return layout;
	}

	@Override
	public void afterTextChanged(Editable text)
	{
		// This is the only TextWatcher callback that acts. It passes the whole current text, not
		// just the changed part, so clearing the box sends an empty string.
		adapter.search(text.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
