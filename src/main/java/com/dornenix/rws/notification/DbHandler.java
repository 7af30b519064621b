/*
 * Keeps received notifications in a single SQLite table of text columns, one row per message. Rows
 * are added with show set to "FALSE". GetNoti counts those rows, and UpdateUserDetails changes
 * show for rows matched by their description. GetUsers returns every row as a map keyed by column
 * name, DeleteUser removes rows by id and DeleteAll empties the table. The helper opens the
 * database lazily through getWritableDatabase, and the insert and delete methods close it when
 * they are done.
 */
package com.dornenix.rws.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class DbHandler extends SQLiteOpenHelper {

	/**
	 * Raising this number makes onUpgrade run on existing installs, which drops the table and
	 * every stored notification.
	 */
	private static final int DB_VERSION = 4;
	private static final String DB_NAME = "notificationdetailsdb";
	/**
	 * Despite the constant names, the table holds notification rows, and every column other than
	 * id is TEXT.
	 */
	private static final String TABLE_Users = "notificationdetails";
	private static final String KEY_ID = "id";
	private static final String KEY_Des = "des";
	private static final String KEY_Img_url = "img_url";
	private static final String KEY_Title = "title";
	private static final String KEY_TYPE = "type";
	private static final String KEY_Date = "date";
	private static final String KEY_show="show";
	private static final String U_ID="u_id";
	private static final String U_NAME="u_name";
	private static final String U_PHOTO="u_photo";
	private static final String SUB_NAME = "sub_name";
	private static final String TOPICS = "topics";
	private static final String SUB_TOPICS = "sub_topics";
	private static final String VIDEO_LINK = "video_link";
	private static final String IMG = "img";
	private static final String PDF = "pdf";
	private static final String AUDIO_FILE = "audio_file";
	private static final String AUDIO_LINK = "audio_link";


	public DbHandler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the only non-text column; AUTOINCREMENT keeps ids rising, so an id removed by
		// DeleteUser or DeleteAll is not handed out again.
		db.execSQL("CREATE TABLE " + TABLE_Users + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_Title + " TEXT,"+ KEY_Des + " TEXT,"+ KEY_Img_url + " TEXT,"
				+ KEY_Date  + " TEXT," + KEY_show + " TEXT," + KEY_TYPE + " TEXT," +
				U_ID + " TEXT," + U_NAME + " TEXT," + U_PHOTO + " TEXT," +SUB_NAME + " TEXT," + TOPICS + " TEXT,"+SUB_TOPICS + " TEXT,"
				+VIDEO_LINK+" TEXT,"+IMG+" TEXT,"+PDF+" TEXT,"+AUDIO_FILE+" TEXT,"+ AUDIO_LINK+" TEXT"+")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: any upgrade discards all stored rows, then onCreate builds the
		// current schema.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Users);
		// Recreate the tables
		onCreate(db);
	}

	/**
	 * Adds one row. img_url is always stored empty and show always "FALSE", so each new row counts
	 * toward GetNoti until UpdateUserDetails changes it. The id argument fills u_id, not the
	 * primary key, which SQLite assigns. A null argument is stored as SQL NULL.
	 */
	void insertUserDetails(String title,String des,String date,String type,String id,String name,String photo,String sub_name,String topics,String sub_topics,String video_link,String img,String pdf,String audio_file,String audio_link) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_Title, title);
		values.put(KEY_Des, des);
		values.put(KEY_Img_url, "");
		values.put(KEY_show, "FALSE");
		values.put(KEY_Date, date);
		values.put(KEY_TYPE, type);
		values.put(U_ID, id);
		values.put(U_NAME, name);
		values.put(U_PHOTO, photo);
		values.put(SUB_NAME, sub_name);
		values.put(TOPICS, topics);
		values.put(SUB_TOPICS, sub_topics);
		values.put(VIDEO_LINK, video_link);
		values.put(IMG, img);
		values.put(PDF, pdf);
		values.put(AUDIO_FILE, audio_file);
		values.put(AUDIO_LINK, audio_link);

		// Inserting Row
		db.insert(TABLE_Users, null, values);
		db.close(); // Closing database connection
	}

	// Getting All Users

	public ArrayList<HashMap<String, String>> GetUsers() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();
		// There is no ORDER BY, so rows come back in whatever order SQLite reads them.
		String selectQuery = "SELECT * FROM " + TABLE_Users;
		Cursor cursor = db.rawQuery(selectQuery, null);
		while (cursor.moveToNext()) {
			HashMap<String, String> user = new HashMap<String, String>();
			// Map keys match the column names, and a column holding NULL gives a null value in the
			// map.
			user.put("id", cursor.getString(cursor.getColumnIndex(KEY_ID)));
			user.put("title", cursor.getString(cursor.getColumnIndex(KEY_Title)));
			user.put("des", cursor.getString(cursor.getColumnIndex(KEY_Des)));
			user.put("img_url", cursor.getString(cursor.getColumnIndex(KEY_Img_url)));
			user.put("show", cursor.getString(cursor.getColumnIndex(KEY_show)));
			user.put("date", cursor.getString(cursor.getColumnIndex(KEY_Date)));
			user.put("type", cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
			user.put("u_id", cursor.getString(cursor.getColumnIndex(U_ID)));
			user.put("u_name", cursor.getString(cursor.getColumnIndex(U_NAME)));
			user.put("u_photo", cursor.getString(cursor.getColumnIndex(U_PHOTO)));
			user.put("sub_name", cursor.getString(cursor.getColumnIndex(SUB_NAME)));
			user.put("topics", cursor.getString(cursor.getColumnIndex(TOPICS)));
			user.put("sub_topics", cursor.getString(cursor.getColumnIndex(SUB_TOPICS)));
			user.put("video_link", cursor.getString(cursor.getColumnIndex(VIDEO_LINK)));
			user.put("img", cursor.getString(cursor.getColumnIndex(IMG)));
			user.put("pdf", cursor.getString(cursor.getColumnIndex(PDF)));
			user.put("audio_file", cursor.getString(cursor.getColumnIndex(AUDIO_FILE)));
			user.put("audio_link", cursor.getString(cursor.getColumnIndex(AUDIO_LINK)));
			userList.add(user);
		}
		cursor.close();
		return userList;

	}

	/**
	 * Counts unread rows, those whose show is exactly "FALSE". count(*) always yields one row, so
	 * moveToFirst succeeds and the result is 0 for an empty table.
	 */
	public int GetNoti() {
		SQLiteDatabase db = this.getWritableDatabase();
		int num=0;
		String my_query=" select " + "count(*)" + " from " + TABLE_Users +
				" where " + KEY_show + " = ? ";
		String where = "FALSE";
		Cursor cursor = db.rawQuery(my_query, new String[] {where} );
		cursor.moveToFirst();
		num = cursor.getInt(0);
		cursor.close();
		return  num;
	}
	// Delete the users with the given ids
	public void DeleteUser(ArrayList<String> userid) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Builds one placeholder per id: for ids ["3","7"] the clause is "id in (?,?)" with
		// arguments {"3","7"}, so the values are bound rather than spliced into the SQL text.
		db.delete(TABLE_Users, String.format("id in (%s)", TextUtils.join(",", Collections.nCopies(userid.size(), "?"))), GetStringArray(userid));
		db.close();
	}

	public void DeleteAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row but keeps the table, so new ids continue from the last one used.
		db.execSQL("delete from "+ TABLE_Users);
		db.close();
	}

	/**
	 * Sets show on every row whose des equals the given text and returns the number of rows
	 * changed; two notifications with the same message text are updated together.
	 */
	public int UpdateUserDetails(String show,String des) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_show, show);

		return db.update(TABLE_Users, values, KEY_Des + " = ?",
				new String[]{des});
	}

	/**
	 * Copies the list into an array in the same order, the form that selection arguments need.
	 */
	private static String[] GetStringArray(ArrayList<String> arr) {
		String str[] = new String[arr.size()];
		// ArrayList to Array Conversion
		for (int j = 0; j < arr.size(); j++) {
			str[j] = arr.get(j);
		}
		return str;
	}

}
