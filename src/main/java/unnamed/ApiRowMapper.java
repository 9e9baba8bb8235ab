/*
 * Turns the cursor's current row into a cache record by reading the key and payload columns by
 * name; a missing column or NULL value becomes an empty string.
 */
package unnamed;

import android.database.Cursor;

public class ApiRowMapper implements RowMapper
{

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return this.mapCursor(cursor, rowNum);
	}
	
	public CacheRecord mapCursor(Cursor cursor, int rowNum)
	{
		CacheRecord api = new CacheRecord();
		api.setUrl(CursorUtils.getColumnValue(cursor, ApiColumns.apiColumn));
	    api.setPayload(CursorUtils.getColumnValue(cursor, ApiColumns.resultColumn));
		
		return api;
	}
}
