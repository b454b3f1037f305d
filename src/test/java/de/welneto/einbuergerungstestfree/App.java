package de.welneto.einbuergerungstestfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way Android does, at its launcher MainActivity, and follows its buttons.
 */
final class App {

	static ActivityController<MainActivity> home() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static String homeCounts(MainActivity home) {
		return ((TextView) home.findViewById(R.id.btnFinishedQuestions)).getText().toString();
	}

	/**
	 * Clicks a button of the given activity and starts the activity that its intent names.
	 */
	static <T extends Activity> ActivityController<T> open(Activity from, int buttonId, Class<T> type) {
		from.findViewById(buttonId).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(started.getComponent().getClassName())) {
			throw new AssertionError("started " + started.getComponent());
		}
		return Robolectric.buildActivity(type, started).setup();
	}
}
