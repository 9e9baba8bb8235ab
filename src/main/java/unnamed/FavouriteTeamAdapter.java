/*
 * Shows a list of Setting entries as checkboxes in a RecyclerView. Each checkbox is labelled with
 * the setting's value and checked by its enabled flag. Toggling a checkbox writes the new state
 * straight back into the same Setting object, so the caller's list holds the user's choices
 * without a separate save step.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;

/**
 * @description the adapter for favourite teams
 */
public class FavouriteTeamAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<Setting> teams;
    private CheckBox checkBox;

    public FavouriteTeamAdapter(Activity activity, ArrayList<Setting> teams, CheckBox checkBox) {
        this.activity = activity;
        this.teams = teams;
        this.checkBox = checkBox;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTeamHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindTeam((TeamHolder) holder, i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows: the NullPointerException from size() is caught,
        // printed, and 0 is returned.
        try {
            return teams.size();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return 0;
        }

    }

    public TeamHolder createTeamHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fav_team, parent, false);
        return new TeamHolder(v);
    }

    /**
     * Binds a possibly recycled holder to position i. A null entry leaves the row showing whatever
     * it held before.
     */
    public void bindTeam(TeamHolder holder, int i) {

        final Setting team = teams.get(i);
        if (team != null) {
            holder.teamCheck.setText(team.getValue());
            // The old listener is removed before setChecked. A recycled checkbox still carries the
            // listener bound to an earlier team, and setChecked would fire it and overwrite that
            // team's enabled flag with this row's state.
            holder.teamCheck.setOnCheckedChangeListener(null);
            holder.teamCheck.setChecked(team.isEnabled());
            holder.teamCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // team is the final local captured in this bind, so the listener writes only
                    // to the Setting this row currently shows.
                    team.setEnabled(isChecked);
                }
            });
        }

    }

    /**
     * Looks up the checkbox once when the row is inflated, so each bind reuses it.
     */
    public static class TeamHolder extends RecyclerView.ViewHolder {

        private CheckBox teamCheck;

        public TeamHolder(View view) {
            super(view);
            teamCheck = (CheckBox) view.findViewById(R.id.chk_team);
        }
    }
}
