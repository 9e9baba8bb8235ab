/*
 * Opens the app's SQLite database and creates the Api table of cached results in it. It also
 * offers insert, update and select helpers. Each helper opens the database, runs one statement and
 * closes the database again, so calls do not share an open connection.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

/**
 * The app's SQLite database (DatabaseConfig's name and version), holding the Api table of cached
 * request results.
 */
public class SqlHelper extends SQLiteOpenHelper
{
	/**
	 * The api column is UNIQUE, so inserting a second row for the same api makes executeInsert
	 * return -1, and insert then reports false.
	 */
	private static String createApiSql = "CREATE TABLE IF NOT EXISTS " + ApiColumns.apiTable + "("
			+ ApiColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ ApiColumns.apiColumn + " TEXT UNIQUE,"
			+ ApiColumns.resultColumn + " TEXT)";

	public SqlHelper(Context context)
	{
		super(context, DatabaseConfig.getInstance().getDatabaseName(), null,
				DatabaseConfig.getInstance().getDatabaseVersion());
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(createApiSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any version change drops the table and recreates it empty, which discards every cached
		// result.
		db.execSQL("DROP TABLE IF EXISTS " + ApiColumns.apiTable);
		onCreate(db);
	}

	/**
	 * Runs an insert statement with its values bound by the binder; false when no row was added.
	 */
	public boolean insert(String sql, Object modelObject, StatementBinder binder)
	{
		// Each call opens a connection and the finally block closes it, even when binding or
		// executing throws.
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			SQLiteStatement statement = db.compileStatement(sql);
			binder.bind(statement, modelObject);
			return statement.executeInsert() != -1;
		}
		finally
		{
			db.close();
		}
	}

	public boolean update(String table, String set, String where)
	{
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			// set and where are spliced in as SQL text, so the caller must supply complete, quoted
			// SQL fragments.
			SQLiteStatement statement = db.compileStatement("UPDATE " + table + " SET " + set + " WHERE " + where);
			// True only when at least one row changed.
			return statement.executeUpdateDelete() > 0;
		}
		finally
		{
			db.close();
		}
	}

	public <E> ArrayList<E> select(String table, String columns, String where, RowMapper<E> mapper)
	{
		ArrayList<E> rows = new ArrayList<E>();
		SQLiteDatabase db = getReadableDatabase();
		// The WHERE clause is always added, so where must be a non-empty condition, such as "1" to
		// select all rows.
		Cursor cursor = db.rawQuery("SELECT " + columns + " FROM " + table + " WHERE " + where, null);
		try
		{
			while (cursor.moveToNext())
			{
				// The mapper gets the cursor already moved to the row, plus that row's 0-based
				// position.
				rows.add(mapper.mapRow(cursor, cursor.getPosition()));
			}
		}
		finally
		{
			cursor.close();
			db.close();
		}
		return rows;
	}
}
