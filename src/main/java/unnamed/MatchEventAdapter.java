/*
 * Builds a match timeline for a list view in which each MatchEvent becomes one row placed on the
 * home or away side. Each row's icon and player names are chosen by the event's type code. Before
 * any row is drawn, the constructor reshapes the caller's list in place. Type "6" events are
 * paired in order with type "7" events to fill in the outgoing player, the type "7" entries are
 * dropped, and the whole list is sorted by minute. getView then reads that list by position and
 * fills a recycled row through an EventHolder kept in the view's tag. The match supplies the home
 * team id that decides each event's side.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tsd.football.worldcup.app.R;

@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class MatchEventAdapter extends BaseAdapter {

    // This is the caller's own list, so the filtering and sorting done in the constructor change
    // it for the caller as well.
    private ArrayList<MatchEvent> events;
    private LayoutInflater inflater;

    // Set at the start of each getView call to the event being drawn. It carries nothing between
    // calls.
    private MatchEvent currentEvent;
    // Only its home team id is read, to place each event on the home or away side.
    private Match match;

    // Working lists used only inside the constructor and emptied at its end.
    private ArrayList<MatchEvent> substitutions;
    private ArrayList<MatchEvent> hiddenEvents;

    public MatchEventAdapter(Activity activity, ArrayList<MatchEvent> events, Match match) {
        this.events = events;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.match = match;

        if (substitutions == null) {
            substitutions = new ArrayList<>();
        } else {
            substitutions.clear();
        }

        if (hiddenEvents == null) {
            hiddenEvents = new ArrayList<>();
        } else {
            hiddenEvents.clear();
        }

        // Collects type "6" and type "7" events in list order. The pairing below is by index, so
        // this order decides which type "7" event fills which substitution.
        for (int i = 0; i < events.size(); i++) {
            MatchEvent e = events.get(i);
            if (e.getType().equals("6")) {//substitution
                substitutions.add(e);
            } else if (e.getType().equals("7")) {
                hiddenEvents.add(e);
            }
        }

        // When either list is empty nothing is merged. Type "7" events then stay in the list, and
        // getView hides their rows.
        if (substitutions.size() > 0 && hiddenEvents.size() > 0) {
            // pair each substitution with the name carried by the matching type "7" event
            for (int i = 0; i < hiddenEvents.size(); i++) {
                // If there are more type "7" events than substitutions, get(i) throws
                // IndexOutOfBoundsException, which is caught and printed so the loop continues. If
                // there are fewer, the later substitutions are left unchanged.
                try {
                    substitutions.get(i).setPlayerOut(hiddenEvents.get(i).getPlayer());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // A copy is taken so events can be cleared and refilled from it. For example, types
            // [1, 6, 7, 3] become [1, 3, 6] here, before the sort.
            ArrayList<MatchEvent> otherEvent = new ArrayList<>();
            otherEvent.addAll(events);

            events.clear();
            for (int i = 0; i < otherEvent.size(); i++) {
                MatchEvent e = otherEvent.get(i);

                if (!e.getType().equals("6") && !e.getType().equals("7")) {
                    events.add(e);
                }
            }
            // Substitutions are appended at the end; the minute sort below moves them back among
            // the other events.
            events.addAll(substitutions);

            substitutions.clear();
            hiddenEvents.clear();
            otherEvent.clear();

        }


        // Sorted by minute after the merge, so the appended substitutions move back into time
        // order. The sort is stable, so events with the same minute keep the order built above.
        Collections.sort(this.events, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByMinute((MatchEvent) lhs, (MatchEvent) rhs);
            }

            // Compares numerically rather than as strings, so "9" sorts before "45".
            public int compareByMinute(MatchEvent lhs, MatchEvent rhs) {
                return Double.compare(minuteOf(lhs.getMinute()), minuteOf(rhs.getMinute()));
            }

            // Stoppage time such as "90+2" counts as 90.02, after its minute and before the next.
            private double minuteOf(String minute) {
                // Traced: "45" splits to ["45"] and gives 45.0; "90+2" splits to ["90", "2"] and
                // gives 90 + 2 / 100.0 = 90.02. A part that is not an integer makes parseInt throw
                // NumberFormatException out of the constructor.
                String[] parts = minute.split("\\+");
                return Integer.parseInt(parts[0]) + (parts.length > 1 ? Integer.parseInt(parts[1]) / 100.0 : 0);
            }

        });

    }

    @Override
    public int getCount() {
        // Counts the reshaped list, which has no type "7" entries when a merge took place.
        return events.size();
    }

    @Override
    public Object getItem(int i) {
        return events.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EventHolder holder;

        // A new row is inflated and all its slots looked up once, then kept in the tag. The six
        // name labels are set selected when the row is created.
        if (view == null) {
            holder = new EventHolder();
            view = this.inflater.inflate(R.layout.item_events, null);

            holder.awayBottomIcon = (ImageView) view.findViewById(R.id.img_event_type_away_bottom);
            holder.awayMidIcon = (ImageView) view.findViewById(R.id.img_event_type_away_mid);
            holder.awayTopIcon = (ImageView) view.findViewById(R.id.img_event_type_away_top);
            holder.homeTopIcon = (ImageView) view.findViewById(R.id.img_event_type_home_top);
            holder.homeMidIcon = (ImageView) view.findViewById(R.id.img_event_type_home_mid);
            holder.homeBottomIcon = (ImageView) view.findViewById(R.id.img_event_type_home_bottom);

            holder.awayBottomText = (TextView) view.findViewById(R.id.lbl_event_away_bottom);
            holder.awayBottomText.setSelected(true);
            holder.awayMidText = (TextView) view.findViewById(R.id.lbl_event_away_mid);
            holder.awayMidText.setSelected(true);
            holder.awayTopText = (TextView) view.findViewById(R.id.lbl_event_away_top);
            holder.awayTopText.setSelected(true);
            holder.homeBottomText = (TextView) view.findViewById(R.id.lbl_event_home_bottom);
            holder.homeBottomText.setSelected(true);
            holder.homeMidText = (TextView) view.findViewById(R.id.lbl_event_home_mid);
            holder.homeMidText.setSelected(true);
            holder.homeTopText = (TextView) view.findViewById(R.id.lbl_event_home_top);
            holder.homeTopText.setSelected(true);
            holder.minuteText = (TextView) view.findViewById(R.id.lbl_event_minute);

            holder.homeLayout = (RelativeLayout) view.findViewById(R.id.rl_events_home);
            holder.awayLayout = (RelativeLayout) view.findViewById(R.id.rl_events_away);
            holder.awayIconsLayout = (LinearLayout) view.findViewById(R.id.ll_img_events_away);
            holder.homeIconsLayout = (LinearLayout) view.findViewById(R.id.ll_img_events_home);
            holder.scoreText = (TextView) view.findViewById(R.id.lbl_event_scores);

            holder.eventRow = (LinearLayout) view.findViewById(R.id.ll_event_row);

            view.setTag(holder);
        } else {
            holder = (EventHolder) view.getTag();
        }
        currentEvent = this.events.get(i);

        if (currentEvent != null) {
            holder.minuteText.setVisibility(View.VISIBLE);
            // Minutes above 90 are shown as stoppage time: "93" gives 93 - 90 = 3 and the label
            // "90+3'". A minute that does not parse as an integer, such as "90+2", throws inside
            // the try and is shown as given with the apostrophe added.
            try {
                int minute = Integer.parseInt(currentEvent.getMinute());
                String s = minute + "";
                if (minute > 90) {
                    minute = minute - 90;
                    s = "90+" + minute;
                }
                holder.minuteText.setText(s + "'");
            } catch (Exception e) {
                holder.minuteText.setText(currentEvent.getMinute() + "'");
            }
            // The event's team is compared with the match's home id. Events for any other team are
            // drawn on the away side below.
            if (currentEvent.getTeam().equals(match.getHomeId())) {
                // Each branch sets the visibility of every slot it uses because a recycled row may
                // last have shown the other side or a hidden type "7" event.
                holder.homeLayout.setVisibility(View.VISIBLE);
                holder.awayLayout.setVisibility(View.INVISIBLE);
                holder.homeIconsLayout.setVisibility(View.VISIBLE);
                holder.awayIconsLayout.setVisibility(View.INVISIBLE);
                // Type "1" shows the ball icon and the player in the middle slot, and the score in
                // brackets: a score string s is shown as "(s)". The top and bottom slots are
                // hidden.
                if (currentEvent.getType().equals("1")) {
                    holder.eventRow.setVisibility(View.VISIBLE);
                    holder.homeTopText.setVisibility(View.INVISIBLE);
                    holder.homeBottomText.setVisibility(View.INVISIBLE);
                    holder.homeBottomIcon.setVisibility(View.INVISIBLE);
                    holder.homeTopIcon.setVisibility(View.INVISIBLE);
                    holder.scoreText.setVisibility(View.VISIBLE);
                    holder.scoreText.setText("(" + currentEvent.getScore() + ")");
                    holder.homeMidIcon.setVisibility(View.VISIBLE);
                    holder.homeMidText.setVisibility(View.VISIBLE);
                    holder.homeMidIcon.setImageResource(R.drawable.ic_ball);
                    holder.homeMidText.setText(currentEvent.getPlayer());
                    // Returning here keeps the away-side code below from running over this home
                    // event.
                    return view;
                } else if (currentEvent.getType().equals("4")) {
                    holder.eventRow.setVisibility(View.VISIBLE);
                    holder.homeTopText.setVisibility(View.INVISIBLE);
                    holder.homeBottomText.setVisibility(View.INVISIBLE);
                    holder.homeBottomIcon.setVisibility(View.INVISIBLE);
                    holder.homeTopIcon.setVisibility(View.INVISIBLE);
                    holder.scoreText.setVisibility(View.VISIBLE);
                    holder.scoreText.setText("(" + currentEvent.getScore() + ")");
                    holder.homeMidIcon.setVisibility(View.VISIBLE);
                    holder.homeMidText.setVisibility(View.VISIBLE);
                    holder.homeMidIcon.setImageResource(R.drawable.ic_own_goal);
                    holder.homeMidText.setText(currentEvent.getPlayer());
                    return view;
                } else if (currentEvent.getType().equals("2")) {
                    holder.eventRow.setVisibility(View.VISIBLE);
                    holder.homeTopText.setVisibility(View.INVISIBLE);
                    holder.homeBottomText.setVisibility(View.INVISIBLE);
                    holder.homeBottomIcon.setVisibility(View.INVISIBLE);
                    holder.homeTopIcon.setVisibility(View.INVISIBLE);
                    holder.scoreText.setVisibility(View.GONE);
                    holder.homeMidIcon.setVisibility(View.VISIBLE);
                    holder.homeMidText.setVisibility(View.VISIBLE);
                    holder.homeMidIcon.setImageResource(R.drawable.ic_red_card);
                    holder.homeMidText.setText(currentEvent.getPlayer());
                    return view;
                } else if (currentEvent.getType().equals("3")) {
                    holder.eventRow.setVisibility(View.VISIBLE);
                    holder.homeTopText.setVisibility(View.INVISIBLE);
                    holder.homeBottomText.setVisibility(View.INVISIBLE);
                    holder.homeBottomIcon.setVisibility(View.INVISIBLE);
                    holder.homeTopIcon.setVisibility(View.INVISIBLE);
                    holder.scoreText.setVisibility(View.GONE);
                    holder.homeMidIcon.setVisibility(View.VISIBLE);
                    holder.homeMidText.setVisibility(View.VISIBLE);
                    holder.homeMidIcon.setImageResource(R.drawable.ic_yellow_card);
                    holder.homeMidText.setText(currentEvent.getPlayer());
                    return view;
                } else if (currentEvent.getType().equals("8")) {
                    holder.eventRow.setVisibility(View.VISIBLE);
                    holder.homeTopText.setVisibility(View.INVISIBLE);
                    holder.homeBottomText.setVisibility(View.INVISIBLE);
                    holder.homeBottomIcon.setVisibility(View.INVISIBLE);
                    holder.homeTopIcon.setVisibility(View.INVISIBLE);
                    holder.scoreText.setVisibility(View.GONE);
                    holder.homeMidIcon.setVisibility(View.VISIBLE);
                    holder.homeMidText.setVisibility(View.VISIBLE);
                    holder.homeMidIcon.setImageResource(R.drawable.ic_yellow_red_card);
                    holder.homeMidText.setText(currentEvent.getPlayer());
                    return view;
                } else if (currentEvent.getType().equals("5")) {
                    holder.eventRow.setVisibility(View.VISIBLE);
                    holder.homeTopText.setVisibility(View.INVISIBLE);
                    holder.homeBottomText.setVisibility(View.INVISIBLE);
                    holder.homeBottomIcon.setVisibility(View.INVISIBLE);
                    holder.homeTopIcon.setVisibility(View.INVISIBLE);
                    // The score is shown only when getPenaltyResult() is "1"; otherwise it is
                    // removed from the layout.
                    if (currentEvent.getPenaltyResult().equals("1")) {
                        holder.scoreText.setVisibility(View.VISIBLE);
                        holder.scoreText.setText("(" + currentEvent.getScore() + ")");
                    } else {
                        holder.scoreText.setVisibility(View.GONE);
                    }
                    holder.homeMidIcon.setVisibility(View.VISIBLE);
                    holder.homeMidText.setVisibility(View.VISIBLE);
                    holder.homeMidIcon.setImageResource(R.drawable.ic_penalty);
                    holder.homeMidText.setText(currentEvent.getPlayer());
                    return view;
                } else if (currentEvent.getType().equals("6")) {
                    holder.eventRow.setVisibility(View.VISIBLE);
                    holder.homeTopText.setVisibility(View.VISIBLE);
                    holder.homeTopText.setText(currentEvent.getPlayer());
                    holder.homeBottomText.setVisibility(View.VISIBLE);
                    // getPlayerOut holds a name only if the constructor paired this substitution
                    // with a type "7" event.
                    holder.homeBottomText.setText(currentEvent.getPlayerOut());
                    holder.homeTopIcon.setVisibility(View.VISIBLE);
                    holder.homeTopIcon.setImageResource(R.drawable.ic_arrow_up);
                    holder.homeBottomIcon.setVisibility(View.VISIBLE);
                    holder.homeBottomIcon.setImageResource(R.drawable.ic_arrow_down);
                    holder.homeMidText.setVisibility(View.INVISIBLE);
                    holder.homeMidIcon.setVisibility(View.INVISIBLE);
                    holder.scoreText.setVisibility(View.GONE);
                    return view;
                } else if (currentEvent.getType().equals("7")) {
                    holder.eventRow.setVisibility(View.GONE);
                    return view;
                }
            }
            // Reached by events whose team is not the home id, and by home events whose type
            // matched none of the branches above.
            holder.homeLayout.setVisibility(View.INVISIBLE);
            holder.awayLayout.setVisibility(View.VISIBLE);
            holder.awayIconsLayout.setVisibility(View.VISIBLE);
            holder.homeIconsLayout.setVisibility(View.INVISIBLE);
            // The away branches mirror the home ones using the away slots. They do not return
            // early and end at the single return below.
            if (currentEvent.getType().equals("1")) {
                holder.eventRow.setVisibility(View.VISIBLE);
                holder.awayTopText.setVisibility(View.INVISIBLE);
                holder.awayBottomText.setVisibility(View.INVISIBLE);
                holder.awayBottomIcon.setVisibility(View.INVISIBLE);
                holder.awayTopIcon.setVisibility(View.INVISIBLE);
                holder.scoreText.setVisibility(View.VISIBLE);
                holder.scoreText.setText("(" + currentEvent.getScore() + ")");
                holder.awayMidIcon.setVisibility(View.VISIBLE);
                holder.awayMidText.setVisibility(View.VISIBLE);
                holder.awayMidIcon.setImageResource(R.drawable.ic_ball);
                holder.awayMidText.setText(currentEvent.getPlayer());
            } else if (currentEvent.getType().equals("4")) {
                holder.eventRow.setVisibility(View.VISIBLE);
                holder.awayTopText.setVisibility(View.INVISIBLE);
                holder.awayBottomText.setVisibility(View.INVISIBLE);
                holder.awayBottomIcon.setVisibility(View.INVISIBLE);
                holder.awayTopIcon.setVisibility(View.INVISIBLE);
                holder.scoreText.setVisibility(View.VISIBLE);
                holder.scoreText.setText("(" + currentEvent.getScore() + ")");
                holder.awayMidIcon.setVisibility(View.VISIBLE);
                holder.awayMidText.setVisibility(View.VISIBLE);
                holder.awayMidIcon.setImageResource(R.drawable.ic_own_goal);
                holder.awayMidText.setText(currentEvent.getPlayer());
            } else if (currentEvent.getType().equals("2")) {
                holder.eventRow.setVisibility(View.VISIBLE);
                holder.awayTopText.setVisibility(View.INVISIBLE);
                holder.awayBottomText.setVisibility(View.INVISIBLE);
                holder.awayBottomIcon.setVisibility(View.INVISIBLE);
                holder.awayTopIcon.setVisibility(View.INVISIBLE);
                holder.scoreText.setVisibility(View.GONE);
                holder.awayMidIcon.setVisibility(View.VISIBLE);
                holder.awayMidText.setVisibility(View.VISIBLE);
                holder.awayMidIcon.setImageResource(R.drawable.ic_red_card);
                holder.awayMidText.setText(currentEvent.getPlayer());
            } else if (currentEvent.getType().equals("3")) {
                holder.eventRow.setVisibility(View.VISIBLE);
                holder.awayTopText.setVisibility(View.INVISIBLE);
                holder.awayBottomText.setVisibility(View.INVISIBLE);
                holder.awayBottomIcon.setVisibility(View.INVISIBLE);
                holder.awayTopIcon.setVisibility(View.INVISIBLE);
                holder.scoreText.setVisibility(View.GONE);
                holder.awayMidIcon.setVisibility(View.VISIBLE);
                holder.awayMidText.setVisibility(View.VISIBLE);
                holder.awayMidIcon.setImageResource(R.drawable.ic_yellow_card);
                holder.awayMidText.setText(currentEvent.getPlayer());
            } else if (currentEvent.getType().equals("8")) {
                holder.eventRow.setVisibility(View.VISIBLE);
                holder.awayTopText.setVisibility(View.INVISIBLE);
                holder.awayBottomText.setVisibility(View.INVISIBLE);
                holder.awayBottomIcon.setVisibility(View.INVISIBLE);
                holder.awayTopIcon.setVisibility(View.INVISIBLE);
                holder.scoreText.setVisibility(View.GONE);
                holder.awayMidIcon.setVisibility(View.VISIBLE);
                holder.awayMidText.setVisibility(View.VISIBLE);
                holder.awayMidIcon.setImageResource(R.drawable.ic_yellow_red_card);
                holder.awayMidText.setText(currentEvent.getPlayer());
            } else if (currentEvent.getType().equals("5")) {
                holder.eventRow.setVisibility(View.VISIBLE);
                holder.awayTopText.setVisibility(View.INVISIBLE);
                holder.awayBottomText.setVisibility(View.INVISIBLE);
                holder.awayBottomIcon.setVisibility(View.INVISIBLE);
                holder.awayTopIcon.setVisibility(View.INVISIBLE);
                if (currentEvent.getPenaltyResult().equals("1")) {
                    holder.scoreText.setVisibility(View.VISIBLE);
                    holder.scoreText.setText("(" + currentEvent.getScore() + ")");
                } else {
                    holder.scoreText.setVisibility(View.GONE);
                }
                holder.awayMidIcon.setVisibility(View.VISIBLE);
                holder.awayMidText.setVisibility(View.VISIBLE);
                holder.awayMidIcon.setImageResource(R.drawable.ic_penalty);
                holder.awayMidText.setText(currentEvent.getPlayer());
            } else if (currentEvent.getType().equals("6")) {
                holder.eventRow.setVisibility(View.VISIBLE);
                holder.awayTopText.setVisibility(View.VISIBLE);
                holder.awayTopText.setText(currentEvent.getPlayer());
                holder.awayBottomText.setVisibility(View.VISIBLE);
                holder.awayBottomText.setText(currentEvent.getPlayerOut());
                holder.awayTopIcon.setVisibility(View.VISIBLE);
                holder.awayTopIcon.setImageResource(R.drawable.ic_arrow_up);
                holder.awayBottomIcon.setVisibility(View.VISIBLE);
                holder.awayBottomIcon.setImageResource(R.drawable.ic_arrow_down);
                holder.awayMidText.setVisibility(View.INVISIBLE);
                holder.awayMidIcon.setVisibility(View.INVISIBLE);
                holder.scoreText.setVisibility(View.GONE);
            } else if (currentEvent.getType().equals("7")) {
                // Collapses the row the same way as for a home type "7" event.
                holder.eventRow.setVisibility(View.GONE);
            }

        }
        // A null event returns the recycled row unchanged.
        return view;
    }

    // Holds, for each side, three icon and three text slots (top, middle, bottom), plus the shared
    // minute and score labels and the layouts that show or hide a side or the whole row.
    class EventHolder {
        private ImageView homeTopIcon, awayTopIcon, homeMidIcon, awayMidIcon, homeBottomIcon, awayBottomIcon;
        private TextView homeTopText, awayTopText, homeMidText, awayMidText, homeBottomText, awayBottomText, minuteText, scoreText;
        private RelativeLayout homeLayout, awayLayout;
        private LinearLayout awayIconsLayout, homeIconsLayout, eventRow;
    }
}
