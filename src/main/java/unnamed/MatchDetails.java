/*
 * Stores one team's standings figures, such as played, won, drawn, lost, goal difference, points
 * and rank, along with facts such as manager and stadium, all as strings. Three constructors fill
 * different subsets. Any field a constructor skips stays null, so callers must expect null from
 * getters such as getGroup or getLogo. No setters exist, so an instance doesn't change after
 * construction.
 */
package unnamed;

public class MatchDetails {

    private String id, established, points, lost, goalDifference, manager, stadium, name, link, nickname, group, played;
    private String logo, won, drawn, rank;

    /**
     * The parameter order differs from the field declarations: id, logo, name, played, won, drawn,
     * lost, goalDifference, points, established, manager, nickname, stadium, link, group, rank.
     * All are strings, so swapped arguments still compile.
     */
    public MatchDetails(String id, String logo, String name, String played, String won, String drawn, String lost, String goalDifference, String points, String established, String manager, String nickname, String stadium, String link, String group, String rank) {
        this.id = id;
        this.logo = logo;
        this.name = name;
        this.played = played;
        this.won = won;
        this.drawn = drawn;
        this.lost = lost;
        this.goalDifference = goalDifference;
        this.points = points;
        this.established = established;
        this.manager = manager;
        this.nickname = nickname;
        this.stadium = stadium;
        this.link = link;
        this.group = group;
        this.rank = rank;
    }

    /**
     * Only the id and name are set; logo, points and the rest stay null.
     */
    public MatchDetails(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Same as the full constructor but without group and rank, which stay null.
     */
    public MatchDetails(String id, String logo, String name, String played, String won, String drawn, String lost, String goalDifference, String points, String established, String manager, String nickname, String stadium, String link) {
        // Kept in step with the full constructor except for group and rank; a new field must be
        // added to both.
        this.id = id;
        this.logo = logo;
        this.name = name;
        this.played = played;
        this.won = won;
        this.drawn = drawn;
        this.lost = lost;
        this.goalDifference = goalDifference;
        this.points = points;
        this.established = established;
        this.manager = manager;
        this.nickname = nickname;
        this.stadium = stadium;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getDrawn() {
        return drawn;
    }

    public String getLost() {
        return lost;
    }

    public String getGoalDifference() {
        return goalDifference;
    }

    public String getPoints() {
        return points;
    }

    public String getEstablished() {
        return established;
    }

    public String getManager() {
        return manager;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStadium() {
        return stadium;
    }

    public String getLink() {
        return link;
    }

    public String getGroup() {
        return group;
    }

    public String getRank() {
        return rank;
    }

    @Override
    public String toString() {
        // Returns Object's default form, the class name and hash code, not field values.
        return super.toString();
    }
}
