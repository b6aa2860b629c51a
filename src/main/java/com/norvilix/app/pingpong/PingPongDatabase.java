/*
 * Keeps game settings and scores in one SQLite database. The constructor opens or creates the file
 * through the activity and stores the handle in a static field. It then tries to create both
 * tables and the default settings row. Every other public method is static and works through that
 * handle, so an instance must be constructed before any of them is called. Settings live in an
 * environment table that is read from its first row and updated on all rows. Scores are inserted
 * one per game and read back sorted by score for a difficulty, sometimes also filtered by play
 * type.
 */
package com.norvilix.app.pingpong;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Vector;

public class PingPongDatabase {
	private static final String db_name = "PingPong.db";
	private static final String db_environment = "tbl_environment";
	private static final String db_environment_sound = "sound";
	private static final String db_environment_shake = "shake";
	private static final String db_environment_voice = "voice";
	private static final String db_environment_rate = "rate";
	private static final String db_rank_pc = "tbl_ranking_pc";
	private static final String db_ranking_name = "name";
	private static final String db_ranking_score = "score";
	private static final String db_ranking_difficulty = "difficulty";
	private static final String db_ranking_id = "id";
	private static final String db_ranking_type = "type";

	private static final String db_text_type = "TEXT";
	private static final String db_integer_type = "INTEGER";
	private static final String db_float_type = "FLOAT";
	/**
	 * Filled as a table name followed by four column-name/type pairs, giving for example "CREATE
	 * TABLE tbl_environment (sound INTEGER, shake INTEGER,voice FLOAT, rate FLOAT);" with no key
	 * column.
	 */
	private static final String db_environment_create_sql = "CREATE TABLE %s (%s %s, %s %s,%s %s, %s %s);";
	/**
	 * The first name/type pair becomes the key column, and SQLite accepts AUTOINCREMENT only on an
	 * INTEGER PRIMARY KEY, so that pair must stay INTEGER.
	 */
	private static final String db_ranking_pc_create_sql = "CREATE TABLE %s (%s %s PRIMARY KEY AUTOINCREMENT,%s %s, %s %s, %s %s, %s %s);";
	/**
	 * Shared by all static methods and reassigned each time an instance is constructed.
	 */
	private static SQLiteDatabase mDatabase;
	Context context;
	PingPong activity;

	public PingPongDatabase(Activity act) {
		this.activity = (PingPong) act;
		mDatabase = activity.openOrCreateDatabase(db_name,
				SQLiteDatabase.CREATE_IF_NECESSARY, null);
		if (mDatabase == null) {// fail if the database could not be opened
			throw new Error(activity.gameResources
					.getString(R.string.database_error));
		} else { // db is opened successfully
			safeBuildDatabase();
		}
	}

	private void safeBuildDatabase() {
		String environment_sql = String.format(db_environment_create_sql,
				db_environment, db_environment_sound, db_integer_type,db_environment_shake, db_integer_type,
				db_environment_voice, db_float_type, db_environment_rate,
				db_float_type);
		String ranking_pc_sql = String.format(db_ranking_pc_create_sql,
				db_rank_pc, db_ranking_id, db_integer_type, db_ranking_name,db_text_type,
				db_ranking_score, db_integer_type, db_ranking_type,
				db_integer_type, db_ranking_difficulty, db_integer_type);
		// Each CREATE TABLE throws SQLException once its table exists. Because the default-row
		// insert follows them in the same try, it runs only when both statements succeed, so later
		// launches add no second settings row.
		try {
			mDatabase.execSQL(environment_sql);
			mDatabase.execSQL(ranking_pc_sql);
			insertDefault_setting();

		} catch (SQLException mSQLException) {
			// silent error, if db already exist
		}
	}

	private static void connectToDB() {
		String path = mDatabase.getPath();
		// Both branches open the same path read-write; the isOpen check only decides whether the
		// path is logged first.
		if (mDatabase.isOpen()) {
			Log.i("db path ", path + "----------------------------");
			SQLiteDatabase.openDatabase(mDatabase.getPath(), null,
					SQLiteDatabase.OPEN_READWRITE);
		} else {
			SQLiteDatabase.openDatabase(mDatabase.getPath(), null,
					SQLiteDatabase.OPEN_READWRITE);
		}
	}

	/**
	 * Default settings: sound 1, shake 1, voice 7, rate 4. insert returns -1 on failure, which
	 * becomes false.
	 */
	private boolean insertDefault_setting() {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put(db_environment_sound, 1);
		values.put(db_environment_shake, 1);
		values.put(db_environment_voice, 7);
		values.put(db_environment_rate, 4);
		long rowId = mDatabase.insert(db_environment, null, values);
		if (rowId == -1) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * find environment
	 * 
	 * @return Environment attributes of game
	 */
	public static Environment getEnvironmentSeting() {

		Environment environment = new Environment();
		// No selection or order is given; only the first returned row is read, so the result
		// relies on the table holding a single settings row.
		Cursor c = mDatabase.query(db_environment, new String[] {
				db_environment_sound, db_environment_shake,
				db_environment_voice, db_environment_rate }, null, null, null,
				null, null, null);
		// On an empty cursor moveToFirst returns false and getCount is 0, so no column is read and
		// the Environment keeps its constructor values.
		c.moveToFirst();
		if (c.getCount() > 0) {
			environment
					.setSound(c.getInt(c.getColumnIndex(db_environment_sound)));
			environment
					.setShake(c.getInt(c.getColumnIndex(db_environment_shake)));
			// Voice and rate are FLOAT columns, so they are read with getFloat, while sound and
			// shake use getInt.
			environment
					.setVoice(c.getFloat(c.getColumnIndex(db_environment_voice)));
			environment.setRate(c.getFloat(c.getColumnIndex(db_environment_rate)));

		} else {
			Log.i("seach default fail", "------------------------");
		}
		c.close();
		return environment;
	}

	/**
	 * when environment change, update db
	 * 
	 * @param environment
	 * @return true if db operation is successful; false if db operation is
	 *         unsuccessful
	 */
	public static boolean updateEnvironment(Environment environment) {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put(db_environment_sound, environment.getSound());
		values.put(db_environment_shake, environment.getShake());
		values.put(db_environment_voice, environment.getVoice());
		values.put(db_environment_rate, environment.getRate());
		// A null where-clause rewrites every row. The result is true when at least one row
		// changed, so it is false if the table is empty.
		int total = mDatabase.update(db_environment, values, null, null);
		if (total > 0) {
			result = true;
		}

		return result;
	}

	/**
	 * get rank data
	 * 
	 * @param difficulty
	 * @param type
	 * @return this select sql only select TOP5 ranking imformation,the
	 *         difficulty and type is int;
	 */
	public static Cursor GetRankList(String difficulty,
			String type) {
		// Distinct query limited to "5" rows, ordered by score descending. Difficulty and type are
		// bound as strings to the two placeholders. Identical name/score pairs collapse into one
		// row, and the caller owns the returned cursor and must close it.
		return mDatabase.query(true, db_rank_pc, new String[] {
				db_ranking_name, db_ranking_score },
				db_ranking_difficulty + "=? and " + db_ranking_type + "=?", new String[] {
						difficulty, type }, null, null, db_ranking_score
						+ " desc", "5");
	}

	/**
	 * @return all scores of a difficulty, highest first
	 */
	public static Vector<Integer> GetRankPcVector(String difficulty) {
		Vector<Integer> v = new Vector<Integer>();
		// Not distinct and not filtered by type, so every score of the difficulty across both play
		// types is returned, highest first.
		Cursor c = mDatabase.query(false, db_rank_pc,
				new String[] { db_ranking_score }, db_ranking_difficulty + "=?",
				new String[] { difficulty }, null, null, db_ranking_score
						+ " desc", null);
		System.out.println("aaaaaaaaaaaaaaaaaa" + c.getCount());
		c.moveToFirst();
		// Iterates by count instead of testing moveToNext; an empty cursor gives 0 passes and an
		// empty vector.
		for (int i = 0; i < c.getCount(); i++) {
			int score = c
					.getInt(c
							.getColumnIndex(db_ranking_score));
			v.add(score);
			c.moveToNext();
		}
		c.close();
		return v;
	}

	public static Vector<Object> GetRankVectorByLevel(String difficulty) {
		Vector<Object> v = new Vector<Object>();
		// Including id makes every row distinct. Ties on score are broken by id descending: two
		// scores of 12 with ids 3 and 8 list id 8 first. At most 5 rows are returned.
		Cursor c = mDatabase.query(true, db_rank_pc, new String[] {
				db_ranking_id, db_ranking_name, db_ranking_score },
				db_ranking_difficulty + "=?", new String[] { difficulty }, null,
				null, db_ranking_score + " desc," + db_ranking_id + " desc",
				"5");
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			// Only name and score are set on each Rank; its difficulty and type are left at their
			// defaults.
			Rank myScore = new Rank();
			String name = c.getString(c.getColumnIndex(db_ranking_name));
			// The INTEGER score is fetched as text and parsed back to an int.
			int score = Integer.parseInt(c.getString(c
					.getColumnIndex(db_ranking_score)));
			myScore.setName(name);
			myScore.setScore(score);
			v.add(myScore);
			c.moveToNext();
		}
		c.close();
		return v;
	}

	// delete all records
	public static int DeleteAllRecord() {
		// Clears the whole score table and returns how many rows were removed.
		return mDatabase.delete(db_rank_pc, null, null);
	}

	// delete the record by playType
	public static int DeleteRecordByType(String playType) {
		// The type is bound as a string, and the count of deleted rows is returned.
		return mDatabase
				.delete(db_rank_pc, db_ranking_type + "=?", new String[] { playType });
	}

	// delete record by difficulty
	public static int DeleteRecordByDiffic(String diff) {
		return mDatabase.delete(db_rank_pc, db_ranking_difficulty + "=?", new String[] { diff });
	}

	// delete record by playType and difficulty
	public static int DeleteRecordByDifficAndType(String diff, String playType) {
		// A row is deleted only when both its difficulty and its type match.
		return mDatabase.delete(db_rank_pc, db_ranking_difficulty + "=? and "
				+ db_ranking_type + "=?", new String[] { diff, playType });
	}

	public static boolean InsertGameDataWithPc(Rank rank) {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put(db_ranking_name, rank.getName());
		values.put(db_ranking_score, rank.getScore());
		values.put(db_ranking_difficulty, rank.getDifficulty());
		values.put(db_ranking_type, rank.getType());
		// The id column is left out so SQLite assigns it. A return of -1 marks a failed insert and
		// yields false.
		long rowId = mDatabase.insert(db_rank_pc, null, values);
		if (rowId == -1) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void finalize() {
		// Closes the static handle that every static method in this class uses.
		mDatabase.close();
	}
}
