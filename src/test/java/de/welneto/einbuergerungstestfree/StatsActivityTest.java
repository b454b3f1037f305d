/*
 * Checks the statistics screen. stats seeds right and wrong counts through DatabaseHelper and
 * opens the screen from home, labels joins the five bucket labels, and reset clicks the reset
 * button and answers its confirmation dialog. Each bucket counts enabled questions by how often
 * they were answered right: never, once, twice, three times or more.
 */
package de.welneto.einbuergerungstestfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.welneto.einbuergerungstestfree.db.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

	/**
	 * The label order follows the buckets from never right to more than three times.
	 */
	private static final int[] LABELS = {R.id.wrongBtn, R.id.oneCorrectBtn, R.id.twoCorrectBtn, R.id.threeCorrectBtn, R.id.moreCorrectBtn};

	private static String labels(StatsActivity stats) {
		StringBuilder all = new StringBuilder();
		for (int id : LABELS) {
			all.append(((TextView) stats.findViewById(id)).getText()).append('|');
		}
		return all.toString();
	}

	/** Opens the statistics with the enabled questions 1, 2, 3, 53, 100, 359 answered right 0, 1, 1, 3, 4, 7 times. */
	private static StatsActivity stats() {
		MainActivity home = App.home().get();
		DatabaseHelper db = new DatabaseHelper(home);
		db.setCorrect(2, 1);
		db.setCorrect(3, 1);
		db.setCorrect(53, 3);
		db.setCorrect(100, 4);
		db.setCorrect(359, 7);
		db.setCorrect(150, 2); // its category is not enabled
		db.setWrong(1, 5);
		return App.open(home, R.id.btnStats, StatsActivity.class).get();
	}

	/** Asks for the reset and answers with the given button. */
	private static void reset(StatsActivity stats, int button) {
		stats.findViewById(R.id.resetBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wollen Sie die Statistik wirklich zurücksetzen?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Idling lets anything that the click queued run before the checks read labels and counts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void countsTheEnabledQuestionsPerNumberOfRightAnswers() {
		// From the seeds: question 1 has never been right, 2 and 3 once, none twice, 53 three
		// times, and 100 and 359 more often. Question 150 is left out, and question 1's 5 wrong
		// answers do not move its bucket.
		assertEquals("Noch nie richtig:   1|Einmal richtig:   2|Zweimal richtig:   0|Dreimal richtig:   1|Öfter als dreimal richtig:   2|",
				labels(stats()));
	}

	@Test
	public void resetYesZeroesEveryCounterAndRestoresTheLabels() {
		StatsActivity stats = stats();
		reset(stats, DialogInterface.BUTTON_POSITIVE);
		// After yes, the labels lose their counts and the counters checked are 0, including
		// disabled question 150's. Home therefore shows all six questions open again.
		assertEquals("Noch nie richtig:|Einmal richtig:|Zweimal richtig:|Dreimal richtig:|Öfter als dreimal richtig:|", labels(stats));
		DatabaseHelper db = new DatabaseHelper(stats);
		assertEquals(0, db.getCorrect(359));
		assertEquals(0, db.getCorrect(150));
		assertEquals(0, db.getWrong(1));
		assertEquals("Fertige Fragen: 0\nOffene Fragen: 6", App.homeCounts(App.home().get()));
	}

	@Test
	public void resetNoChangesNothing() {
		StatsActivity stats = stats();
		String before = labels(stats);
		reset(stats, DialogInterface.BUTTON_NEGATIVE);
		// After no, the labels and the stored counts stay as they were.
		assertEquals(before, labels(stats));
		assertEquals(7, new DatabaseHelper(stats).getCorrect(359));
		assertEquals(5, new DatabaseHelper(stats).getWrong(1));
	}
}
