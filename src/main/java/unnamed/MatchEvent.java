package unnamed;

/**
 * Events in a match
 */
public class MatchEvent {

    /**
     * A substitution in (type "6") carries the player going out once the adapter pairs it with
     * its type "7" event; score and penaltyResult are set for goals and penalties.
     */
    private String minute, player, team, eventType;
    private String score = "", penaltyResult = "", playerOut = "";

    public MatchEvent(String eventType, String minute, String player, String team) {
        this.eventType = eventType;
        this.minute = minute;
        this.player = player;
        this.team = team;
    }

    public MatchEvent(String eventType, String minute, String player, String team, String score, String penaltyResult) {
        this(eventType, minute, player, team);
        this.score = score;
        this.penaltyResult = penaltyResult;
    }

    public String getType() {
        return eventType;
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

    public String getScore() {
        return score;
    }

    public String getPenaltyResult() {
        return penaltyResult;
    }

    public String getPlayerOut() {
        return playerOut;
    }

    public void setPlayerOut(String playerOut) {
        this.playerOut = playerOut;
    }
}
