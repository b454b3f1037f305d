/*
 * Wraps a prebuilt SQLite file, Questions.db, that ships in the app's assets. The constructor
 * checks only whether the file exists at the app's database path. If it is missing, it lets
 * SQLiteOpenHelper create an empty file and then byte-copies the asset over it; if it exists, it
 * opens the file read-write. Each query or update method gets its own connection from
 * getReadableDatabase or getWritableDatabase, runs one statement, and closes the cursor and the
 * database. set_category lists the enabled categories, so the inner joins limit results to those.
 * A question counts as finished once CORRECT is above 3.
 */
package de.welneto.einbuergerungstestfree.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.welneto.einbuergerungstestfree.general.Category;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper{
    //The Android's default system path of your application database.
    private String DB_PATH = null;
    private static final String DB_NAME = "Questions.db";
    private static final String TABLE_QUESTION = "question";
    private static final String TABLE_SET_CATEGORY = "set_category";
    private static final int DATABASE_VERSION = 3;
    private SQLiteDatabase mDataBase; 
    private Context mContext;
    
    public DatabaseHelper(Context context) {
    	super(context, DB_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        // Absolute path of Questions.db inside this app's database directory.
        DB_PATH = mContext.getDatabasePath(DB_NAME).toString();

        // Only the file's presence is checked. An existing file is never compared with the asset
        // again.
        boolean dbexist = checkDatabase();
        if (dbexist) {
        	Log.d("Database", "Database exists.");
            // mDataBase is set only on this branch; the query methods below do not use it and open
            // their own connection instead.
            openDatabase();
        } else {
        	Log.d("Database", "Database doesn't exist");
            try {
                createDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDatabase() throws IOException { 
        // The method is public, but once the file exists a further call only logs.
        boolean dbexist = checkDatabase();
        if (dbexist) {
            Log.d("Database", " Database exists.");
        } else {
            // Creates the empty database file and its directory so FileOutputStream can write to
            // DB_PATH. It is closed before the copy replaces it, so no connection reads the old
            // file; the stored version is the asset's own, and SQLiteOpenHelper runs onUpgrade on
            // the next open if it is below 3.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
            } catch (IOException e) {
                // Copy failures are rethrown as an Error, which the constructor's IOException
                // catch does not intercept.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exists to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDatabase() {
        boolean check_db = false;
        try {
            File dbfile = new File(DB_PATH);
            // The result rests on File.exists alone; no SQLite call is made here.
            check_db = dbfile.exists();
        } catch (SQLiteException e) {
            Log.d("Database", " Database doesn't exists.");
        }
        return check_db;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transfering byte stream.
     */
    private void copyDatabase() throws IOException {
    	InputStream mInputData = mContext.getAssets().open(DB_NAME);
    	OutputStream mOutputData = new FileOutputStream(DB_PATH);
        // Copies in 1024-byte chunks until read returns 0 or -1. A 2500-byte asset is written as
        // 1024, 1024 and 452 bytes.
        byte[] mBuffer = new byte[1024]; 
        int mLength ; 
        while ((mLength = mInputData.read(mBuffer))>0){
        	mOutputData.write(mBuffer, 0, mLength);
        }
        mOutputData.flush();
        mOutputData.close();
        mInputData.close();
    }

    public void openDatabase() throws SQLException {
        //Open the database
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // mDataBase is a separate handle from the helper's own connection, so both are closed
        // here.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// empty because you use a existing db
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
    	Log.d("Database", "in onUpgrade. Old is: "+oldVersion+" New is: "+newVersion);
    	// The checks add up: a database at version 1 gets both ANSWER updates, while one at
    	// version 2 gets only the second.
    	if(oldVersion < 2){
        	ContentValues cv = new ContentValues();
        	cv.put("ANSWER", "das Ministerium für Staatssicherheit");
        	db.update(TABLE_QUESTION, cv, "ID=?", new String[]{"359"});
        	
        }
        if(oldVersion <3){
        	ContentValues cv = new ContentValues();
        	cv.put("ANSWER", "5");
        	db.update(TABLE_QUESTION, cv, "ID=?", new String[]{"53"});
        }
    }
public List<QuestionModel> getList() {
		
		List<QuestionModel> mList = new ArrayList<QuestionModel>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Returns only questions in enabled categories with fewer than 4 correct answers. Both
		// tables supply a CATEGORY column, but the join makes them equal, so reading either gives
		// the same value.
		Cursor c = db.rawQuery("select * from question q join set_category s on s.category = q.category where q.correct < 4", null);
				
		// With no matching rows, the result is an empty list.
		if(c.getCount() > 0){
			if(c.moveToFirst()){
				do{
					QuestionModel model = new QuestionModel();
					
					model.setId(c.getInt(c.getColumnIndex("ID")));
					model.setQuestion(c.getString(c.getColumnIndex("QUESTIONS")));
					model.setCategory(c.getString(c.getColumnIndex("CATEGORY")));
					model.setOptionA(c.getString(c.getColumnIndex("OPTION_A")));
					model.setOptionB(c.getString(c.getColumnIndex("OPTION_B")));
					model.setOptionC(c.getString(c.getColumnIndex("OPTION_C")));
					model.setOptionD(c.getString(c.getColumnIndex("OPTION_D")));
					model.setAnswer(c.getString(c.getColumnIndex("ANSWER")));
					model.setImageName(c.getString(c.getColumnIndex("IMAGE")));
					model.setCorrect(c.getInt(c.getColumnIndex("CORRECT")));
					model.setWrong(c.getInt(c.getColumnIndex("WRONG")));
					model.setRemark(c.getInt(c.getColumnIndex("REMARK")));
					model.setNotes(c.getString(c.getColumnIndex("NOTES")));
					
					mList.add(model);
					
				}while(c.moveToNext());
			}
		}
		
		if(c!=null){
			c.close();
		}
		
		if(db!=null){
			// This closes the helper's shared connection, so the next call to getReadableDatabase
			// opens it again.
			db.close();
		}
		
		return mList;
	}

	public void setCorrect(int id, int corrects){
		
		SQLiteDatabase db = this.getWritableDatabase();

	      // New value for one column
	      ContentValues cv = new ContentValues();
	      // The count is written as text; getCorrect turns it back into an int with
	      // Integer.parseInt.
	      cv.put("CORRECT", String.valueOf(corrects));

	      db.update(TABLE_QUESTION, cv, "ID=?", new String[]{String.valueOf(id)});
	      db.close();
	}
	
	public void setWrong(int id,int wrong){
		SQLiteDatabase db = this.getWritableDatabase();

	      // New value for one column
	      ContentValues cv = new ContentValues();
	      cv.put("WRONG", String.valueOf(wrong));

	      db.update(TABLE_QUESTION, cv, "ID=?", new String[]{String.valueOf(id)});
	      db.close();
	}
	
	public int getWrong(int id){
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Reads by ID. If several rows matched, the last one would win; with no row the result is
		// 0.
		Cursor c = db.query(TABLE_QUESTION, new String[]{"WRONG"}, "ID=?", new String[]{String.valueOf(id)}, null, null, null);
		
		int i = 0;
		
		if(c.getCount() > 0){
			if(c.moveToFirst()){
				do{
					i = Integer.parseInt(c.getString(c.getColumnIndex("WRONG")));
				}while(c.moveToNext());
				
			}
		}
		
		c.close();
		db.close();
		
		return i;
	}
	
	public int getCorrect(int id){
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.query(TABLE_QUESTION, new String[]{"CORRECT"}, "ID=?", new String[]{String.valueOf(id)}, null, null, null);
		
		int i = 0;
		
		if(c.getCount() > 0){
			if(c.moveToFirst()){
				do{
					i = Integer.parseInt(c.getString(c.getColumnIndex("CORRECT")));
				}while(c.moveToNext());
				
			}
		}
		
		c.close();
		db.close();
		
		return i;
	}
	
	public List<String> getCorrectList() {
		
		List<String> mList = new ArrayList<String>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// One entry per question in an enabled category, in no set order, since the query has no
		// ORDER BY.
		Cursor c = db.rawQuery("select correct from question q join set_category s on s.category = q.category", null);
				
		if(c.getCount() > 0){
			if(c.moveToFirst()){
				do{
					
					mList.add(c.getString(0));
					
				}while(c.moveToNext());
			}
		}
					
		c.close();
		db.close();
		
		return mList;
	}
	public List<String> getWrongList() {
		
		List<String> mList = new ArrayList<String>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery("select wrong from question q join set_category s on s.category = q.category", null);
				
		if(c.getCount() > 0){
			if(c.moveToFirst()){
				do{
					
					mList.add(c.getString(0));
					
				}while(c.moveToNext());
			}
		}
					
		c.close();
		db.close();
		
		return mList;
	}
	
	public void setEmptyCorrect(){
		SQLiteDatabase db = this.getWritableDatabase();

	      // New value for one column
	      ContentValues cv = new ContentValues();
	      cv.put("CORRECT", String.valueOf(0));

	      // A null where clause applies the update to every row of question.
	      db.update(TABLE_QUESTION, cv, null, null);
	      db.close();
	}
	
	public void setEmptyWrong(){
		SQLiteDatabase db = this.getWritableDatabase();

	      // New value for one column
	      ContentValues cv = new ContentValues();
	      cv.put("WRONG", String.valueOf(0));

	      db.update(TABLE_QUESTION, cv, null, null);
	      db.close();
	}

	public int getFinishedQuesitonsCount(){
		SQLiteDatabase db = this.getReadableDatabase();

		// "finished" is CORRECT > 3 and "open" is CORRECT <= 3, so for integer counts the two
		// split the enabled questions, and "open" matches getList's < 4 filter.
		Cursor c = db.rawQuery("select count(*) from question q join set_category s on s.category = q.category where correct > ?", new String[] {"3"});

		int count = 0;

		if(c.getCount() > 0){
			if(c.moveToFirst()){
				count = c.getInt(0);
			}
		}

		c.close();
		db.close();

		return count;
	}

	public int getOpenQuesitonsCount(){
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor c = db.rawQuery("select count(*) from question q join set_category s on s.category = q.category where correct <= ?", new String[] {"3"});

		int count = 0;

		if(c.getCount() > 0){
			if(c.moveToFirst()){
				count = c.getInt(0);
			}
		}

		c.close();
		db.close();

		return count;
	}

	public ArrayList<Category> getCategoryList() {
		ArrayList<Category> categoryList = new ArrayList<Category>();

		SQLiteDatabase db = this.getReadableDatabase();

		// The left join keeps categories that are missing from set_category, marking them enabled
		// = 0. count(*) equals the number of questions only while a category appears at most once
		// in set_category. "order by 1" sorts by category name.
		Cursor c = db.rawQuery("select q.category, count(*), case when s.category is null then 0 else 1 end as enabled from question q left join set_category s on s.category = q.category group by q.category order by 1", null);

		if(c.getCount() > 0){
			if(c.moveToFirst()){
				do{
					boolean enabled = c.getInt(2) == 1;
					Category cat = new Category(c.getString(0), c.getInt(1), enabled);
					categoryList.add(cat);
				}while(c.moveToNext());
			}
		}

		c.close();
		db.close();

		return categoryList;
	}

	public void insertCategory(String category){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("CATEGORY", category);
		// Adds a row to set_category, which enables the category for the joined queries above.
		db.insert(TABLE_SET_CATEGORY, null, values);
		db.close();
	}

	public void deleteCategory(String category){
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every set_category row with this name, which disables the category.
		db.delete(TABLE_SET_CATEGORY, "CATEGORY=?", new String[]{category});
		db.close();
	}
}
