/*
 * Home screen shown in MainActivity's container, with a grid filled by GridLogo. It marks itself
 * as the current screen in the static FragmentManager.fragment, which MainActivity.onBackPressed
 * reads to choose between leaving the app and going home. On every resume it compares the version
 * UpdateChecker reports with Constants.APP_VERSION_CODE, and offers a store update dialog when the
 * reported version is higher.
 */
package abstractarrow.reza.jadvalclassic.app;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.adapters.GridLogo;
import abstractarrow.reza.jadvalclassic.utilities.Constants;
import abstractarrow.reza.jadvalclassic.utilities.FragmentManager;
import abstractarrow.reza.jadvalclassic.utilities.UpdateChecker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class HomeScreenFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// This FragmentManager is the app's own utilities class holding a static marker, not the
		// support library's manager. The value is set here and reset to 0 in onDestroyView.
		FragmentManager.fragment = FragmentManager.FRAGMENT_MAIN;
		((TextView) getActivity().findViewById(R.id.tv_app_title)).setText(R.string.app_name);
		GridView logo = (GridView) inflater.inflate(R.layout.fragment_home_screen, container, false);
		logo.setAdapter(new GridLogo(getContext()));
		return logo;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// This runs on every resume, so the dialog can show again each time home returns while the
		// reported version stays higher. An equal or lower version shows nothing; AppTest expects
		// 44 to bring the offer and 43 not to.
		if (UpdateChecker.getInstance().getUpdateVersion() > Constants.APP_VERSION_CODE)
			offerUpdate();
	}

	@Override
	public void onDestroyView()
	{
		// Any other screen takes the container, so back returns here.
		FragmentManager.fragment = 0;
		super.onDestroyView();
	}

	private void offerUpdate()
	{
		new MaterialDialog.Builder(getContext())
				.content(R.string.update_available)
				.contentGravity(GravityEnum.END)
				.positiveText(R.string.update)
				.negativeText(R.string.do_it_later)
				.onPositive(new MaterialDialog.SingleButtonCallback()
				{
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
					{
						// Only the positive button has a callback here. The intent opens the
						// store's details page for this app's own package name, and setPackage
						// pins it to the store app so no other app handles the link.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=" + getContext().getPackageName()));
						intent.setPackage("com.farsitel.bazaar");
						startActivity(intent);
					}
				})
				.show();
	}
}
