package de.welneto.einbuergerungstestfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.welneto.einbuergerungstestfree.db.DatabaseHelper;
import de.welneto.einbuergerungstestfree.db.QuestionModel;
import de.welneto.einbuergerungstestfree.general.LearnHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Quiz screen that shows the open questions in random order and counts right and wrong answers per
 * question in the database.
 */
public class LearnActivity extends Activity implements OnClickListener {

	/*
	 * UI components
	 */
	private ScrollView scroll;
	private RelativeLayout mLayout;
	private Button quesNo, category, learnHistory;
	private ImageView quesImage;
	private EditText questioneT; 
	private Button optionA, optionB, optionC, optionD, nextQuestion;

	/*
	 * Random order in which the open questions are shown
	 */
	private List<Integer> randNumbers;
	
	/*
	 * This will holds the list of questions from database
	 */
	private static List<QuestionModel> mList;
	
	/*
	 * Animations to learn processes
	 */
	private Animation orange_animation, green_animation, red_animation;

	/*
	 * This variable is to display the questions. Initially it is zero.
	 * And it will be increased by one in the every question display.
	 */
	private int index = 0;
	
	/*
	 * Number of questions that are still open
	 */
	private int openQuestions = 0;

	/* To hold right answer from database */
	private String correctAnswer;

	/* To hold answer from each option button */
	private String strOptionA, strOptionB, strOptionC, strOptionD;
	
	/*
	 * DatabaseHelper 
	 * A simple helper class to store data in the sqlite database
	 */
	private DatabaseHelper databaseHelper;
	
	/*
	 * LearnHelper
	 * Holds general helper functions for the application
	 */
	private LearnHelper learnHelper;
	
	/*
	 * Use for saving status of current instance
	 */
	private final String KEY_INDEX = "index";
	/**
	 * These keys must match between onSaveInstanceState and init, or a restored screen loses its
	 * place.
	 */
	private final String KEY_RAND_NUMBERS = "randNumbers";
	
	/*
	 * Holds the setting whether the answer is skipped
	 * after a question was answered
	 */
	private boolean isFastLearnMode = false;
	
	/*
	 * The timer of the answer on screen, cancelled when the user leaves
	 */
	private CountDownTimer answerTimer;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.question_activity);
		
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
        /*
         * Bind all UI components with this class
         */
		bindComponents();
		/*
		 * Add Listeners to these buttons
		 */
		addListeners();
		/*
		 * Initialize the main variables
		 */
		init(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The index is stored as a String and read back with Integer.parseInt in init, so both
		// sides must change together.
		super.onSaveInstanceState(outState);		
    	
		/*
		 * Save the index as a String
		 */
		outState.putString(KEY_INDEX, String.valueOf(index));  
		// The ArrayList cast below holds because randNumbers is only ever assigned an ArrayList,
		// fresh or restored.
		Log.d("debug",outState.getString(KEY_INDEX));
		
		/*
		 * Save the latest random question numbers
		 */
		outState.putIntegerArrayList(KEY_RAND_NUMBERS, (ArrayList<Integer>) randNumbers);	
	}

	/*
	 * This function adds listeners on all components which is used in this class. 
	 */
	private void addListeners() {
		optionA.setOnClickListener(this);
		optionB.setOnClickListener(this);
		optionC.setOnClickListener(this);
		optionD.setOnClickListener(this);
	}

	/*
	 * This function binds all UI components with this class by using findViewById method.	 
	 */
	private void bindComponents() {

		scroll = findViewById(R.id.scrollView);
		mLayout = findViewById(R.id.mainLayout);
		quesNo = findViewById(R.id.noQuestions);
		learnHistory = findViewById(R.id.learnHistory);
		category = findViewById(R.id.category);
		quesImage = findViewById(R.id.imageView);
		questioneT = findViewById(R.id.questionEt);
		optionA = findViewById(R.id.optionABtn);
		optionB = findViewById(R.id.optionBBtn);
		optionC = findViewById(R.id.optionCBtn);
		optionD = findViewById(R.id.optionDBtn);
		nextQuestion = findViewById(R.id.nestQuestionBtn);

	}

	/*
	 * Sets up the animations, helpers and the order of the questions,
	 * then shows the current question
	 */
	@SuppressWarnings("deprecation")
	private void init(Bundle savedInstanceState) {
		
		// Green blinks 200 ms and repeats once, 400 ms per start; red blinks 300 ms and repeats
		// four times, 1500 ms per start.
		orange_animation = AnimationUtils.loadAnimation(this, R.anim.blink);
		green_animation = new AlphaAnimation(1.0f, 0.1f);
		green_animation.setDuration(200); // manage speed of blinking         
		green_animation.setRepeatCount(1);
		green_animation
				.setInterpolator(new AccelerateDecelerateInterpolator());

		red_animation = new AlphaAnimation(1.0f, 0.1f);
		red_animation.setDuration(300); // manage speed of blinking         
		red_animation.setRepeatCount(4);
		red_animation.setInterpolator(new AccelerateDecelerateInterpolator());

		/*
		 * Initialize the DatabaseHelper
		 * Simple helper class to store data in the sqlite database
		 */
		databaseHelper = new DatabaseHelper(this);
		/*
		 * Initialize the learn helper
		 */
		learnHelper = new LearnHelper();
		/*
		 * Get the learn mode
		 */
		isFastLearnMode = learnHelper.isFastLearnModeOn(this);			
		/*
		 * getting list from database
		 */
		mList = databaseHelper.getList(); //all questions
		// randNumbers draws from 0 to openQuestions - 1, so this count sets both the session
		// length and which entries of mList are used.
		openQuestions = databaseHelper.getOpenQuesitonsCount(); //open questions

		/*
		 * Check if the bundle collections was set
		 */
		if(savedInstanceState != null){		
			/*
			 * Get the current index value
			 */
			// Reusing the saved order and position keeps the same question on screen after a
			// rotation instead of reshuffling.
			index = Integer.parseInt(savedInstanceState.getString(KEY_INDEX));
			/*
			 * Get the random question numbers
			 */
			randNumbers = savedInstanceState.getIntegerArrayList(KEY_RAND_NUMBERS);
			Log.d("Restored Random Questions", randNumbers.toString());		 
		} else {
			randomQuestions();
		}	  
		// With zero open questions index already equals openQuestions, so this goes straight to
		// StatsActivity.
		nextQuestion();

		Log.d("Databae List size", String.valueOf(mList.size()));
	}

	/*
	 * Fills randNumbers with the numbers 0 to openQuestions - 1
	 * in random order. The question at position index is
	 * mList.get(randNumbers.get(index)).
	 */
	private void randomQuestions() {
		
		Random ran = new Random();
		Integer num;

		randNumbers = new ArrayList<Integer>();
		
		// Draws again until it hits an unused number, so the result is a permutation; with
		// openQuestions 0 the list stays empty.
		for (int i = 0; i < openQuestions; i++) {	        			
    		do {
    			num = ran.nextInt(openQuestions);
    		} while (randNumbers.contains(num));
    		randNumbers.add(num);
    	}
	    Log.d("Random Questions", randNumbers.toString());		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// A timer left running would read the list cleared below.
		if (isFinishing() && answerTimer != null) {
			answerTimer.cancel();
		}
		
		// mList is static, so clearing it affects every instance; the next init reloads it from
		// the database.
		if(mList.size() > 0){
			mList.clear();
		}
		
		if (databaseHelper != null) {
			databaseHelper.close();
		}

	}

	@Override
	public void onClick(View v) {
		// Incremented before the answer is judged, so doProcess reads the answered question at
		// index - 1 and nextQuestion shows index. First click: index 0 to 1, judge
		// randNumbers.get(0), then show randNumbers.get(1).
		index++;
		
		Log.d("Index", String.valueOf(index));
		if (v == optionA) {		
			doProcess(optionA);
		} else if (v == optionB) {		
			doProcess(optionB);
		} else if (v == optionC) {		
			doProcess(optionC);
		} else if (v == optionD) {		
			doProcess(optionD);
		} 

	}

	/**
	 * Marks the chosen button orange, blinks it, then scores the answer and shows feedback; the
	 * options stay disabled until a new question is shown.
	 */
	private void doProcess(final Button btn) {				
		btn.setBackgroundResource(R.drawable.orange_button_bg);
		disableAll();
		
		// Ticks at about 0, 350 and 700 ms, so the orange blink is restarted about three times
		// before the answer is judged.
		answerTimer = new CountDownTimer(1050, 350) {

		@Override
		public void onTick(long millisUntilFinished) {
			btn.startAnimation(orange_animation);
		}

		@Override		
		public void onFinish() {
			
			// Drops the three-character label such as "(A)" and the following spaces added in
			// nextQuestion, e.g. "(A)  Berlin" gives "Berlin". The labels must stay three
			// characters long.
			String selected_answer = btn.getText().toString().substring(3,btn.getText().length()).trim();
		    // Kept in a field because the inner timer's onFinish compares against it after this
		    // method returns.
		    correctAnswer = mList.get(randNumbers.get(index-1)).getAnswer();
		    strOptionA = optionA.getText().toString().substring(3,optionA.getText().length()).trim();
			strOptionB = optionB.getText().toString().substring(3,optionB.getText().length()).trim();
			strOptionC = optionC.getText().toString().substring(3,optionC.getText().length()).trim();
			strOptionD = optionD.getText().toString().substring(3,optionD.getText().length()).trim();
			
			/*
			 * If selected answer is correct
			 */
			if (mList.get(randNumbers.get(index-1)).getAnswer()
					.equalsIgnoreCase(selected_answer)) {						
				
				/*
				 * Get the current questions ID
				 * In order to find and edit the values in the Database
				 */
				int id = mList.get(randNumbers.get(index-1)).getId();
				
				/*
				 * Call the databaseHelper to get the number of
				 * correct questions
				 */
				int no_corrects = databaseHelper.getCorrect(id);
								
				/*
				 * Update the existing question stats
				 */
				databaseHelper.setCorrect(id, no_corrects+1);
								
				/*
				 * Set background to green because the user has selected
				 * the correct answer
				 */
				btn.setBackgroundResource(R.drawable.green_button_bg);
				
				// Restarts the green blink every 100 ms for 600 ms before the next step.
				answerTimer = new CountDownTimer(600, 100) {

					@Override
					public void onTick(long millisUntilFinished) {
						btn.startAnimation(green_animation);
					}

					@Override
					public void onFinish() { //showAnswer
						
						/*
						 * Clean previously set animations
						 */
						btn.clearAnimation();											
						
						/*
						 * Check if the fast learn mode is activated
						 */
						if (isFastLearnMode == true) {
							
							/*
							 * Fast learning mode activated
							 * Enable all buttons and go the next question
							 */
							enableAll();
							
							/*
							 * Set background of the selected button to the standard color
							 */
							btn.setBackgroundResource(R.drawable.default_button_bg);
							
							/*
							 * Go without to a new question
							 */
							nextQuestion();
						} else {
							/*
							 * Slow learn mode activated
							 * Show answer to the selected question
							 */

							/*
							 * Show the correct answer with green 
							 */
							if (correctAnswer.equalsIgnoreCase(strOptionA)) { 
								// Only the first option whose text matches the answer is
								// highlighted.
								optionA.setBackgroundResource(R.drawable.green_button_bg);
							} else if (correctAnswer.equalsIgnoreCase(strOptionB)) {
								optionB.setBackgroundResource(R.drawable.green_button_bg);
							} else if (correctAnswer.equalsIgnoreCase(strOptionC)) {
								optionC.setBackgroundResource(R.drawable.green_button_bg);
							} else if (correctAnswer.equalsIgnoreCase(strOptionD)) {
								optionD.setBackgroundResource(R.drawable.green_button_bg);
							}
							
							/*
							 * Show button to go to next question
							 */
							nextQuestion.setVisibility(View.VISIBLE);
						}
					}

				}.start();				

			} else { // Wrong answer
				
				/*
				 * Get the current questions ID
				 * In order to find and edit the values in the Database
				 */
				int id = mList.get(randNumbers.get(index-1)).getId();
				
				/*
				 * Call the databaseHelper to get the number of
				 * wrong questions
				 */
				int no_wrong = databaseHelper.getWrong(id);
								
				/*
				 * Update the existing question stats
				 */
				databaseHelper.setWrong(id, no_wrong+1);
								
				/*
				 * Set background to red because the user has selected
				 * the wrong answer
				 */
				btn.setBackgroundResource(R.drawable.red_button_bg);					

				// Restarts the red blink every 150 ms for 600 ms before the next step.
				answerTimer = new CountDownTimer(600, 150) {

					@Override
					public void onTick(long millisUntilFinished) {
						btn.startAnimation(red_animation);
					}

					@Override
					public void onFinish() { //showAnswer

						/*
						 * Clean previously set animations
						 */
						btn.clearAnimation();
						
						/*
						 * The quick learn mode is enabled
						 * Don't show the answer to the user
						 */
						if (isFastLearnMode == true) {
							
							/*
							 * Fast learning mode activated
							 * Enable all buttons and go the next question
							 */
							enableAll();
							
							/*
							 * Set background of the selected button to the standard color
							 */		
							btn.setBackgroundResource(R.drawable.default_button_bg);							
							
							/*
							 * Go without to a new question
							 */
							nextQuestion();
						} else {
							/*
							 * Slow learn mode activated
							 * Show answer to the selected question
							 */	
							
							/*
							 * Show the correct answer with green 
							 */
							if (correctAnswer.equalsIgnoreCase(strOptionA)) {
								optionA.setBackgroundResource(R.drawable.green_button_bg);
							} else if (correctAnswer.equalsIgnoreCase(strOptionB)) {
								optionB.setBackgroundResource(R.drawable.green_button_bg);
							} else if (correctAnswer.equalsIgnoreCase(strOptionC)) {
								optionC.setBackgroundResource(R.drawable.green_button_bg);
							} else if (correctAnswer.equalsIgnoreCase(strOptionD)) {
								optionD.setBackgroundResource(R.drawable.green_button_bg);
							}	
							
							/*
							 * Show button to go to next question
							 */
							nextQuestion.setVisibility(View.VISIBLE);
						}
					}

				}.start();

			}

		}

	}.start();
}

	/*
	 * FastLearnNextQuestion
	 * This is the function to display the next
	 * question which has been set by the onClick
	 * event from the xml 
	 * The button is only available in the slow learn mode.
	 */
	public void fastLearnNextQuestion(View v){
			// Bound through the layout's onClick, so it must stay public and take a View. Resets
			// all four options because the slow mode leaves both the chosen and the correct option
			// coloured.
			enableAll();
			
			optionA.clearAnimation();
			optionB.clearAnimation();
			optionC.clearAnimation();
			optionD.clearAnimation();
			
			/*
			 * Clear all backgrounds and set them to 
			 * the default background
			 */
			optionA.setBackgroundResource(R.drawable.default_button_bg);
			optionB.setBackgroundResource(R.drawable.default_button_bg);
			optionC.setBackgroundResource(R.drawable.default_button_bg);
			optionD.setBackgroundResource(R.drawable.default_button_bg);
			
			/*
			 * Remove the "next question" button
			 */
			nextQuestion.setVisibility(View.INVISIBLE);
			
			nextQuestion();
	}

	/**
	 * Keeps a second tap from starting another answer, which would increment index again.
	 */
	private void disableAll() {
		optionA.setEnabled(false);
		optionB.setEnabled(false);
		optionC.setEnabled(false);
		optionD.setEnabled(false);
	}

	private void enableAll() {
		optionA.setEnabled(true);
		optionB.setEnabled(true);
		optionC.setEnabled(true);
		optionD.setEnabled(true);
	}

	/*
	 * This function display next Questions
	 * It also calls StatsActivity, if all questions
	 * have been answered
	 */
	private void nextQuestion() {
			
		/*
		 * Reached last question
		 * Redirect the user to the statsactivity
		 */
		if (index == openQuestions) {			
			// CLEAR_TOP plus finish keeps back from returning to the ended session.
			Intent mIntent = new Intent(this, StatsActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			finish();
		} else {

			// Shown one-based: index 0 gives "1/N".
			quesNo.setText(String.valueOf(index+1) + "/" + String.valueOf(openQuestions));									
			category.setText(mList.get(randNumbers.get(index)).getCategory());			
			questioneT.setText(mList.get(randNumbers.get(index)).getQuestion());
			optionA.setText("(A)" + "  " + mList.get(randNumbers.get(index))
					.getOptionA());
			optionB.setText("(B)" + "  " + mList.get(randNumbers.get(index))
					.getOptionB());
			optionC.setText("(C)" + "  " + mList.get(randNumbers.get(index))
					.getOptionC());
			optionD.setText("(D)" + "  " + mList.get(randNumbers.get(index))
					.getOptionD());	
			
			/*
			 * Updating the question image			 
			 */			
			String image_name = mList.get(randNumbers.get(index)).getImageName();
			
			if(image_name != null){
				// getIdentifier looks the name up among drawables and returns 0 if none exists,
				// which shows no image like the null branch.
				quesImage.setImageResource(getResources().getIdentifier(image_name, "drawable",  getPackageName()));    
			} else {
				quesImage.setImageResource(0);    
			}			
			
			/*
			 * Get the number of times this question was answered
			 * correctly
			 */
			String correct = String.valueOf(mList.get(randNumbers.get(index)).getCorrect());
			
			learnHistory.setText(correct);
			
			/*
			 * Assign each status of question a background color
			 */
			if("0".equals(correct)){
				learnHistory.setBackgroundResource(R.drawable.red_button_bg);
			} else if("1".equals(correct) || "2".equals(correct) || "3".equals(correct)){			
				learnHistory.setBackgroundResource(R.drawable.orange_button_bg);
			} else {					
				learnHistory.setBackgroundResource(R.drawable.green_button_bg);
			}

			// Fades the whole question in over 700 ms each time a new one is shown.
			AlphaAnimation anim1 = new AlphaAnimation(0.0f, 1.0f);
			anim1.setDuration(700);
			anim1.setFillAfter(true);
			anim1.setInterpolator(new DecelerateInterpolator());
			mLayout.setAnimation(anim1);
			
			/*
			 * Enable all buttons again and scroll
			 * to the top of the activity 
			 */
			enableAll();
			// Long questions may leave the view scrolled down from the last one.
			scroll.fullScroll(ScrollView.FOCUS_UP);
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
