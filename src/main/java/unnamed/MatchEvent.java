package unnamed;

/**
 * Events in a match
 */
public class MatchEvent {

    /**
     * eventType is stored but has no getter; the other three are exposed as given.
     */
    private String minute, player, team, eventType;

    public MatchEvent(String eventType, String minute, String player, String team) {
        this.eventType = eventType;
        this.minute = minute;
        this.player = player;
        this.team = team;
    }

    public String getMinute() {
        return minute;
    }

    public String getPlayer() {
        return player;
    }

    public String getTeam() {
        return team;
    }
}
