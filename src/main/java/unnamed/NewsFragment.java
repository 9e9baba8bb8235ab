/*
 * Loads news in two requests and shows it as a list. First, LeagueApi.getRssByLeague returns a
 * response, and JsonParser reads a feed URL from it. Then LeagueApi.getFromUrl fetches that URL,
 * and RssParser turns the result into news items for a new NewsAdapter. Tapping an item opens its
 * link with ACTION_VIEW, and a toast shows if no app can handle it. The refresh menu item runs
 * both requests again.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;

/**
 * Lists news and manages clicks.
 */
public class NewsFragment extends BaseFragment {

    private ListView listView;
    /**
     * Set by newInstance, or taken from the activity in onCreateView when null. setupAdapter casts
     * it to Activity.
     */
    private Context context;
    private View rootView;
    /**
     * Replaced on each load; the click listener reads the tapped item's link from it by position.
     */
    private ArrayList<NewsItem> newsItems;
    private NewsAdapter adapter;
    private String feedUrl = "";

    public static NewsFragment newInstance(Context context) {
        NewsFragment f = new NewsFragment();
        f.context = context;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (context == null)
            this.context = getActivityContext();

        rootView = inflater.inflate(R.layout.fragment_news, container, false);

        bindViews();
        loadFeed();

        return rootView;
    }

    private void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_feeds);
        // itemClickListener is set by its field initializer when the fragment is built, so it
        // already exists here.
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // menu_main is inflated in onCreateOptionsMenu, so action_filter is there to hide.
        menu.findItem(R.id.action_filter).setVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes items added by the host or by other fragments before menu_main is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            loadFeed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupAdapter() {
        // A new adapter is built each time the items arrive.
        adapter = new NewsAdapter((Activity) context, newsItems);
        listView.setAdapter(adapter);
    }

    private void loadFeed() {
        LeagueApi.getRssByLeague(context, false, new FeedCallback());
    }

    class FeedCallback implements ResponseCallback {
        @Override
        public void onSuccess(Object data) {
            String response = (String) data;

            feedUrl = JsonParser.parseRssUrl(response);

            // The second request starts only after the first one succeeds; if the first answer is
            // empty, nothing is loaded.
            LeagueApi.getFromUrl(context, feedUrl, false, new FeedItemsCallback());
        }

        @Override
        public void onEmpty() {

        }

        class FeedItemsCallback implements ResponseCallback {
            @Override
            public void onSuccess(Object data) {
                String response = (String) data;
                newsItems = RssParser.parseItems(response);
                setupAdapter();
            }

            /**
             * An empty feed answer leaves the current list as it is.
             */
            @Override
            public void onEmpty() {

            }
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            try {
                // The link is parsed into a Uri and opened by whatever app handles ACTION_VIEW for
                // it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(newsItems.get(position).getLink()));
                startActivity(i);
            } catch (ActivityNotFoundException anf) {
                Toast.makeText(context, "News is unavailable",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };
}
