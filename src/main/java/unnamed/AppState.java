/*
 * Holds app-wide settings as static fields, plus a lazily created singleton that keeps the current
 * club and league lists in memory. Callers get the shared instance through getInstance, then read
 * or replace the lists, and findLeague searches whichever league list is set at that moment.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class AppState 
{
	
	public static String firstLeagueId = "17";
	public static String secondLeagueId = "34";
	public static String thirdLeagueId = "35";
	public static String alarmSound = "alarm.mp3";
	public static String leagueCode = "1";
	public static String timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());
	public static int selectedIndex;
	public static String leagueId = "1";
	public static int daysToShow = 7;
	
	
	private static volatile AppState instance = null;
	private ArrayList<MatchDetails> clubs;
	private ArrayList<LocalizedName> leagues = new ArrayList<LocalizedName>();
	
	public static AppState getInstance()
	{
		if(instance == null)
		{
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized(AppState.class)
			{
				if(instance == null)
					instance = new AppState();
			}
			
		}
		
		return instance;
	}
	
	public ArrayList<MatchDetails> getClubs()
	{
		if(clubs == null)
		{
			clubs = new ArrayList<MatchDetails>();
		}
		
		return clubs;
	}
	
	public void setClubs(ArrayList<MatchDetails> clubs)
	{
		// The existing list is refilled rather than swapped, so lists already returned by getClubs
		// see the new items; null leaves it empty.
		if(this.clubs != null)
			this.clubs.clear();
		else
			this.clubs = new ArrayList<MatchDetails>();
		
		if(clubs != null )
			this.clubs.addAll(clubs);
	}

	public ArrayList<LocalizedName> getLeagues()
	{
		if(leagues == null)
			leagues = new ArrayList<LocalizedName>();
		
		return leagues;
	}

	public void setLeagues(ArrayList<LocalizedName> leagues)
	{
		// Unlike setClubs, this stores the caller's list itself, and null is accepted; getLeagues
		// later replaces a null with an empty list.
		this.leagues = leagues;
	}
	
	public LocalizedName findLeague(String id)
	{
		if(leagues != null && leagues.size() > 0)
		{
			for(LocalizedName item : leagues)
			{
				if(item.getId().equals(id))
					return item;
			}
		}
		
		return null;
	}
}
