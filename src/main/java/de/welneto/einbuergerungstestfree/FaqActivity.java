package de.welneto.einbuergerungstestfree;

import android.app.Activity;
import android.os.Bundle;

import de.welneto.einbuergerungstestfree.general.LearnHelper;

/**
 * Static FAQ screen; its only behaviour is the slide transition applied whenever it is paused.
 */
public class FaqActivity extends Activity {

	/*
	 * LearnHelper 
	 * Holds general helper functions for the application
	 */
	private LearnHelper learnHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.faq_activity);

		/*
		 * Initialize the learn helper
		 */
		learnHelper = new LearnHelper();
	}

	/*
	 * Add slide transition effect if user leaves
	 * this activity
	 */
	protected void onPause() {
		super.onPause();
		// Runs on every pause, not just on navigation started from this screen.
		learnHelper.slideToNextActivity(this);
	}
}
