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
	public static String defaultFlag = "1";
	public static String timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());
	public static int selectedIndex;
	public static String notifyFlag = "1";
	public static int daysToShow = 7;
	
	
	private static volatile AppState instance = null;
	private ArrayList<MatchDetails> items;
	private ArrayList<LocalizedName> matches = new ArrayList<LocalizedName>();
	
	public static AppState getInstance()
	{
		if(instance == null)
		{
			synchronized(AppState.class)
			{
				if(instance == null)
					instance = new AppState();
			}
			
		}
		
		return instance;
	}
	
	public ArrayList<MatchDetails> getItems()
	{
		if(items == null)
		{
			items = new ArrayList<MatchDetails>();
		}
		
		return items;
	}
	
	public void setItems(ArrayList<MatchDetails> items)
	{
		if(this.items != null)
			this.items.clear();
		else
			this.items = new ArrayList<MatchDetails>();
		
		if(items != null )
			this.items.addAll(items);
	}

	public ArrayList<LocalizedName> getMatches()
	{
		if(matches == null)
			matches = new ArrayList<LocalizedName>();
		
		return matches;
	}

	public void setMatches(ArrayList<LocalizedName> matches)
	{
		this.matches = matches;
	}
	
	public LocalizedName findMatch(String id)
	{
		if(matches != null && matches.size() > 0)
		{
			for(LocalizedName item : matches)
			{
				if(item.getName().equals(id))
					return item;
			}
		}
		
		return null;
	}
}
