package de.welneto.einbuergerungstestfree;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import de.welneto.einbuergerungstestfree.db.DatabaseHelper;
import de.welneto.einbuergerungstestfree.general.Category;
import de.welneto.einbuergerungstestfree.general.LearnHelper;

/**
 * Settings screen: the fast learn mode and one check box per category; only the checked
 * categories are learned and counted.
 */
public class SettingsActivity extends Activity {

	/*
	 * LearnHelper
	 * Holds general helper functions for the application
	 */
	private LearnHelper learnHelper;

	/*
	 * Database in which the enabled categories are stored
	 */
	private DatabaseHelper databaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		learnHelper = new LearnHelper();
		learnHelper.initSettings(this);
		databaseHelper = new DatabaseHelper(this);

		/*
		 * Fast learn mode on or off
		 */
		CheckBox fastLearnMode = findViewById(R.id.fastLearnMode);
		fastLearnMode.setChecked(learnHelper.isFastLearnModeOn(this));
		fastLearnMode.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				learnHelper.setFastLearnModeOn(SettingsActivity.this, isChecked);
			}
		});

		/*
		 * One check box per category, checked when it is enabled
		 */
		LinearLayout categoryList = findViewById(R.id.categoryList);
		for (final Category cat : databaseHelper.getCategoryList()) {
			CheckBox box = new CheckBox(this);
			box.setText(cat.getName() + " (" + cat.getCount() + ")");
			box.setChecked(cat.isEnabled());
			box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						databaseHelper.insertCategory(cat.getName());
					} else {
						databaseHelper.deleteCategory(cat.getName());
					}
				}
			});
			categoryList.addView(box);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (databaseHelper != null) {
			databaseHelper.close();
		}
	}

	/*
	 * Add slide transition effect if user leaves
	 * this activity
	 */
	protected void onPause() {
		super.onPause();
		learnHelper.slideToNextActivity(this);
	}
}
