/*
 * Stores trip records in a local SQLite database named WeightAndLot, which holds six tables: lot
 * data, out and in weights, three status tables and survey data. Each table gets the same group of
 * public methods: insert, select one row by its integer key as a String array, select all rows
 * into a list of an inner holder class, update by key, and delete. Every method opens the database
 * through the SQLiteOpenHelper getter, runs one statement and closes it again, turning any
 * exception into -1 or null. The lot table deletes by its key, while the other five delete every
 * row for a trip id. onCreate builds the schema on first open, and onUpgrade rebuilds it empty
 * when database_VERSION rises.
 */
package com.product.big;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {
	
	/**
	 * Logger used only by onCreate and onUpgrade to report schema changes.
	 */
	private LogGlobal L = new LogGlobal();

	// Database Version
	private static final int database_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "WeightAndLot";

	// table name
	private static final String TABLE_LOT = "Lot_Table";
	/**
	 * Table names are concatenated straight into CREATE, DROP and SELECT text, so each must stay a
	 * valid unquoted SQL identifier.
	 */
	private static final String TABLE_WEIGHT = "WEIGHT_Table";
	private static final String TABLE_SURVEY_STATUS = "SURVEY_STATUS_Table";
	private static final String TABLE_SignIMG_STATUS = "SignIMG_STATUS_Table";
	private static final String TABLE_ORDER_STATUS = "ORDER_STATUS_Table";
	private static final String TABLE_SURVEY_DATA = "TABLE_SURVEY_DATA";

	/**
	 * A null CursorFactory selects the default cursor. The file is opened lazily on the first
	 * getReadableDatabase or getWritableDatabase call, and that call runs onCreate or onUpgrade as
	 * needed.
	 */
	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, database_VERSION);
	}

	/**
	 * Runs only when the database file does not exist yet. Every table puts its integer key first;
	 * apart from the lot table, trip id always comes second. The select methods read columns by
	 * these positions, so the column order here cannot change without changing them too.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite accepts the length in TEXT(100) but does not enforce it, so longer strings are
		// stored whole.
		String CREATE_TITLE_TABLE = "CREATE TABLE " + TABLE_LOT + "("
				+ "OrderID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "Lot TEXT(100)" + ");";
		db.execSQL(CREATE_TITLE_TABLE);

		// The weight and survey data tables spell their key Order_ID, while the other four use
		// OrderID; the ContentValues keys and where clauses below follow each table's own
		// spelling.
		String CREATE_WEIGHT_TABLE = "CREATE TABLE " + TABLE_WEIGHT
				+ "(Order_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " TripID TEXT(100),"
				+ " Weight_OUT TEXT(100), Weight_IN TEXT(100)" + ");";
		db.execSQL(CREATE_WEIGHT_TABLE);

		String CREATE_SURVEY_STATUS_TABLE = "CREATE TABLE " + TABLE_SURVEY_STATUS
				+ "(OrderID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " TripID TEXT(100),"
				+ " Status TEXT(100)" + ");";
		db.execSQL(CREATE_SURVEY_STATUS_TABLE);
		
		String CREATE_SignIMG_STATUS_TABLE = "CREATE TABLE " + TABLE_SignIMG_STATUS
				+ "(OrderID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " TripID TEXT(100),"
				+ " Status TEXT(100)" + ");";
		db.execSQL(CREATE_SignIMG_STATUS_TABLE);
		
		String CREATE_ORDER_STATUS_TABLE = "CREATE TABLE " + TABLE_ORDER_STATUS
				+ "(OrderID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " TripID TEXT(100),"
				+ " Status TEXT(100)" + ");";
		db.execSQL(CREATE_ORDER_STATUS_TABLE);
		
		String CREATE_SURVEYDATA_TABLE = "CREATE TABLE " + TABLE_SURVEY_DATA
				+ "(Order_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " TripID TEXT(100),"
				+ " Status TEXT(100), Data TEXT(1000)" + ");";
		db.execSQL(CREATE_SURVEYDATA_TABLE);
		
		L.LogDebug("CREATE TABLE", "Create Table Successfully.");
	}

	/**
	 * Called when database_VERSION is raised above the stored version. All six tables are dropped
	 * and recreated empty, so every stored row is lost. IF EXISTS keeps a drop from failing when a
	 * table is missing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEIGHT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SURVEY_STATUS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SignIMG_STATUS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER_STATUS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SURVEY_DATA);
		
		L.LogDebug("Upgrade Database", "Upgrade Successfully.old ver. "
				+ oldVersion + " new ver. " + newVersion);
		// Create tables again
		onCreate(db);
	}

	/**
	 * Inserts one lot row and returns the new row ID, or -1 when SQLite rejects the row (for
	 * example a duplicate OrderID) or when an exception is thrown. A numeric string such as "12"
	 * is stored as the integer key 12, and a null ID lets SQLite choose the next key.
	 */
	public long InsertData(String ID, String lotData) {
		long res;
		try {
			// The first call here may itself create or upgrade the schema; a failure there is
			// caught like any other and reported as -1.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("OrderID", ID);
			Val.put("Lot", lotData);
			res = db.insert(TABLE_LOT, null, Val);
			// Closing after each call means the next method reopens the database through the
			// helper.
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Returns the first lot row whose OrderID matches, as {OrderID, Lot}. It returns null when no
	 * row matches or any step throws. String.valueOf turns a null ID into the text "null", which
	 * matches no integer key, so the result is null.
	 */
	public String[] SelectLotData(String ID) {
		String arrData[] = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query(TABLE_LOT, new String[] { "*" },
					"OrderID=?", new String[] { String.valueOf(ID) }, null,
					null, null, null);

			// moveToFirst returns false on an empty result, which leaves arrData null.
			if (cursor != null) {
				if (cursor.moveToFirst()) {

					// getColumnCount is 2 for this table, so indices 0 and 1 always fit.
					arrData = new String[cursor.getColumnCount()];
					arrData[0] = cursor.getString(0);
					arrData[1] = cursor.getString(1);

				}
			}
			cursor.close();
			db.close();

		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Plain holder for one lot row, filled by SelectAllData. As an inner class, it can only be
	 * created outside this helper through an enclosing SQLiteHelper instance.
	 */
	public class sLotData {

		public void setLotID(String ID) {
			this._ID = ID;
		}

		public void setLotData(String lotdata) {
			this._LotData = lotdata;
		}

		public String getLotID() {
			return this._ID;
		}

		public String getLotData() {
			return this._LotData;
		}

		String _ID;
		String _LotData;
	}

	/**
	 * Reads every lot row into a new list. An empty table gives an empty list, but any exception
	 * gives null, so callers have to handle both.
	 */
	public List<sLotData> SelectAllData() {
		List<sLotData> data;
		try {
			data = new ArrayList<sLotData>();

			SQLiteDatabase db = this.getReadableDatabase();

			String strSQL = "SELECT  * FROM " + TABLE_LOT;

			// The statement contains no caller input, so rawQuery gets no selection arguments.
			Cursor cursor = db.rawQuery(strSQL, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// A do-while is needed because moveToFirst has already placed the cursor on
					// the first row; a plain while on moveToNext would skip that row.
					do {
						sLotData sData = new sLotData();
						sData.setLotID(cursor.getString(0));
						sData.setLotData(cursor.getString(1));
						data.add(sData);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	/**
	 * Updates the lot row keyed by ID and returns the number of rows changed. That is 1 when the
	 * key exists and 0 when it does not (nothing is inserted), or -1 on an exception. Writing the
	 * same key back into OrderID leaves the key unchanged.
	 */
	public long UpdateLotData(String ID, String lotData) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("OrderID", ID);
			Val.put("Lot", lotData);

			res = db.update(TABLE_LOT, Val, " OrderID = ?",
					new String[] { String.valueOf(ID) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Matches the argument against OrderID, unlike the other delete methods, which match TripID.
	 * Returns the number of rows removed, 0 if none, or -1 on an exception.
	 */
	public long DeleteLotData(String tripId) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			res = db.delete(TABLE_LOT, " OrderID = ?",
					new String[] { String.valueOf(tripId) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Inserts one weight row. Weights are stored as text, so no numeric check happens here. The
	 * return value follows InsertData: the new row ID or -1.
	 */
	public long InsertWeightData(String order_ID, String tripId, String w_out, String w_in) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("Order_ID", order_ID);
			Val.put("TripID", tripId);
			Val.put("Weight_OUT", w_out);
			Val.put("Weight_IN", w_in);
			res = db.insert(TABLE_WEIGHT, null, Val);
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Returns the weight row keyed by order_ID as {Order_ID, TripID, Weight_OUT, Weight_IN}, or
	 * null when no row matches or an exception occurs. The four indices match the four columns
	 * created in onCreate.
	 */
	public String[] SelectWeightData(String order_ID) {
		String arrData[] = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query(TABLE_WEIGHT, new String[] { "*" },
					"Order_ID=?", new String[] { String.valueOf(order_ID) }, null,
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {

					arrData = new String[cursor.getColumnCount()];
					arrData[0] = cursor.getString(0);
					arrData[1] = cursor.getString(1);
					arrData[2] = cursor.getString(2);
					arrData[3] = cursor.getString(3);
				}
			}
			cursor.close();
			db.close();

		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Holder for one weight row as read by SelectAllWeightData. It has no trip id field, so that
	 * column is not carried.
	 */
	public class sWeightData {

		public void setWeight_ID(String ID) {
			this._ID = ID;
		}

		public void setWeight_OUT(String data) {
			this._Weight_OUT = data;
		}
		public void setWeight_IN(String data) {
			this._Weight_IN = data;
		}		
		public String getWeight_ID() {
			return this._ID;
		}	
		
		public String getWeight_OUT() {
			return this._Weight_OUT;
		}
		public String getWeight_IN() {
			return this._Weight_IN;
		}		

		String _ID;
		String _Weight_OUT;
		String _Weight_IN;
	}

	/**
	 * Reads all weight rows. Column 1 (TripID) is skipped, and columns 2 and 3 hold the out and in
	 * weights. A row stored as (5, "T1", "900", "400") becomes an object with ID "5", OUT "900"
	 * and IN "400".
	 */
	public List<sWeightData> SelectAllWeightData() {
		List<sWeightData> data;
		try {
			data = new ArrayList<sWeightData>();

			SQLiteDatabase db = this.getReadableDatabase();

			String strSQL = "SELECT  * FROM " + TABLE_WEIGHT;

			Cursor cursor = db.rawQuery(strSQL, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						sWeightData sData = new sWeightData();
						sData.setWeight_ID(cursor.getString(0));
						sData.setWeight_OUT(cursor.getString(2));
						sData.setWeight_IN(cursor.getString(3));
						data.add(sData);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	/**
	 * Updates the trip id and both weights of the row whose Order_ID equals _ID, leaving the key
	 * itself untouched. Returns the rows changed, 0 when no row has that key, or -1 on an
	 * exception.
	 */
	public long UpdateWeightData(String _ID, String tripid, String w_out, String w_in) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("TripID", tripid);
			Val.put("Weight_OUT", w_out);
			Val.put("Weight_IN", w_in);

			res = db.update(TABLE_WEIGHT, Val, " Order_ID = ?",
					new String[] { String.valueOf(_ID) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Removes every weight row for the trip, so one call can delete several rows. Returns the
	 * count removed or -1.
	 */
	public long DeleteWeightData(String tripId) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			res = db.delete(TABLE_WEIGHT, "TripID = ?",
					new String[] { String.valueOf(tripId) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * The three status tables share one layout and one method pattern: insert, select and update
	 * by OrderID, delete by TripID. This method writes to the survey status table and returns the
	 * new row ID, or -1 on a rejected row or an exception.
	 */
	public long InsertSURVEY_STATUS(String ID, String tripID, String status) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("OrderID", ID);
			Val.put("TripID", tripID);
			Val.put("Status", status);
			res = db.insert(TABLE_SURVEY_STATUS, null, Val);
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Returns {OrderID, TripID, Status} for the matching survey status row, or null when none
	 * matches or an exception occurs.
	 */
	public String[] SelectSURVEY_STATUS(String ID) {
		String arrData[] = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query(TABLE_SURVEY_STATUS, new String[] { "*" },
					"OrderID=?", new String[] { String.valueOf(ID) }, null,
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {

					arrData = new String[cursor.getColumnCount()];
					arrData[0] = cursor.getString(0);
					arrData[1] = cursor.getString(1);
					arrData[2] = cursor.getString(2);
				}
			}
			cursor.close();
			db.close();

		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Holder filled by SelectAll_SURVEY_STATUS with only the key and the Status column.
	 */
	public class sSURVEY_STATUS {

		public void setSURVEY_STATUS_ID(String ID) {
			this._ID = ID;
		}

		public void setSURVEY_STATUS_Data(String data) {
			this._SURVEY_STATUS_Data = data;
		}

		public String getSURVEY_STATUS_ID() {
			return this._ID;
		}

		public String getSURVEY_STATUS_Data() {
			return this._SURVEY_STATUS_Data;
		}

		String _ID;
		String _SURVEY_STATUS_Data;
	}

	/**
	 * Reads all survey status rows. Column 1 (TripID) is not read, and the Status value at index 2
	 * goes into the data field.
	 */
	public List<sSURVEY_STATUS> SelectAll_SURVEY_STATUS() {
		List<sSURVEY_STATUS> data;
		try {
			data = new ArrayList<sSURVEY_STATUS>();

			SQLiteDatabase db = this.getReadableDatabase();

			String strSQL = "SELECT  * FROM " + TABLE_SURVEY_STATUS;

			Cursor cursor = db.rawQuery(strSQL, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						sSURVEY_STATUS sData = new sSURVEY_STATUS();
						sData.setSURVEY_STATUS_ID(cursor.getString(0));
						sData.setSURVEY_STATUS_Data(cursor.getString(2));
						data.add(sData);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	/**
	 * Overwrites the trip id and status of the survey status row keyed by ID. A result of 0 means
	 * no row had that key and nothing was written.
	 */
	public long UpdateSURVEY_STATUS(String ID, String tripId, String status) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("OrderID", ID);
			Val.put("TripID", tripId);
			Val.put("Status", status);

			res = db.update(TABLE_SURVEY_STATUS, Val, " OrderID = ?",
					new String[] { String.valueOf(ID) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Deletes all survey status rows for the trip and returns the count, or -1 on an exception.
	 */
	public long DeleteSURVEY_STATUS(String tripID) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			res = db.delete(TABLE_SURVEY_STATUS, "TripID = ?",
					new String[] { String.valueOf(tripID) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Inserts a row into the SignIMG status table and returns the new row ID, or -1 on a rejected
	 * row or an exception.
	 */
	public long InsertSignIMG_STATUS(String ID, String tripId, String status) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("OrderID", ID);
			Val.put("TripID", tripId);
			Val.put("Status", status);
			res = db.insert(TABLE_SignIMG_STATUS, null, Val);
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Performs the same lookup as SelectSURVEY_STATUS, against the SignIMG status table.
	 */
	public String[] SelectSignIMG_STATUS(String ID) {
		String arrData[] = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query(TABLE_SignIMG_STATUS, new String[] { "*" },
					"OrderID=?", new String[] { String.valueOf(ID) }, null,
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {

					arrData = new String[cursor.getColumnCount()];
					arrData[0] = cursor.getString(0);
					arrData[1] = cursor.getString(1);
					arrData[2] = cursor.getString(2);
				}
			}
			cursor.close();
			db.close();

		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Unlike the survey status holder, this one also keeps the trip id from column 1.
	 */
	public class sSignIMG_STATUS {

		public void setSignIMG_STATUS_ID(String ID) {
			this._ID = ID;
		}
		
		public void setSignIMG_STATUS_TripID(String tripid) {
			this.SignIMG_STATUS_TripID = tripid;
		}

		public void setSignIMG_STATUS_Data(String data) {
			this._SignIMG_STATUS = data;
		}

		public String getSignIMG_STATUS_ID() {
			return this._ID;
		}
		
		public String getSignIMG_STATUS_TripID() {
			return this.SignIMG_STATUS_TripID;
		}

		public String getSignIMG_STATUS_Data() {
			return this._SignIMG_STATUS;
		}

		String _ID;
		String _SignIMG_STATUS;
		String SignIMG_STATUS_TripID;
	}

	/**
	 * Maps columns 0, 1 and 2 to ID, trip id and status for every row. An empty table gives an
	 * empty list, and an exception gives null.
	 */
	public List<sSignIMG_STATUS> SelectAll_SignIMG_STATUS() {
		List<sSignIMG_STATUS> data;
		try {
			data = new ArrayList<sSignIMG_STATUS>();

			SQLiteDatabase db = this.getReadableDatabase();

			String strSQL = "SELECT  * FROM " + TABLE_SignIMG_STATUS;

			Cursor cursor = db.rawQuery(strSQL, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						sSignIMG_STATUS sData = new sSignIMG_STATUS();
						sData.setSignIMG_STATUS_ID(cursor.getString(0));
						sData.setSignIMG_STATUS_TripID(cursor.getString(1));
						sData.setSignIMG_STATUS_Data(cursor.getString(2));
						data.add(sData);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	/**
	 * Follows the UpdateSURVEY_STATUS pattern for the SignIMG status table: rows changed, 0 for a
	 * missing key, -1 on an exception.
	 */
	public long UpdateSignIMG_STATUS(String ID, String tripId, String status) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("OrderID", ID);
			Val.put("TripID", tripId);
			Val.put("Status", status);

			res = db.update(TABLE_SignIMG_STATUS, Val, " OrderID = ?",
					new String[] { String.valueOf(ID) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Removes all SignIMG status rows for the trip and returns the count or -1.
	 */
	public long DeleteSignIMG_STATUS(String tripid) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			res = db.delete(TABLE_SignIMG_STATUS, "TripID = ?",
					new String[] { String.valueOf(tripid) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}
	
	/**
	 * Inserts an order status row. A repeated ID violates the primary key and yields -1 instead of
	 * replacing the row.
	 */
	public long InsertORDER_STATUS(String ID, String tripId, String status) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("OrderID", ID);
			Val.put("TripID", tripId);
			Val.put("Status", status);
			res = db.insert(TABLE_ORDER_STATUS, null, Val);
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Returns {OrderID, TripID, Status} for the order status row keyed by ID, or null when none
	 * matches or an exception occurs.
	 */
	public String[] SelectORDER_STATUS(String ID) {
		String arrData[] = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query(TABLE_ORDER_STATUS, new String[] { "*" },
					"OrderID=?", new String[] { String.valueOf(ID) }, null,
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {

					arrData = new String[cursor.getColumnCount()];
					arrData[0] = cursor.getString(0);
					arrData[1] = cursor.getString(1);
					arrData[2] = cursor.getString(2);
				}
			}
			cursor.close();
			db.close();

		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Holder for one order status row, with key, trip id and status.
	 */
	public class sORDER_STATUS {

		public void setORDER_STATUS_ID(String ID) {
			this._ID = ID;
		}
		
		public void setORDER_STATUS_Trip_ID(String Trip_ID) {
			this.Trip_ID = Trip_ID;
		}

		public void setORDER_STATUS_Data(String data) {
			this._ORDER_STATUS = data;
		}

		public String getORDER_STATUS_ID() {
			return this._ID;
		}

		public String getORDER_STATUS_Trip_ID() {
			return this.Trip_ID;
		}
		
		public String getORDER_STATUS_Data() {
			return this._ORDER_STATUS;
		}

		String _ID;
		String _ORDER_STATUS;
		String Trip_ID;
	}

	/**
	 * Collects all order status rows using the same column mapping as SelectAll_SignIMG_STATUS.
	 */
	public List<sORDER_STATUS> SelectAll_ORDER_STATUS() {
		List<sORDER_STATUS> data;
		try {
			data = new ArrayList<sORDER_STATUS>();

			SQLiteDatabase db = this.getReadableDatabase();

			String strSQL = "SELECT  * FROM " + TABLE_ORDER_STATUS;

			Cursor cursor = db.rawQuery(strSQL, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						sORDER_STATUS sData = new sORDER_STATUS();
						sData.setORDER_STATUS_ID(cursor.getString(0));
						sData.setORDER_STATUS_Trip_ID(cursor.getString(1));
						sData.setORDER_STATUS_Data(cursor.getString(2));
						data.add(sData);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	
	/**
	 * Updates the trip id and status of the order status row keyed by ID. Returns rows changed, 0
	 * when the key is absent, or -1 on an exception.
	 */
	public long UpdateORDER_STATUS(String ID, String tripid, String status) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("OrderID", ID);
			Val.put("TripID", tripid);
			Val.put("Status", status);

			res = db.update(TABLE_ORDER_STATUS, Val, " OrderID = ?",
					new String[] { String.valueOf(ID) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Deletes every order status row for the trip and returns the count or -1.
	 */
	public long DeleteORDER_STATUS(String tripid) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			res = db.delete(TABLE_ORDER_STATUS, "TripID = ?",
					new String[] { String.valueOf(tripid) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}
	
	/**
	 * Inserts one survey data row holding a status and a data text. Data is declared TEXT(1000),
	 * but as with the other lengths, SQLite stores longer text whole.
	 */
	public long InsertSurveyData(String order_ID, String tripId, String st, String data) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("Order_ID", order_ID);
			Val.put("TripID", tripId);
			Val.put("Status", st);
			Val.put("Data", data);
			res = db.insert(TABLE_SURVEY_DATA, null, Val);
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Returns {Order_ID, TripID, Status, Data} for the matching row, or null when none matches or
	 * an exception occurs.
	 */
	public String[] SelectSurveyData(String order_ID) {
		String arrData[] = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query(TABLE_SURVEY_DATA, new String[] { "*" },
					"Order_ID=?", new String[] { String.valueOf(order_ID) }, null,
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {

					arrData = new String[cursor.getColumnCount()];
					arrData[0] = cursor.getString(0);
					arrData[1] = cursor.getString(1);
					arrData[2] = cursor.getString(2);
					arrData[3] = cursor.getString(3);
				}
			}
			cursor.close();
			db.close();

		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Holder for a full survey data row. Along with the SignIMG and order status holders, it is
	 * one of three holders that carry the trip id.
	 */
	public class sSurveyData {

		public void setSurvey_ID(String ID) {
			this._ID = ID;
		}

		public void setSurvey_Status(String status) {
			this._sStatus = status;
		}
				
		public void setSurvey_TripId(String tripid) {
			this.tripID = tripid;
		}
		public void setSurvey_Data(String data) {
			this._sData = data;
		}		
		public String getSurvey_ID() {
			return this._ID;
		}	
		
		public String getSurvey_Status() {
			return this._sStatus;
		}
		public String getSurvey_TripID() {
			return this.tripID;
		}
		public String getSurvey_Data() {
			return this._sData;
		}		

		String _ID;
		String _sStatus;
		String tripID;
		String _sData;
	}

	/**
	 * Reads all survey data rows, mapping columns 0 to 3 to ID, trip id, status and data.
	 */
	public List<sSurveyData> SelectAllSurveyData() {
		List<sSurveyData> data;
		try {
			data = new ArrayList<sSurveyData>();

			SQLiteDatabase db = this.getReadableDatabase();

			String strSQL = "SELECT  * FROM " + TABLE_SURVEY_DATA;

			Cursor cursor = db.rawQuery(strSQL, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						sSurveyData sData = new sSurveyData();
						sData.setSurvey_ID(cursor.getString(0));
						sData.setSurvey_TripId(cursor.getString(1));
						sData.setSurvey_Status(cursor.getString(2));
						sData.setSurvey_Data(cursor.getString(3));						
						data.add(sData);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	/**
	 * Rewrites the status, trip id and data of the row whose Order_ID equals _ID. The key is not
	 * among the values, so it cannot change. Returns rows changed, 0 when absent, or -1.
	 */
	public long UpdateSurveyData(String _ID, String tripId, String st, String data) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues Val = new ContentValues();
			Val.put("Status", st);
			Val.put("TripID", tripId);
			Val.put("Data", data);
			res = db.update(TABLE_SURVEY_DATA, Val, " Order_ID = ?",
					new String[] { String.valueOf(_ID) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}

	/**
	 * Deletes every survey data row for the trip and returns the count or -1.
	 */
	public long DeleteSurveyData(String tripid) {
		long res;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			res = db.delete(TABLE_SURVEY_DATA, "TripID = ?",
					new String[] { String.valueOf(tripid) });
			db.close();
		} catch (Exception e) {
			res = -1;
		}
		return res;
	}
	
}
