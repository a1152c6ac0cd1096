/*
 * Robolectric tests of the app shell, driven through helpers statically imported from Play. They
 * cover the home screen's contents, back navigation, the update offer against a fake update-check
 * service, the notification-open handler, and a suggestion check against installed package
 * versions.
 */
package abstractarrow.reza.jadvalclassic.app;

import static abstractarrow.reza.jadvalclassic.app.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abstractarrow.reza.jadvalclassic.R;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.farsitel.bazaar.IUpdateCheckService;
import com.onesignal.OSNotificationAction;
import com.onesignal.OneSignal;

import ir.tapsell.sdk.b.f;
import ir.tapsell.sdk.i;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	@Test
	public void startShowsHomeWithLogoAndThreeRows()
	{
		MainActivity activity = start();
		assertTrue(screen(activity) instanceof HomeScreenFragment);
		assertEquals(string(R.string.app_name), text(activity, R.id.tv_app_title));
		GridView logo = (GridView) activity.findViewById(R.id.gv_logo);
		// The 12 logo cells and the letter at index 4 pin GridLogo's layout. The nav grid's three
		// children match the three branches of onItemClick.
		assertEquals(12, logo.getAdapter().getCount());
		assertEquals("ج", ((TextView) logo.getChildAt(4).findViewById(R.id.tv_letter)).getText().toString());
		assertEquals(3, ((GridView) activity.findViewById(R.id.gv_nav)).getChildCount());
	}

	@Test
	public void backFromStageSelectReturnsHomeThenLeaves()
	{
		MainActivity activity = start();
		nav(activity, 1);
		assertTrue(screen(activity) instanceof StageSelectFragment);
		// On the stage screen FragmentManager.fragment is not FRAGMENT_MAIN, so back goes home.
		// idle lets that replace run before the screen is checked. The second back, from home,
		// reaches the default handler, which finishes the activity.
		activity.onBackPressed();
		idle();
		assertTrue(screen(activity) instanceof HomeScreenFragment);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Registers a fake service for the update-check bind intent. It answers the given version for
	 * this app's package and -1 for any other. Binding is made to call onServiceConnected inside
	 * the bind call itself, so the version is available during start. The method returns the
	 * dialog shown by that start, or null if none is showing.
	 */
	private static MaterialDialog homeWithBazaarVersion(final long version)
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND").setPackage("com.farsitel.bazaar");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.farsitel.bazaar", "Update"), new IUpdateCheckService.Stub()
		{
			@Override
			public long getVersionCode(String packageName)
			{
				return packageName.equals(app.getPackageName()) ? version : -1;
			}
		});
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
		// Clears earlier dialogs so getLatestDialog can only return one that this start showed.
		ShadowDialog.reset();
		start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof MaterialDialog && dialog.isShowing() ? (MaterialDialog) dialog : null;
	}

	@Test
	public void newerVersionInBazaarBringsTheUpdateOffer()
	{
		// With 44 the offer appears and with 43 it does not. Under the strict greater-than in
		// HomeScreenFragment, both assertions hold only when APP_VERSION_CODE is 43.
		MaterialDialog offer = homeWithBazaarVersion(44);
		assertNotNull(offer);
		offer.getActionButton(DialogAction.POSITIVE).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("bazaar://details?id=abstractarrow.reza.jadvalclassic", intent.getDataString());
		assertEquals("com.farsitel.bazaar", intent.getPackage());

		assertNull(homeWithBazaarVersion(43));
	}

	@Test
	public void openedNotificationStartsItsViewIntent() throws Exception
	{
		// The notification's extra data names an intent action and a URI. The test expects the
		// opened handler to start an activity with exactly that action and data.
		JSONObject data = new JSONObject().put("key_action", "ACTION_VIEW").put("key_uri", "https://t.me/example");
		OneSignal.notificationOpened(OSNotificationAction.ActionType.Opened, data);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://t.me/example", intent.getDataString());
	}

	@Test
	public void suggestedAppIsReportedOnceWhenInstalledAtItsVersion() throws Exception
	{
		// the report that the app's start began has run before the test fills in suggestions
		for (Thread report : Thread.getAllStackTraces().keySet())
			if (report instanceof f)
				report.join();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.suggested";
		installed.versionCode = 10;
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		// From here the package manager reports com.example.suggested as installed at version code
		// 10.
		shadowOf(app.getPackageManager()).installPackage(installed);
		// The two entries name the same installed package and differ only in version: 10 matches
		// the install, 11 is above it. Only the matching entry's id is expected in reported, and
		// only once, even though both the run and the static call go through.
		UUID matching = UUID.randomUUID(), tooNew = UUID.randomUUID();
		i.a().suggestions = new ir.tapsell.sdk.d.a[]{
				new ir.tapsell.sdk.d.a(UUID.randomUUID(), matching, new ir.tapsell.sdk.d.b("com.example.suggested", 10, 1)),
				new ir.tapsell.sdk.d.a(UUID.randomUUID(), tooNew, new ir.tapsell.sdk.d.b("com.example.suggested", 11, 1))};
		i.a().a(app, (Long) null);
		// Cleared after setup so that only what the following calls add is counted.
		i.a().reported.clear();

		new f(app).run();
		f.a(app);

		assertEquals(1, i.a().reported.size());
		assertEquals(matching, i.a().reported.get(0));
	}
}
