package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ApiDao
{
	/**
	 * On a constraint conflict, OR IGNORE skips the new row and keeps the stored one; updateResult
	 * changes a stored result.
	 */
	public static boolean insertApi(Context context,
			CacheRecord api)
	{
		SqlHelper helper = new SqlHelper(context);

		return helper.insert(insertApiSql, api,
				new ApiStatementBinder());
	}
	
	public static boolean updateResult(Context context,String result, String api)
	{
		// The first quote found makes the replace run on every quote, so later iterations find
		// none.
		for(int i = 0  ; i < result.length() ; i++ )
		{
			if(result.charAt(i) == '\'')
			{
				result = result.replace("'", "N´");
			}
		}
		
		// Quotes in the key are doubled so it stays a single SQL literal
		String escapedApi = api == null ? null : api.replace("'", "''");
		SqlHelper helper = new SqlHelper(context);
		return helper.update(ApiColumns.apiTable, "result=" + "'"+ result+ "'" ,ApiColumns.apiColumn + "=" + "'"+ escapedApi+ "'");
	}
	
	public static boolean hasApi(Context context,
			String api)
	{
		// Quotes in the key are doubled so it stays a single SQL literal
		String escapedApi = api == null ? null : api.replace("'", "''");
		SqlHelper helper = new SqlHelper(context);
		
		ArrayList<CacheRecord> records = helper.select(
				ApiColumns.apiTable, "*", ApiColumns.apiColumn + "=" + "'" + escapedApi
						+ "'", new ApiRowMapper());
		// True when at least one row has this key.
		return records.size() > 0;
	}

	private static String insertApiSql = "INSERT OR IGNORE INTO Api("
			+ ApiColumns.apiColumn + ","
			+ ApiColumns.resultColumn+ ")"
			+ "VALUES(?,?)";
}
