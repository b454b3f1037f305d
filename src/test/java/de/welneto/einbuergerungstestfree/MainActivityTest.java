/*
 * Checks the home screen. Starting it must leave Questions.db in the app's database path and show
 * the finished and open counts, and resuming must recompute those counts. Each of the four
 * navigation buttons must start its activity with the slide transition. The about dialog's rate
 * button must fall back to a toast when no app takes the market link, and its close button must
 * dismiss the dialog.
 */
package de.welneto.einbuergerungstestfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.welneto.einbuergerungstestfree.db.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void homeScreenCopiesDatabaseAndRefreshesCountsOnResume() {
		ActivityController<MainActivity> controller = App.home();
		MainActivity activity = controller.get();
		assertTrue(activity.getDatabasePath("Questions.db").exists());
		// All six questions of the enabled categories are open because none has enough right
		// answers yet.
		assertEquals("Fertige Fragen: 0\nOffene Fragen: 6", App.homeCounts(activity));

		// Question 1 is enabled and now answered correctly 4 times, question 150's category is off.
		DatabaseHelper db = new DatabaseHelper(activity);
		db.setCorrect(1, 4);
		db.setCorrect(2, 3);
		db.setCorrect(150, 5);
		// 4 right answers finish a question but 3 (question 2) do not, so after the resume the
		// counts become 1 finished and 5 open.
		controller.pause().resume();
		assertEquals("Fertige Fragen: 1\nOffene Fragen: 5", App.homeCounts(activity));
	}

	@Test
	public void buttonsStartTheirActivitiesWithTheSlide() {
		MainActivity activity = App.home().get();
		int[] buttons = {R.id.btnLearn, R.id.btnStats, R.id.btnSettings, R.id.btnFaq};
		Class<?>[] targets = {LearnActivity.class, StatsActivity.class, SettingsActivity.class, FaqActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass sees only the
			// intent from its own click.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(targets[i].getName(), started.getComponent().getClassName());
			assertEquals(R.anim.right_slide_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.right_slide_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		}
	}

	@Test
	public void aboutDialogRatesAndCloses() {
		MainActivity activity = App.home().get();
		activity.findViewById(R.id.btnAbout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Über diese App", shadowOf(dialog).getTitle().toString());

		// No app takes the market intent: the code's toast shows instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		dialog.findViewById(R.id.btnRateApp).performClick();
		assertEquals("Couldn't launch Play Store", ShadowToast.getTextOfLatestToast());

		// With checking off, the intent counts as started even though nothing resolves it, so the
		// market intent itself can be inspected.
		shadowOf(activity.getApplication()).checkActivities(false);
		dialog.findViewById(R.id.btnRateApp).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=de.welneto.einbuergerungstestfree", market.getDataString());

		dialog.findViewById(R.id.btnAboutClose).performClick();
		assertFalse(dialog.isShowing());
	}
}
