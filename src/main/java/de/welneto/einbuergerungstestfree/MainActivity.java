package de.welneto.einbuergerungstestfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import de.welneto.einbuergerungstestfree.db.DatabaseHelper;
import de.welneto.einbuergerungstestfree.general.LearnHelper;

/**
 * Home screen with navigation buttons and a summary of finished and open question counts.
 */
public class MainActivity extends Activity implements OnClickListener {

	/*
	 * UI Objects from the main activity
	 */
	private Button btnLearn;
	private Button btnStats;
	private Button btnSettings;
	private Button btnFaq;
	private Button btnAbout;
	private Button btnFinishedQuestions;
	
	/*
	 * Database in which information about each question is stored
	 */
	private DatabaseHelper databaseHelper;
	
	/*
	 * LearnHelper class, which use additional functions
	 */
	private LearnHelper learnHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		/*
		 * Set the different UI components
		 */
		bindComponents();
		/*
		 * Add Listeners to the previously chosen UI
		 * components
		 */
		addListeners();

		/*
		 * Database which saves different informations
		 * about the questions
		 */
		databaseHelper = new DatabaseHelper(this);

		/*
		 * Initialize the LearnHelper
		 */
		learnHelper = new LearnHelper();
		
		/*
		 * Init Home Screen
		 */
		setHomeScreenStats();
	}
	
	
	/**
	 * Writes two lines onto one button, e.g. the finished label and 12, a line break, then the
	 * open label and 288.
	 */
	private void setHomeScreenStats(){				
		/*
		 * Display number of finished and open questions
		 */		
		String strFinished = getString(R.string.txtFinishedQuestions);
		int finishedQuestions = databaseHelper.getFinishedQuesitonsCount();
		
		String strOpen = getString(R.string.txtOpenQuestions);
		int openQuestions = databaseHelper.getOpenQuesitonsCount();
		
		btnFinishedQuestions.setText(strFinished + " " + finishedQuestions + "\n" + strOpen + " " + openQuestions);
	}

	/**
	 * btnFinishedQuestions gets no listener; it only displays the counts.
	 */
	private void addListeners(){
		btnLearn.setOnClickListener(this);
		btnStats.setOnClickListener(this);
		btnSettings.setOnClickListener(this);
		btnFaq.setOnClickListener(this);
		btnAbout.setOnClickListener(this);
	}

	private void bindComponents() {
		/*
		 * Bind the UI components to the specific component
		 * from the xml-file
		 */
		btnLearn = findViewById(R.id.btnLearn);
		btnStats = findViewById(R.id.btnStats);
		btnSettings = findViewById(R.id.btnSettings);
		btnFaq = findViewById(R.id.btnFaq);
		btnAbout = findViewById(R.id.btnAbout);		
		btnFinishedQuestions = findViewById(R.id.btnFinishedQuestions);
	}

	/*
	 * OnClickListener for the different buttons
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		/*
		 * Button to start the activity to learn 
		 * the different questions
		 */
		if(v == btnLearn){
			Intent startIntent = new Intent(this, LearnActivity.class);
			// CLEAR_TOP removes activities above an existing instance of the target in this task
			// instead of stacking a new copy on top.
			startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startIntent);
			learnHelper.slideToNextActivity(this);
		}
		
		/*
		 * Button to open StatsActivity
		 * After clicking the button the user is redirected
		 * to the stats dashboard
		 */
		else if(v == btnStats){
			Intent scoreIntent = new Intent(this, StatsActivity.class);
			scoreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(scoreIntent);
			learnHelper.slideToNextActivity(this);
		} 
		
		/*
		 * Button to open the settings activity
		 */
		else if(v == btnSettings){
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(settingsIntent);
			learnHelper.slideToNextActivity(this);
		}

		/*
		 * Button to open the faq (Frequently
		 * asked questions) activity
		 */
		else if(v == btnFaq){
			Intent faqIntent = new Intent(this, FaqActivity.class);
			faqIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(faqIntent);
			learnHelper.slideToNextActivity(this);
		}
		
		/*
		 * Button to open Dialog about
		 */
		else if(v == btnAbout) {
			handleDialogAbout();						
		}
		
	}
	
	/*
	 * handleDialog
	 * Creates a Dialog to show an about text if
	 * user clicks on the about button
	 */
	private boolean handleDialogAbout(){
		final Dialog dialogAbout = new Dialog(this);
	    // Window features must be requested before setContentView, otherwise Android throws.
	    dialogAbout.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialogAbout.setContentView(R.layout.dialog_about);
		dialogAbout.setTitle(getString(R.string.txtAbout));
		// Works only because FEATURE_LEFT_ICON was requested above.
		dialogAbout.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);		
	    
	    Button btnDialogAboutClose = dialogAbout.findViewById(R.id.btnAboutClose);
	    btnDialogAboutClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogAbout.dismiss();
			}					
		});
	    
	    Button btnRateApp = dialogAbout.findViewById(R.id.btnRateApp);
	    btnRateApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateThisAppClick();
			}					
		});
	    
	    dialogAbout.show();
		return true;
	}

	/*
	 * rateThisApp
	 * rateThisAppClick is called in the "handleDialogAbout" function.
	 * It redirects the user to the market place 
	 */
	private void rateThisAppClick() {
	    // The market scheme needs an installed app that handles it; without one startActivity
	    // throws ActivityNotFoundException, caught below.
	    Uri uri = Uri.parse("market://details?id=" + getPackageName());
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);	    
	    try {
	        startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
	        Toast.makeText(this, "Couldn't launch Play Store", Toast.LENGTH_LONG).show();
	    }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the helper opened in onCreate.
		if(databaseHelper != null){
			databaseHelper.close();
		}
	}
	
	@Override
	protected void onResume() {		
		super.onResume();		
		// Refreshes the counts when returning from learning; on first launch this repeats the
		// query made in onCreate.
		setHomeScreenStats();
	}
}
