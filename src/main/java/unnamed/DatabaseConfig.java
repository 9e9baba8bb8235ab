/*
 * Supplies the database version, file name and on-device location through a lazily created
 * instance, which has no lock.
 */
package unnamed;

public final class DatabaseConfig {
	
	private static DatabaseConfig instance ;
	
	private static int databaseVersion = 2;

	private static String databaseName = "premierleague.sqlite";

	public int getDatabaseVersion()
	{
		return databaseVersion;
	}

	public String getDatabaseName()
	{
		return databaseName;
	}
	
	public static DatabaseConfig getInstance()
	{
		if ( instance == null )
		{
			instance = new DatabaseConfig();
		}
		
		return instance;
	}
	
	public String getDatabaseDirectory()
	{
		// The directory ends with a slash, so appending the file name yields the full path.
		String databasePath = "data/data/" + "tsd.football.worldcup.app" + "/databases/";
		return databasePath;
	}
	
	public String getDatabaseFilePath()
	{
		return getDatabaseDirectory() + databaseName;
	}
}
