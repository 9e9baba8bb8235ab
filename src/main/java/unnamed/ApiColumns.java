/*
 * Table and column names shared by the cache SQL, row mapper and binder.
 */
package unnamed;

public final class ApiColumns
{
	public static String apiTable = "Api";
	public static String apiColumn = "api";
	public static String idColumn = "id";
	public static String resultColumn = "result";
}
