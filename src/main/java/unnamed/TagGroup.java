package unnamed;

import java.util.ArrayList;

/**
 * Tags and their group entity class
 */
public class TagGroup {

    private String notificationFlag;
    /**
     * The list is kept by reference, so changes by the caller show through getTeams.
     */
    private ArrayList<String> teams;

    public TagGroup(String notificationFlag, ArrayList<String> teams) {
        this.notificationFlag = notificationFlag;
        this.teams = teams;
    }

    public String getNotificationFlag() {
        return notificationFlag;
    }

    public ArrayList<String> getTeams() {
        return teams;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
