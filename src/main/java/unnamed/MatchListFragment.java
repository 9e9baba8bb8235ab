/*
 * Shows one league's matches in a list with sticky headers, refreshed by swipe or by the refresh
 * menu item. onCreateView reads the league id from the arguments, wires the views and calls
 * refreshMatches. That call fixes a day-start timestamp once, then either requests data or shows
 * the empty label when offline. MatchesCallback refills the shared matches list, sorts it by day
 * and builds a new adapter. Tapping an item opens a detail screen chosen by the match's status.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.MatchDetailActivity;
import tsd.football.worldcup.app.activities.MatchDetailNotPlayedActivity;

@SuppressLint({ "WrongConstant", "ResourceType", "NewApi" })
public class MatchListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	private static final String TAG = MatchListFragment.class.getSimpleName();

	private View rootView;
	private MatchesByDayAdapter adapter;
	private StickyListHeadersListView listView;
	private TextView noDataLabel;
	private String leagueId = "";
	private ArrayList<Match> matches;
	private String timestampKey = "";
	private Calendar calendar;
	private SwipeRefreshLayout swipeRefreshLayout;
	private Context context;


	// Fragment creation; turns on the options menu
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setHasOptionsMenu(true);
	}

	public static MatchListFragment newInstance( Context context , String leagueId ) 
	{
		MatchListFragment fragment = new MatchListFragment();
		// This field is set only here; a fragment created another way relies on the fallback in
		// onCreateView.
		fragment.context = context;
		Bundle b = new Bundle();
		b.putCharSequence("leagueId", leagueId);
		fragment.setArguments(b );
		return fragment;
	}


	// Attach to the hosting context
	@Override
	public void onAttach(Context context) 
	{
		super.onAttach( context );
	}

	// Builds the fragment view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);


		 if(context == null)
			 context = getActivity(); 

		rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

		// The id comes from the arguments Bundle set in newInstance, which survives recreation,
		// unlike the context field.
		leagueId = this.getArguments().getString("leagueId");
		calendar = Calendar.getInstance();

		initViews();
		// Every refresh path in this class passes "1" as the live argument.
		refreshMatches("1");		

		return rootView;
	}
	
	// Prepares the options menu
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.action_filter).setVisible(true);
		
	}

	// Creates the options menu
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
				super.onCreateOptionsMenu(menu, menuInflater);
				// Clear menu before..
				menu.clear();
				 // Clearing first drops items added by others, so only menu_main's items remain;
				 // onPrepareOptionsMenu then shows the filter item from it.
				 menuInflater.inflate(R.menu.menu_main, menu);
	}
	
	// Handles options menu selections
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.action_refresh:
			// Only the refresh item is handled here; all other items, including filter, go to the
			// superclass.
			refreshMatches("1");
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	
	
	private void initViews()
	{
		listView = (StickyListHeadersListView) rootView.findViewById(R.id.lv_matchs);
		noDataLabel = (TextView) rootView.findViewById(R.id.lbl_no_data);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
		setItemClickListener();
	}


	private void setItemClickListener()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped position is used as an index into matches, the same list the adapter
				// was built from.
				Match matchObj = matches.get(position);
				// Status "0" opens MatchDetailNotPlayedActivity and any other status opens
				// MatchDetailActivity; both receive the match under the matchObj extra.
				if ( matchObj.getStatus().equals("0") )
				{
					Intent intent = new Intent(context, MatchDetailNotPlayedActivity.class);
					intent.putExtra("matchObj", matchObj);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(context, MatchDetailActivity.class);
					intent.putExtra("matchObj", matchObj);
					startActivity(intent);
				}
				
				
				 
			}

		});
	}


	private void refreshMatches(String live)
	{
		// The timestamp is computed only while empty, so the first value is kept for the
		// fragment's lifetime.
		if(timestampKey.equals("") )
		{
			timestampKey = DateFormatter.getDayStartTimestamp("" + Calendar.getInstance().getTimeInMillis());
		}
		if(NetworkHelper.getInstance( context ).isNetworkAvailable() )
		{
			requestMatches(live);
		}
		else 
		{
			// When offline no callback will arrive, so the spinner is stopped here and the empty
			// label replaces the list.
			noDataLabel.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(false);
		}
	}


	private void requestMatches(String live)
	{

		LeagueApi.getDashboard(context, timestampKey, live, leagueId, false, new MatchesCallback());

	}

	@Override
	public void onRefresh()
	{
		swipeRefreshLayout.setRefreshing(true);
		refreshMatches("1");
	}

	class MatchesCallback implements ResponseCallback 
	{

		@Override
		public void onSuccess( Object response )
		{
			String result = (String)response;
			// The same list object is reused so the click listener, which reads this field,
			// indexes the latest data.
			if (matches == null) {
				matches = new ArrayList<Match>();
			} else {
				matches.clear();				
			}
			
			matches.addAll(JsonParser.parseMatches(result));
			
			if(matches.size() > 0){
				noDataLabel.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				Collections.sort(matches, new MatchTimeComparator());
				// The cast requires the context to be an Activity.
				adapter = new MatchesByDayAdapter((Activity)context, matches);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			else
			{
				noDataLabel.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			
			swipeRefreshLayout.setRefreshing(false);
		}

		@Override
		public void onEmpty()
		{
			// Only the spinner stops; the list or label from before stays as it was.
			swipeRefreshLayout.setRefreshing(false);
		}
		
		class  MatchTimeComparator implements Comparator
		  {

			@Override
			public int compare(Object lhs, Object rhs) {
				return compareMatches((Match)lhs,(Match)rhs);
			}

			public int compareMatches(Match lhs, Match rhs) {
				
				// Both times go through DateFormatter.parseDayTimestamp and are compared as
				// strings. Collections.sort is stable, so matches with equal values keep their
				// parsed order.
				String leftDate = ""+DateFormatter.parseDayTimestamp(lhs.getTime());
				String rightDate = ""+DateFormatter.parseDayTimestamp(rhs.getTime());
				int comparison = leftDate.compareTo(rightDate);
				return comparison;
			}
		}
	}

}
