/*
 * Opens the "PapTap" database at version 3 through SQLiteAssetHelper and runs raw SQL strings
 * against it. One static handle is shared by every instance, and each call reassigns it. A
 * statement returns "ok" or the error message. A query returns either an open cursor or the first
 * column of the first row as text.
 */
package devTools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DbHelper extends SQLiteAssetHelper {
	private static SQLiteDatabase db;

	public DbHelper(Context context) {
		super(context, "PapTap", null, 3);
	}
	
	/**
	 * The result is "ok" on success, or the exception's message on failure. The database is closed
	 * in both cases.
	 */
	public String execSql(String sql) {
		db = getWritableDatabase();
		try {
            db.execSQL(sql);
		} catch(Exception e) {
			Log.e("dbExecuteSQL", e.getMessage());
			return e.getMessage();
		} finally {
			try {
	            db.close();
			} catch(Exception e2) {
				if (e2.getMessage() != null) {
					Log.e("error", e2.getMessage());
				}
			}
		}
		return "ok";
	}
	
	public Cursor queryCursor(String sql) {
		Cursor c = null;
		// On success the database stays open and the returned cursor is already on its first row.
		// The caller then owns that cursor.
		db = getReadableDatabase();
		try {
			c = db.rawQuery(sql, null);
			if (c != null) {
				c.moveToFirst();
			}
		} catch(Exception e) {
			Log.e("dbGetRows", e.getMessage());
			return null;
		} finally {
			try {
				// The database is closed only when no cursor came back. An open cursor would be
				// unusable once its database is closed.
				if (c == null) {
					db.close();
				}
			} catch(Exception e2) {
				if (e2.getMessage() != null) {
					Log.e("error", e2.getMessage());
				}
			}
		}
		return c;
	}

	/**
	 * Returns the first column of the first row. Returns "" when there are no rows, the value is
	 * SQL NULL, or the query throws.
	 */
	public String queryString(String sql) {
		db = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor == null) {
                return "";
            }
            cursor.moveToFirst();
            if (cursor.getCount() == 0 || cursor.getString(0) == null) {
                return "";
            }
            String res = cursor.getString(0);
            cursor.close();
            return res;
		} catch(Exception e) {
			Log.e("dbGetString", e.getMessage());
			return "";
		} finally {
			// The cursor and the database are closed here even on the early "" returns above.
			if (cursor != null) {
				cursor.close();
			}
			try {
				db.close();
			} catch(Exception e2) {
				if (e2.getMessage() != null) {
					Log.e("error", e2.getMessage());
				}
			}
		}
	}
}
