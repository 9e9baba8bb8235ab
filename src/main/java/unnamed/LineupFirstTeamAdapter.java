/*
 * Lists a lineup side by side, one row per index holding the home and away players at that index.
 * The row count follows the home list, so away players past its length are never shown, and a
 * shorter away list leaves blank away cells. Each row's views are found once and kept in a holder
 * in the view tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import tsd.football.worldcup.app.R;

public class LineupFirstTeamAdapter extends BaseAdapter {
	private ArrayList<Player> homePlayers;
	private ArrayList<Player> awayPlayers;
	private Activity activity;
	private LayoutInflater inflater;

	/**
	 * Both current-player fields are reset and refilled on every getView call and hold only the
	 * last row drawn.
	 */
	private Player currentAwayPlayer;
	private Player currentHomePlayer;
	@Override
	public Object getItem(int position) {
		// No row object is exposed; every position gives null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public LineupFirstTeamAdapter(Activity activity, ArrayList<Player> homePlayers,
                             ArrayList<Player> awayPlayers) {
		this.homePlayers = homePlayers;
		this.awayPlayers = awayPlayers;
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Only the home list sets the number of rows.
		return homePlayers.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LineupViewHolder holder;
		
		if (convertView == null) {
			holder = new LineupViewHolder();
			convertView = inflater.inflate(R.layout.item_lineups_firstteam, null);
			
			holder.awayNameView = (TextView) convertView.findViewById(R.id.lbl_player_name_firstteam_away);
			holder.awayNameView.setSelected(true);
			holder.homeNameView = (TextView) convertView.findViewById(R.id.lbl_player_name_firstteam_home);
			holder.homeNameView.setSelected(true);
			holder.awayNumberView = (TextView) convertView.findViewById(R.id.lbl_player_number_firstteam_away);
			holder.homeNumberView = (TextView) convertView.findViewById(R.id.lbl_player_number_firstteam_home);

			holder.awayPosView = (TextView) convertView.findViewById(R.id.lbl_player_pos_firstteam_away);
			holder.homePosView = (TextView) convertView.findViewById(R.id.lbl_player_pos_firstteam_home);
			holder.container = (LinearLayout) convertView.findViewById(R.id.liner);
			convertView.setTag(holder);
		} else {
			holder = (LineupViewHolder) convertView.getTag();
		}
		
		// A row past the end of the away list has no away player, and its away side goes blank.
		currentAwayPlayer = null;
		currentHomePlayer = null;
		try{
			// Home is read before away, so a failed home lookup leaves both players null, while a
			// failed away lookup keeps the home player. The exception is logged, not rethrown.
			currentHomePlayer = homePlayers.get(position);
			currentAwayPlayer = awayPlayers.get(position);
			
		}catch(Exception e){
			Log.e("LineUpFirstTeam", e.toString());
		}
		
		if(currentAwayPlayer != null){
			
			holder.awayNameView.setText(currentAwayPlayer.getName());	
			holder.awayNumberView.setText(currentAwayPlayer.getNumber());	
			// The position is upper-cased with the default locale and wrapped in brackets, so "gk"
			// shows as "(GK)".
			holder.awayPosView.setText("("+currentAwayPlayer.getPosition().toUpperCase(Locale.getDefault())+")");	
		} else {
			holder.awayNameView.setText("");
			holder.awayNumberView.setText("");
			holder.awayPosView.setText("");
		}
		
		if(currentHomePlayer != null){
			
			holder.homeNameView.setText(currentHomePlayer.getName());	
			holder.homeNumberView.setText(currentHomePlayer.getNumber());	
			holder.homePosView.setText("("+currentHomePlayer.getPosition().toUpperCase(Locale.getDefault())+")");	
		}
		
		return convertView;
	}

	
	class LineupViewHolder{
		private TextView awayNameView;
		private TextView homeNameView;
		private TextView awayNumberView;
		private TextView homeNumberView;
		private TextView awayPosView;
		private TextView homePosView;
		private LinearLayout container;
	}
	
}
