/*
 * Shows, for the questions in the categories listed in set_category, how many have been answered
 * correctly 0, 1, 2, 3 or more than 3 times, and lets the user reset that progress. In onCreate
 * the buttons are bound first, then init reads the CORRECT values through DatabaseHelper and
 * appends each count to its button's label. The reset button opens a yes/no dialog; "yes" zeroes
 * the CORRECT and WRONG columns and puts the plain labels back. The helper created in init is
 * closed in onDestroy.
 */
package de.welneto.einbuergerungstestfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import de.welneto.einbuergerungstestfree.db.DatabaseHelper;
import de.welneto.einbuergerungstestfree.general.LearnHelper;

import java.util.ArrayList;
import java.util.List;

public class StatsActivity extends Activity implements View.OnClickListener {
	private LearnHelper learnHelper;
	Button wrong;
	Button one_correct;
	Button two_correct;
	Button three_correct;
	Button more_corrects;
	Button reset;
	/**
	 * Per-bucket counters; they start at 0 for each new activity instance and are only added to in
	 * init.
	 */
	int total_wrong;
	int total_one_correct =0;
	int total_two_correct=0;
	int total_three_correct=0;
	int total_more_corrects=0;
	List<String> corrects;
	DatabaseHelper databaseHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats_activity);
		
		// Must run before init, because init rewrites the labels of the buttons bound here.
		bindComponents();
		init();
	}
	private void init(){
	corrects= new ArrayList<String>();
	databaseHelper = new DatabaseHelper(this);
	this.learnHelper = new LearnHelper();
	// One string per question in an enabled category, each holding that question's CORRECT count.
	corrects.addAll( databaseHelper.getCorrectList());
	for (int i = 0; i<corrects.size();i++){
		if (corrects.get(i)!="0"){
			if (Integer.parseInt(corrects.get(i))==0){
				total_wrong++;
			}
			if (Integer.parseInt(corrects.get(i))==1){
				total_one_correct++;
			}
			if (Integer.parseInt(corrects.get(i))==2){
				total_two_correct++;
			}
			if (Integer.parseInt(corrects.get(i))==3){
				total_three_correct++;
			}
			// Every count above 3 lands in this one bucket: values 4 and 7 both add to
			// total_more_corrects. Values 1, 2 and 5 give one each to one_correct, two_correct and
			// more_corrects.
			if (Integer.parseInt(corrects.get(i))>3){
				total_more_corrects++;
			}
		
		}
	}
	// Appends three spaces and the count to the label loaded from the layout, so a label "X" with
	// 3 wrong answers becomes "X   3".
	wrong.setText(wrong.getText().toString()+"   "+total_wrong);
	one_correct.setText(one_correct.getText().toString()+"   "+total_one_correct);
	two_correct.setText(two_correct.getText().toString()+"   "+total_two_correct);
	three_correct.setText(three_correct.getText().toString()+"   "+total_three_correct);
	more_corrects.setText(more_corrects.getText().toString()+"   "+total_more_corrects);
	}
	private void bindComponents() {
		reset = findViewById(R.id.resetBtn);
		// Reset is the only view given this listener, so onClick below handles only the reset
		// button.
		reset.setOnClickListener(this);
		wrong = findViewById(R.id.wrongBtn);		
		one_correct = findViewById(R.id.oneCorrectBtn);
		two_correct = findViewById(R.id.twoCorrectBtn);
		three_correct = findViewById(R.id.threeCorrectBtn);
		more_corrects = findViewById(R.id.moreCorrectBtn);

	}
	@Override
	public void onClick(View v) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	                //Yes button clicked
	            	databaseHelper.setEmptyCorrect();
	            	databaseHelper.setEmptyWrong();
	            	// Labels go back to the bare string resources with no counts. The total_*
	            	// fields keep their old values but are not shown again.
	            	wrong.setText(R.string.wrong);
	            	one_correct.setText(R.string.one_correct);
	            	two_correct.setText(R.string.two_correct);
	            	three_correct.setText(R.string.three_correct);
	            	more_corrects.setText(R.string.more_correct);
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	                //No button clicked
	                break;
	            }
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(getString(R.string.restQuestion)).setPositiveButton(getString(R.string.restQuestionYes), dialogClickListener)
	        .setNegativeButton(getString(R.string.restQuestionNo), dialogClickListener).show();
	}
	@Override  
	protected void onDestroy() {  
	   super.onDestroy(); 
	   if(databaseHelper != null){
			databaseHelper.close();
	   }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including when the dialog or another screen covers this one.
		learnHelper.slideToNextActivity(StatsActivity.this);
	}
}
