/*
 * Contract for binding one model object's fields onto a prepared statement.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public interface StatementBinder
{
	public void bind(SQLiteStatement statement, Object modelObject);
}
