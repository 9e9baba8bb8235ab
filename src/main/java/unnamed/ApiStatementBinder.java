/*
 * Binds a cache record's key and payload to the two insert placeholders, with an empty string in
 * place of a null payload.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class ApiStatementBinder implements StatementBinder
{
	public void bind(SQLiteStatement statement , Object modelObject)
	{
		CacheRecord api = (CacheRecord) modelObject;
		statement.bindString(1, api.getUrl());
		if(api.getPayload() == null)
		{
			statement.bindString(2,"");
		}
		else
		{
			statement.bindString(2,api.getPayload() );
		}

	}
}
