/*
 * Checks with Robolectric that the settings screen writes what it changes. The fast learn check
 * box is kept in the preferences and read back after recreation. Each category check box adds or
 * removes its category, which changes the open-question count on the home screen.
 */
package de.welneto.einbuergerungstestfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.welneto.einbuergerungstestfree.general.LearnHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Finds a category check box by its full label, the name plus the question count in brackets,
	 * and fails if none matches.
	 */
	private static CheckBox category(SettingsActivity settings, String text) {
		ViewGroup list = settings.findViewById(R.id.categoryList);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof CheckBox && text.equals(((CheckBox) list.getChildAt(i)).getText().toString())) {
				return (CheckBox) list.getChildAt(i);
			}
		}
		throw new AssertionError("no category " + text);
	}

	@Test
	public void fastLearnModeIsKeptInThePreferences() {
		MainActivity home = App.home().get();
		ActivityController<SettingsActivity> controller = App.open(home, R.id.btnSettings, SettingsActivity.class);
		CheckBox fast = controller.get().findViewById(R.id.fastLearnMode);
		assertFalse(fast.isChecked());
		// The preference is stored as the string "0" under "FastLearnMode" while the mode is off.
		assertEquals("0", new LearnHelper().getSetting(home, "FastLearnMode"));

		fast.performClick();
		assertTrue(new LearnHelper().isFastLearnModeOn(home));
		// After recreation the box is checked again, so its state comes from the preferences and
		// not from the old view.
		controller.recreate();
		assertTrue(((CheckBox) controller.get().findViewById(R.id.fastLearnMode)).isChecked());

		controller.get().findViewById(R.id.fastLearnMode).performClick();
		assertFalse(new LearnHelper().isFastLearnModeOn(home));
	}

	@Test
	public void categoriesEnableAndDisableTheirQuestions() {
		ActivityController<MainActivity> home = App.home();
		// The home activity is paused first, so the later resume() calls are real pause-to-resume
		// steps before its counts are read.
		SettingsActivity settings = App.open(home.pause().get(), R.id.btnSettings, SettingsActivity.class).get();
		CheckBox politics = category(settings, "Politik in der Demokratie (4)");
		CheckBox society = category(settings, "Mensch und Gesellschaft (2)");
		assertTrue(category(settings, "Geschichte und Verantwortung (2)").isChecked());
		assertTrue(politics.isChecked());
		assertFalse(society.isChecked());

		politics.performClick();
		society.performClick();
		home.resume();
		// Politics is now off and society on, so the open questions are 2 history + 2 society = 4.
		assertEquals("Fertige Fragen: 0\nOffene Fragen: 4", App.homeCounts(home.get()));

		home.pause();
		society.performClick();
		home.resume();
		// With society off again, only the 2 history questions remain open.
		assertEquals("Fertige Fragen: 0\nOffene Fragen: 2", App.homeCounts(home.get()));
	}
}
