/*
 * Parses one player entry from a JSONObject into string fields and integer pitch coordinates,
 * exposing the club id, name, number and position through getters.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class Player
{
    private String id;
    private String matchId;
    private String clubId;
    private String name;
    private String number;
    private String position;
    private int posX;
    private int posY;

    public Player(JSONObject obj)
    {
        try
        {
            // Each string field becomes empty when its key is absent or JSON null, since isNull is
            // true for both.
            this.id = !obj.isNull("id") ? obj.getString("id") : "";
            this.matchId = !obj.isNull("matchId") ? obj.getString("matchId") : "";
            this.clubId = !obj.isNull("clubId") ? obj.getString("clubId") : "";
            this.name = !obj.isNull("name") ? obj.getString("name") : "";
            this.number = !obj.isNull("number") ? obj.getString("number") : "";
            this.position = !obj.isNull("position") ? obj.getString("position") : "";

            // Coordinates come from lowercase posx and posy and default to 0; getInt throws for a
            // non-numeric value, and the catch then leaves posY at 0.
            this.posX = !obj.isNull("posx") ? obj.getInt("posx") : 0;
            this.posY = !obj.isNull("posy") ? obj.getInt("posy") : 0;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public String getClubId()
    {
        return clubId;
    }

    public String getName()
    {
        return name;
    }

    public String getNumber()
    {
        return number;
    }

    public String getPosition()
    {
        return position;
    }
}
