package unnamed;

/**
 * Simple holder of display strings; any field a constructor does not set stays null.
 */
public class MatchDetails {

    private String title, category, result, league, season, referee, weather, date, note, coach, source, venue;
    private String subtitle, city, country, summary;

    public MatchDetails(String title, String subtitle, String date, String venue, String city, String country, String league, String season, String result, String category, String referee, String coach, String weather, String note, String source, String summary) {
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.venue = venue;
        this.city = city;
        this.country = country;
        this.league = league;
        this.season = season;
        this.result = result;
        this.category = category;
        this.referee = referee;
        this.coach = coach;
        this.weather = weather;
        this.note = note;
        this.source = source;
        this.summary = summary;
    }

    /**
     * Note the crossover: the first argument is stored as title and the second as date, while
     * result, subtitle and the rest stay null.
     */
    public MatchDetails(String date, String result) {
        this.title = date;
        this.date = result;
    }

    /**
     * Same as the full constructor but without source and summary, which stay null.
     */
    public MatchDetails(String title, String subtitle, String date, String venue, String city, String country, String league, String season, String result, String category, String referee, String coach, String weather, String note) {
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.venue = venue;
        this.city = city;
        this.country = country;
        this.league = league;
        this.season = season;
        this.result = result;
        this.category = category;
        this.referee = referee;
        this.coach = coach;
        this.weather = weather;
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getVenue() {
        return venue;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getLeague() {
        return league;
    }

    public String getSeason() {
        return season;
    }

    public String getResult() {
        return result;
    }

    public String getCategory() {
        return category;
    }

    public String getReferee() {
        return referee;
    }

    public String getCoach() {
        return coach;
    }

    public String getWeather() {
        return weather;
    }

    public String getNote() {
        return note;
    }

    public String getSource() {
        return source;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
