/*
 * Drives the launcher activity Slash under Robolectric against the "ticktostart" list. The tests
 * cover the grid of promoted apps and their icons, and the start button with and without the
 * overlay permission. They also cover the rate-us, more-apps and tile links, the toasts shown when
 * no app can open a link, and back, which opens MainE online and asks first offline.
 */
package evlenor.birds.in.phone.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import com.ads.made.MainA;
import com.ads.made.MainE;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class SlashTest extends AppTest {
	/**
	 * More-apps and tile taps share this toast when no app handles the link; rate-us has its own
	 * shorter text.
	 */
	private static final String NO_STORE = "You don't have Google Play installed OR Internet connection";

	private Slash launch() {
		return Robolectric.buildActivity(Slash.class).setup().get();
	}

	/**
	 * Takes the next started intent off the shadow's queue and requires it to be a VIEW intent.
	 */
	private static Intent viewed(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		return next;
	}

	@Test
	public void fillsTheGridWithThePromotedAppsAndTheirIcons() throws Exception {
		Slash slash = launch();
		GridView grid = slash.findViewById(R.id.slash_grid);
		waitForTiles(grid, 4);
		// Entries come in the order of the "ticktostart" rows the server returns.
		assertEquals(Arrays.asList("market://details?id=com.example.flashlight", "market://details?id=com.example.compass",
				"market://details?id=com.example.weather", "market://details?id=com.example.notes"), MainA.applicationurl);
		for (int i = 0; i < 4; i++) {
			assertTrue(iconShown(grid, i));
		}
		// Online, the label above the grid is visible; the offline test expects it gone.
		assertEquals(View.VISIBLE, slash.findViewById(R.id.adsBy123).getVisibility());
	}

	@Test
	public void startWithOverlayPermissionOpensBugActWhichStartsTheService() {
		// The start button branches on the overlay permission, so each start test sets it
		// explicitly.
		ShadowSettings.setCanDrawOverlays(true);
		Slash slash = launch();
		slash.findViewById(R.id.start).performClick();
		Intent bugAct = shadowOf(slash).getNextStartedActivity();
		assertEquals(Bug_Act.class.getName(), bugAct.getComponent().getClassName());
		// Only create() is needed, since Bug_Act starts the service and finishes inside onCreate.
		Bug_Act act = Robolectric.buildActivity(Bug_Act.class, bugAct).create().get();
		assertEquals(Service.class.getName(), shadowOf(act).getNextStartedService().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void startWithoutOverlayPermissionAsksForItAndRecordsTheGrant() {
		ShadowSettings.setCanDrawOverlays(false);
		Slash slash = launch();
		slash.findViewById(R.id.start).performClick();
		ShadowActivity.IntentForResult request = shadowOf(slash).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
		// The settings screen is opened for this app's own package, with request code 123 so the
		// result can be matched.
		assertEquals(Uri.parse("package:evlenor.birds.in.phone.joke"), request.intent.getData());
		assertEquals(123, request.requestCode);
		assertEquals("Please Give Permission First So You Can Use This Application !!!", ShadowToast.getTextOfLatestToast());
		// Robolectric also records a for-result start in the plain started queue; the following
		// null shows nothing else, such as Bug_Act, was started alongside it.
		assertEquals(request.intent, shadowOf(slash).getNextStartedActivity());
		assertNull(shadowOf(slash).getNextStartedActivity());

		// Granted before the result is delivered, because the result handler checks the permission
		// again.
		ShadowSettings.setCanDrawOverlays(true);
		// receiveResult matches the earlier request by intent and calls onActivityResult with its
		// request code 123.
		shadowOf(slash).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertTrue(slash.service_check);
	}

	@Test
	public void rateUsOpensTheAppsStorePage() {
		Slash slash = launch();
		slash.findViewById(R.id.rateus).performClick();
		assertEquals(Uri.parse("market://details?id=evlenor.birds.in.phone.joke"), viewed(slash).getData());
	}

	@Test
	public void moreAppsOpensTheMoreUrl() {
		Slash slash = launch();
		slash.findViewById(R.id.moreapp).performClick();
		assertEquals(Uri.parse(W.more_url), viewed(slash).getData());
	}

	@Test
	public void tappingATileOpensItsLink() throws Exception {
		Slash slash = launch();
		GridView grid = slash.findViewById(R.id.slash_grid);
		waitForTiles(grid, 4);
		grid.getChildAt(2).performClick();
		assertEquals(Uri.parse("market://details?id=com.example.weather"), viewed(slash).getData());
	}

	@Test
	public void withoutAnAppForALinkEachButtonShowsItsToast() throws Exception {
		// With activity checks on, startActivity throws ActivityNotFoundException when nothing
		// resolves the intent, which is what triggers each button's toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Slash slash = launch();
		GridView grid = slash.findViewById(R.id.slash_grid);
		waitForTiles(grid, 4);
		slash.findViewById(R.id.rateus).performClick();
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		slash.findViewById(R.id.moreapp).performClick();
		assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
		// More-apps left the same text behind, so the toast is reset to prove the tile click shows
		// a new one.
		ShadowToast.reset();
		grid.getChildAt(0).performClick();
		assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backWhenOnlineOpensTheExitScreenAndFinishes() {
		Slash slash = launch();
		// Online, back opens MainE at once without a dialog and finishes Slash.
		slash.onBackPressed();
		assertEquals(MainE.class.getName(), shadowOf(slash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(slash.isFinishing());
	}

	@Test
	public void offlineHidesThePromotedAppsAndBackAsksBeforeExiting() {
		offline();
		Slash slash = launch();
		// Offline, both the label and the grid are hidden, so no list is shown.
		assertEquals(View.GONE, slash.findViewById(R.id.adsBy123).getVisibility());
		assertEquals(View.GONE, slash.findViewById(R.id.slash_grid).getVisibility());

		slash.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to Exit ?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal that the button click posts before the dialog state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(slash.isFinishing());
		// "No" leaves Slash open and starts nothing.
		assertNull(shadowOf(slash).getNextStartedActivity());

		slash.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// "Yes" finishes Slash.
		assertTrue(slash.isFinishing());
	}
}
