/*
 * Reads a column as a string from the cursor's current row, logging and returning an empty string
 * when the cursor, name or column is missing.
 */
package unnamed;

import android.database.Cursor;

public class CursorUtils
{

	private static String tag = "CursorParseUtility";
	
	public static String getColumnValue(Cursor cursor , String columnName)
	{
		String result = "";
		if (cursor != null && columnName != null
				&& !columnName.equalsIgnoreCase("")
				&& cursor.getColumnIndex(columnName) != -1) {
			// A SQL NULL value also comes back as an empty string, so callers never receive null.
			result = cursor.getString(cursor.getColumnIndex(columnName)) != null ? cursor
					.getString(cursor.getColumnIndex(columnName)) : "";
		} else {
			AppLog.logSilently(tag,"No ColumnName found :" + columnName);
			result = "";
		}
		
		return result;
	}
}
