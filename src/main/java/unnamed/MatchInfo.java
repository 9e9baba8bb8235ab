/*
 * Holds one match's teams, schedule, venue, round, status and result as strings set through the
 * constructor; only result can change afterwards, through setResult.
 */
package unnamed;

public class MatchInfo
{
    private String matchId;
    private String homeName;
    private String awayName;
    private String date;
    private String time;
    private String venue;
    private String round;
    private String result;
    private String status;

    /**
     * The parameter order puts status before result, unlike the field order; swapped arguments
     * would compile unnoticed since both are strings.
     */
    public MatchInfo(String matchId, String homeClubName, String awayClubName, String date,
                     String time, String venue, String round, String status, String result)
    {
        this.matchId = matchId;
        this.homeName = homeClubName;
        this.awayName = awayClubName;
        this.date = date;
        this.time = time;
        this.venue = venue;
        this.round = round;
        this.status = status;
        this.result = result;
    }

    public String getStatus()
    {
        return status;
    }

    public String getAwayName()
    {
        return awayName;
    }

    public String getDate()
    {
        return date;
    }

    public String getTime()
    {
        return time;
    }

    public String getVenue()
    {
        return venue;
    }

    public String getRound()
    {
        return round;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {this.result = result;}
}
