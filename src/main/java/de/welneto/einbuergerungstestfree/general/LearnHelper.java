/*
 * Keeps the app's settings as strings in one private shared-preferences file, and applies the
 * slide animation used between screens. Fast learn mode is stored as "1" or "0"; initSettings
 * writes "0" when nothing is stored yet.
 */
package de.welneto.einbuergerungstestfree.general;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import de.welneto.einbuergerungstestfree.R;

public class LearnHelper{
	 
	/**
	 * Only the exact string "1" counts as on, so the empty default from getSetting reads as off.
	 */
	public boolean isFastLearnModeOn(Activity act) {

		String str = this.getSetting(act, IConstants.SETTINGS_FASTLEARNMODE);

		if ("1".equals(str)) {
			return true;
		}
		return false;
	}

	public void setFastLearnModeOn(Activity act, boolean on) {

		if (on) {
			this.saveSetting(act, IConstants.SETTINGS_FASTLEARNMODE, "1");

		} else {
			this.saveSetting(act, IConstants.SETTINGS_FASTLEARNMODE, "0");
		}

	}

	public void slideToNextActivity(Activity act) {
		// Android applies this only when called right after startActivity or finish.
		act.overridePendingTransition(R.anim.right_slide_in,
				R.anim.right_slide_out);
	}
	
	public void initSettings(Activity act){
		
		String strFastLearnMode = this.getSetting(act, IConstants.SETTINGS_FASTLEARNMODE);
		// An existing choice is kept; only a missing or empty value is replaced.
		if (strFastLearnMode == null || "".equals(strFastLearnMode)) {
			strFastLearnMode = "0";
			this.saveSetting(act, IConstants.SETTINGS_FASTLEARNMODE, strFastLearnMode);
		}
		
		
	}
	
	public String getSetting(Activity act, String strType) {

		SharedPreferences settings = act.getSharedPreferences(IConstants.SETTINGS, Context.MODE_PRIVATE);
		
		// A key that was never saved yields "" rather than null.
		return settings.getString(strType, "");
	}
	
	public void saveSetting(Activity act,String strType, String strValue) {

		SharedPreferences settings = act.getSharedPreferences(IConstants.SETTINGS, Context.MODE_PRIVATE);
		Editor prefEditor = settings.edit();

		prefEditor.putString(strType, strValue);
		// commit writes synchronously, so a read right after sees the new value.
		prefEditor.commit();

		
	}
}
