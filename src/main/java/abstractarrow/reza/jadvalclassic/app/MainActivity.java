/*
 * Single activity hosting every screen as a fragment in one container. A navigation grid filled by
 * ListDrawer picks the fragment that replaces the current one. Back returns home from any other
 * screen and leaves the app only from home. Purchase flow results are forwarded to the IabHelper
 * that InAppBillingMgr holds. UpdateChecker's service is bound in onCreate and released in
 * onDestroy, and HomeScreenFragment reads its answer on resume.
 */
package abstractarrow.reza.jadvalclassic.app;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.adapters.ListDrawer;
import abstractarrow.reza.jadvalclassic.in_app_billing.IabHelper;
import abstractarrow.reza.jadvalclassic.utilities.Constants;
import abstractarrow.reza.jadvalclassic.utilities.CustomToast;
import abstractarrow.reza.jadvalclassic.utilities.FragmentManager;
import abstractarrow.reza.jadvalclassic.utilities.InAppBillingMgr;
import abstractarrow.reza.jadvalclassic.utilities.MySharedPreferences;
import abstractarrow.reza.jadvalclassic.utilities.UpdateChecker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		GridView navigation = (GridView) findViewById(R.id.gv_nav);
		navigation.setAdapter(new ListDrawer(this));
		navigation.setOnItemClickListener(this);
		UpdateChecker.getInstance().initService(this);
		// On recreation the system restores the fragment that was showing, so replacing it with
		// home here would drop the user's screen.
		if (savedInstanceState == null)
			show(new HomeScreenFragment());
	}

	/**
	 * Row 0 opens the shop, row 1 the stages and row 2 the crossword help, once its key is bought.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The bought flag is read from preferences on every click, so a key bought in the shop
		// takes effect without a restart. Any position above 1 reaches this branch.
		if (position == 0)
			show(new ShopFragment());
		else if (position == 1)
			show(new StageSelectFragment());
		else if (new MySharedPreferences(this, MySharedPreferences.DEF_PREFS).getBoolean(Constants.CROSSWORD_KEY_HELP, false))
			show(new CrosswordHelpFragment());
		else
			new CustomToast(this, R.mipmap.ic_circle_failed, R.string.help_key_in_shop, Toast.LENGTH_LONG, CustomToast.RED).makeToast();
	}

	private void show(Fragment fragment)
	{
		// The replace is never added to the back stack, which stays empty. onBackPressed therefore
		// does all back navigation itself.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
	}

	@Override
	public void onBackPressed()
	{
		if (FragmentManager.fragment == FragmentManager.FRAGMENT_MAIN)
			super.onBackPressed();
		else
			show(new HomeScreenFragment());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		IabHelper helper = InAppBillingMgr.getInstance().getActiveHelper();
		// A result goes to the default handling when no helper is active or when the helper does
		// not claim it.
		if (helper == null || !helper.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		UpdateChecker.getInstance().releaseService();
		super.onDestroy();
	}
}
