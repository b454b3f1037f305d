/*
 * Drives the learn screen through Robolectric in both learn modes. The helpers find which database
 * row is on screen by its question text and which option holds its answer. Answering clicks an
 * option and then idles the main looper until the blink animations end. The tests check the right
 * and wrong counts, the button backgrounds, the "n/total" counter and the next-question flow. In
 * fast mode the screen moves on by itself and ends by starting StatsActivity. Two further tests
 * cover leaving during a blink and keeping the question order across recreation.
 */
package de.welneto.einbuergerungstestfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import de.welneto.einbuergerungstestfree.db.DatabaseHelper;
import de.welneto.einbuergerungstestfree.db.QuestionModel;
import de.welneto.einbuergerungstestfree.general.LearnHelper;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {

	/**
	 * Option button ids in A to D order; option() returns the first match in this order.
	 */
	private static final int[] OPTIONS = {R.id.optionABtn, R.id.optionBBtn, R.id.optionCBtn, R.id.optionDBtn};

	private static ActivityController<LearnActivity> learn() {
		return App.open(App.home().get(), R.id.btnLearn, LearnActivity.class);
	}

	private static String text(LearnActivity learn, int id) {
		return ((TextView) learn.findViewById(id)).getText().toString();
	}

	/**
	 * getCreatedFromResId gives the drawable resource the background was inflated from, so tests
	 * can compare it with R.drawable ids.
	 */
	private static int background(LearnActivity learn, int id) {
		return shadowOf(learn.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The database row of the question on screen. */
	private static QuestionModel shown(LearnActivity learn) {
		// A new DatabaseHelper is opened on each call, and the row is matched by exact question
		// text.
		for (QuestionModel q : new DatabaseHelper(learn).getList()) {
			if (q.getQuestion().equals(text(learn, R.id.questionEt))) {
				return q;
			}
		}
		throw new AssertionError("not in the open questions: " + text(learn, R.id.questionEt));
	}

	/** The first option that is (or is not) the right one. */
	private static int option(LearnActivity learn, boolean right) {
		String answer = shown(learn).getAnswer();
		for (int id : OPTIONS) {
			// The first three characters are skipped and the rest is trimmed, so "(A)  Bonn"
			// becomes "Bonn" before it is compared with the stored answer.
			if (text(learn, id).substring(3).trim().equals(answer) == right) {
				return id;
			}
		}
		throw new AssertionError();
	}

	/** Clicks the option and lets the blinks run out. */
	private static int answer(LearnActivity learn, int option) {
		learn.findViewById(option).performClick();
		// Right after the click all options are expected to be disabled; option A is checked as
		// the sample.
		assertFalse(learn.findViewById(R.id.optionABtn).isEnabled());
		// Three seconds of looper time lets every posted blink step run, so the answer is counted
		// and the colours are final.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return option;
	}

	@Test
	public void slowModeCountsARightAnswerAndWaitsForTheNextButton() {
		LearnActivity learn = learn().get();
		// Six matches the questions of the two categories that SettingsActivityTest finds enabled:
		// 2 + 4.
		assertEquals("1/6", text(learn, R.id.noQuestions));
		QuestionModel q = shown(learn);
		assertEquals(q.getCategory(), text(learn, R.id.category));
		assertEquals("(A)  " + q.getOptionA(), text(learn, R.id.optionABtn));
		assertEquals("(D)  " + q.getOptionD(), text(learn, R.id.optionDBtn));
		assertEquals("0", text(learn, R.id.learnHistory));
		assertEquals(R.drawable.red_button_bg, background(learn, R.id.learnHistory));
		// The banner got its request: the ads stand-in shows its grey placeholder.
		assertEquals(Color.LTGRAY, ((ColorDrawable) learn.findViewById(R.id.adView).getBackground()).getColor());

		int chosen = answer(learn, option(learn, true));
		assertEquals(1, new DatabaseHelper(learn).getCorrect(q.getId()));
		assertEquals(0, new DatabaseHelper(learn).getWrong(q.getId()));
		assertEquals(R.drawable.green_button_bg, background(learn, chosen));
		// In slow mode the counter stays put after an answer and only moves when next is clicked.
		assertEquals("1/6", text(learn, R.id.noQuestions));
		Button next = learn.findViewById(R.id.nestQuestionBtn);
		assertEquals(View.VISIBLE, next.getVisibility());

		next.performClick();
		assertEquals("2/6", text(learn, R.id.noQuestions));
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertTrue(learn.findViewById(chosen).isEnabled());
		// Clicking next resets the chosen button to the default background and enables it again.
		assertEquals(R.drawable.default_button_bg, background(learn, chosen));
	}

	@Test
	public void slowModeCountsAWrongAnswerAndShowsTheRightOne() {
		LearnActivity learn = learn().get();
		QuestionModel q = shown(learn);
		int right = option(learn, true);
		int chosen = answer(learn, option(learn, false));
		assertEquals(1, new DatabaseHelper(learn).getWrong(q.getId()));
		assertEquals(0, new DatabaseHelper(learn).getCorrect(q.getId()));
		assertEquals(R.drawable.red_button_bg, background(learn, chosen));
		assertEquals(R.drawable.green_button_bg, background(learn, right));
		assertEquals(View.VISIBLE, learn.findViewById(R.id.nestQuestionBtn).getVisibility());
	}

	@Test
	public void fastModeGoesThroughEveryOpenQuestionThenOpensStats() {
		MainActivity home = App.home().get();
		new LearnHelper().setFastLearnModeOn(home, true);
		DatabaseHelper db = new DatabaseHelper(home);
		// Question 1 gets 2 correct answers and question 2 gets 4. Only five questions are then
		// offered, and the sum below shows that question 2 is the one left out.
		db.setCorrect(1, 2);
		db.setCorrect(2, 4);
		LearnActivity learn = App.open(home, R.id.btnLearn, LearnActivity.class).get();

		Set<Integer> seen = new HashSet<Integer>();
		for (int n = 1; n <= 5; n++) {
			assertEquals(n + "/5", text(learn, R.id.noQuestions));
			QuestionModel q = shown(learn);
			assertTrue(seen.add(q.getId()));
			ImageView image = learn.findViewById(R.id.imageView);
			// Only question 3 carries an image in this data; every other question shows none.
			if (q.getId() == 3) {
				assertEquals(R.drawable.wappen, shadowOf(image.getDrawable()).getCreatedFromResId());
			} else {
				assertNull(image.getDrawable());
			}
			assertEquals(String.valueOf(q.getCorrect()), text(learn, R.id.learnHistory));
			// With 2 preset correct answers, question 1 is the only one whose history shows
			// orange; every other history starts red.
			assertEquals(q.getId() == 1 ? R.drawable.orange_button_bg : R.drawable.red_button_bg,
					background(learn, R.id.learnHistory));
			// Answers alternate: wrong at n = 1, 3, 5 and right at n = 2, 4.
			answer(learn, option(learn, n % 2 == 0));
			// Fast mode never shows the next button; it moves to the next question by itself.
			assertEquals(View.INVISIBLE, learn.findViewById(R.id.nestQuestionBtn).getVisibility());
		}
		int right = 0, wrong = 0;
		for (int id : seen) {
			right += db.getCorrect(id);
			wrong += db.getWrong(id);
		}
		// Right is 2 preset on question 1 plus the 2 right answers given; wrong is the 3 wrong
		// answers.
		assertEquals(2 + 2, right);
		assertEquals(3, wrong);
		// After the fifth answer the screen starts StatsActivity and finishes itself.
		Intent stats = shadowOf(learn).getNextStartedActivity();
		assertEquals(StatsActivity.class.getName(), stats.getComponent().getClassName());
		assertTrue(learn.isFinishing());
	}

	@Test
	public void backWhileAnAnswerBlinksLeavesWithoutACrash() {
		// Animations take their time, so back can come while one runs.
		ShadowChoreographer.setPaused(true);
		MainActivity home = App.home().get();
		new LearnHelper().setFastLearnModeOn(home, true);
		// Back during the orange blink, then once the answer is counted, during the green or red one.
		for (int waited : new int[] {0, 1200}) {
			ActivityController<LearnActivity> controller = App.open(home, R.id.btnLearn, LearnActivity.class);
			controller.get().findViewById(R.id.optionABtn).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waited));
			controller.get().finish();
			// The lifecycle is taken down to destroy before the remaining blink callbacks run. The
			// test passes if idling three more seconds throws nothing.
			controller.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
	}

	@Test
	public void rotationKeepsTheQuestionAndTheOrder() {
		ActivityController<LearnActivity> controller = learn();
		answer(controller.get(), option(controller.get(), true));
		// Answering and clicking next puts the screen on the second question before its state is
		// saved.
		controller.get().findViewById(R.id.nestQuestionBtn).performClick();
		String question = text(controller.get(), R.id.questionEt);
		Bundle before = new Bundle();
		controller.saveInstanceState(before);

		controller.recreate();
		assertEquals("2/6", text(controller.get(), R.id.noQuestions));
		assertEquals(question, text(controller.get(), R.id.questionEt));
		Bundle after = new Bundle();
		controller.saveInstanceState(after);
		// The saved "randNumbers" list is the same after recreation, so the question order
		// survives.
		assertEquals(before.getIntegerArrayList("randNumbers"), after.getIntegerArrayList("randNumbers"));
	}
}
