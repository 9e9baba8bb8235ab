/*
 * Contract for turning a cursor's current row into one object.
 */
package unnamed;

import android.database.Cursor;

public interface RowMapper<E>
{
	public E mapRow(Cursor cursor, int rowNum);
}
