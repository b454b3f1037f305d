/*
 * Checks the database upgrade that starting the home screen triggers. installOld copies the
 * bundled Questions.db into the app's database path, marks the answers of questions 53 and 359 and
 * sets an older version. answers then reads both answers back with the version that results. From
 * version 1 both answers are replaced; from version 2 only question 53's is. Both cases end at
 * version 3.
 */
package de.welneto.einbuergerungstestfree;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

	/** Puts the asset database on the device as an older version with the old answers. */
	private static File installOld(int version) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = context.getDatabasePath("Questions.db");
		// The databases directory may not exist yet, so it is created before the copy writes into
		// it.
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open("Questions.db"); OutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Both rows get the marker 'alt', so a row that the upgrade leaves alone shows up as 'alt'
		// in the result.
		db.execSQL("update question set ANSWER = 'alt' where ID in (53, 359)");
		db.setVersion(version);
		db.close();
		return file;
	}

	private static String answers(File file) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select ANSWER from question where ID in (53, 359) order by ID", null);
		StringBuilder all = new StringBuilder();
		while (c.moveToNext()) {
			all.append(c.getString(0)).append('|');
		}
		// The version follows the answers in ID order. For example, '5|alt|3' means 53 was
		// rewritten, 359 was untouched and the version is 3.
		all.append(db.getVersion());
		c.close();
		db.close();
		return all.toString();
	}

	@Test
	public void versionOneGetsBothCorrections() throws Exception {
		File file = installOld(1);
		App.home();
		assertEquals("5|das Ministerium für Staatssicherheit|3", answers(file));
	}

	@Test
	public void versionTwoGetsOnlyQuestion53() throws Exception {
		File file = installOld(2);
		App.home();
		assertEquals("5|alt|3", answers(file));
	}
}
