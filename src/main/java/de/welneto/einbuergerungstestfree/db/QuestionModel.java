/*
 * Holds one question row as read by DatabaseHelper.getList: the question text, four options, the
 * answer text, an image name, the category, notes and the numeric ID, REMARK, CORRECT and WRONG
 * columns. Setters store values without checks, and changes to an instance are not written back to
 * the database; counters are saved through DatabaseHelper.setCorrect and setWrong by ID.
 */
package de.welneto.einbuergerungstestfree.db;

public class QuestionModel {
	
	private String optionA;
	private String optionB;
	private String optionC;
	private String optionD;
	private String answer;
	private String question;
	/**
	 * Filled from the ID column and used as the key for the helper's per-question reads and
	 * updates.
	 */
	private int mId;
	private String imageName;
	/**
	 * Number of correct answers; getList only returns questions where it is below 4.
	 */
	private int correct;
	private String category;
	private int wrong;
	private int remark;
	private String notes;

	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public int getRemark() {
		return remark;
	}
	public void setRemark(int remark) {
		this.remark = remark;
	}
	public int getWrong() {
		return wrong;
	}
	public void setWrong(int wrong) {
		this.wrong = wrong;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	public int getCorrect() {
		return correct;
	}
	public void setCorrect(int correct) {
		this.correct = correct;
	}
	
	public void setOptionA(String optA){
		
		optionA = optA;
	}
	
	
	public String getOptionA(){
		return optionA;
	}
	
	
	public void setOptionB(String optB){
		optionB = optB;
	}
	
	
	public String getOptionB(){
		return optionB;
	}
	
	
	public void setOptionC(String optC){
		optionC = optC;
	}
	
	
	public String getOptionC(){
		return optionC;
	}
	
	
	public void setOptionD(String optD){
		optionD = optD;
	}
	
	
	public String getOptionD(){
		return optionD;
	}
	
	
	public void setAnswer(String ans){
		answer = ans;
	}
	
	
	public String getAnswer(){
		return answer;
	}
	
	
	public void setQuestion(String ques){
		question = ques;
	}
	
	
	public String getQuestion(){
		return question;
	}
	
	
	public void setImageName(String name){
		imageName = name;
	}
	
	
	public String getImageName(){
		return imageName;
	}
	
	
	public void setId(int id){
		mId = id;
	}
	
	
	public int getId(){
		return mId;
	}

}
