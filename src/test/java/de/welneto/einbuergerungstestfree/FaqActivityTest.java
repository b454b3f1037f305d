/*
 * Checks with Robolectric that the FAQ screen, opened from the home screen's btnFaq button, shows
 * text that starts with the first question. It also checks that pausing the screen sets the
 * right-slide-in enter transition.
 */
package de.welneto.einbuergerungstestfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

	@Test
	public void showsQuestionsAndAnswersAndSlidesWhenLeft() {
		ActivityController<FaqActivity> controller = App.open(App.home().get(), R.id.btnFaq, FaqActivity.class);
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// The text is the first child of the first child of the content view, so this line depends
		// on the layout keeping that nesting.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Wie lerne ich?"));

		// Pausing runs the activity's onPause, which is where the pending transition gets set.
		controller.pause();
		assertEquals(R.anim.right_slide_in, shadowOf(controller.get()).getPendingTransitionEnterAnimationResourceId());
	}
}
