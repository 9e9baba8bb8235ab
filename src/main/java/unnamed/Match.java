/*
 * Holds one match between a home and an away side as strings read from a JSON object. It lets
 * Android pass the match between components as a Parcelable. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so adding or moving a field means changing both
 * together. JSON keys that are missing or null become "", or 0 for leagueId.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Match entity class
 */
public class Match implements Parcelable {

    private String matchId, homeId, awayId, stadium, time, homeScore, status, awayScore, round, minute, streamUrl;
    private String homeName;
    private String awayName ;
    private String homeImage;
    private String awayImage = "";
    private int leagueId;
    private String trackerLink = "";

    /**
     * Must mirror writeToParcel: 15 strings, then one int, then trackerLink. Reading out of order
     * would shift every later value into the wrong field.
     */
    protected Match(Parcel in) {
        matchId = in.readString();
        homeId = in.readString();
        awayId = in.readString();
        stadium = in.readString();
        time = in.readString();
        homeScore = in.readString();
        status = in.readString();
        awayScore = in.readString();
        round = in.readString();
        minute = in.readString();
        streamUrl = in.readString();
        homeName = in.readString();
        awayName = in.readString();
        homeImage = in.readString();
        awayImage = in.readString();
        leagueId = in.readInt();
        trackerLink = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild Match objects from a Parcel.
     */
    public static final Creator<Match> CREATOR = new MatchCreator();

    /**
     * A leagueId that is not a number makes getInt throw. The exception is caught and printed,
     * which leaves that field and every later one at its default: null for strings, except
     * awayImage and trackerLink, which keep "".
     */
    public Match(JSONObject jsonObject) {
        try {
            matchId = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
            leagueId = jsonObject.isNull("leagueId") ? 0 : jsonObject.getInt("leagueId");
            round = jsonObject.isNull("round") ? "" : jsonObject.getString("round");
            stadium = jsonObject.isNull("stadium") ? "" : jsonObject.getString("stadium");
            time = jsonObject.isNull("time") ? "" : jsonObject.getString("time");
            homeId = jsonObject.isNull("home") ? "" : jsonObject.getString("home");
            homeName = jsonObject.isNull("homeName") ? "" : jsonObject.getString("homeName");
            homeImage = jsonObject.isNull("homeImage") ? "" : jsonObject.getString("homeImage");
            homeScore = jsonObject.isNull("homeScore") ? "" : jsonObject.getString("homeScore");
            awayId = jsonObject.isNull("away") ? "" : jsonObject.getString("away");
            awayName = jsonObject.isNull("awayName") ? "" : jsonObject.getString("awayName");
            awayImage = jsonObject.isNull("awayImage") ? "" : jsonObject.getString("awayImage");
            awayScore = jsonObject.isNull("awayScore") ? "" : jsonObject.getString("awayScore");
            status = jsonObject.isNull("status") ? "" : jsonObject.getString("status");
            minute = jsonObject.isNull("minute") ? "" : jsonObject.getString("minute");
            streamUrl = jsonObject.isNull("url_live_stream") ? "" : jsonObject.getString("url_live_stream");
            trackerLink = jsonObject.isNull("link_tracker") ? "" : jsonObject.getString("link_tracker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getAwayId() {
        return awayId;
    }

    public String getStadium() {
        // Only this getter maps a null stadium to ""; the others can return null, for example
        // after a JSON parse that stopped early.
        return stadium != null ? stadium : "";
    }

    public String getTime() {
        return time;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getStatus() {
        return status;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getMinute() {
        return minute;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getHomeImage() {
        return homeImage;
    }

    public String getAwayImage() {
        return awayImage;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getTrackerLink() {
        return trackerLink;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(matchId);
        out.writeString(homeId);
        out.writeString(awayId);
        out.writeString(stadium);
        out.writeString(time);
        out.writeString(homeScore);
        out.writeString(status);
        out.writeString(awayScore);
        out.writeString(round);
        out.writeString(minute);
        out.writeString(streamUrl);
        out.writeString(homeName);
        out.writeString(awayName);
        out.writeString(homeImage);
        out.writeString(awayImage);
        out.writeInt(leagueId);
        out.writeString(trackerLink);
    }

    /**
     * Rebuilds each Match through the Parcel constructor; newArray gives Android a typed array for
     * parcelled lists.
     */
    static class MatchCreator implements Parcelable.Creator {
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        public Match[] newArray(int size) {
            return new Match[size];
        }
    }
}
