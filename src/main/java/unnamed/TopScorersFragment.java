/*
 * A list of top scorers that fetches its data through LeagueApi and binds it with
 * TopScorersAdapter. It loads once when its view is made, and again, forcing a refresh, when the
 * menu's refresh item is chosen. The context it uses can come from the factory or, failing that,
 * from its activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import tsd.football.worldcup.app.R;

/**
 * Lists the league's top scorers.
 */
public class TopScorersFragment extends BaseFragment {

    private ListView listView;
    private Context context;
    private View rootView;

    /**
     * The context is held in a plain field. A fragment the platform recreates does not pass
     * through this method, which is why onCreateView falls back to the activity.
     */
    public static TopScorersFragment newInstance(Context context) {
        TopScorersFragment f = new TopScorersFragment();
        f.context = context;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, the fragment's menu callbacks below are not called.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (context == null)
            this.context = getActivityContext();

        rootView = inflater.inflate(R.layout.fragment_top_scorers, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_top_scorers);
        // The first load passes refresh false; only the menu passes true.
        loadScorers(false);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops items others put in the menu, leaving only the refresh item.
        menu.clear();
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            loadScorers(true);
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadScorers(boolean refresh) {
        LeagueApi.getTopScores(context, refresh, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Casting the context to Activity needs the stored context to be an Activity.
                listView.setAdapter(new TopScorersAdapter((Activity) context, JsonParser.parseTopScores((String) data)));
            }

            @Override
            public void onEmpty() {
            }
        });
    }
}
