/*
 * A plain value holder for one news entry. It is filled once through the constructor and then only
 * read.
 */
package unnamed;

/**
 * One item of a league's news feed.
 */
public class NewsItem {

    private String title, imageUrl, link, time;

    /**
     * There are no setters, so the four values cannot change after construction.
     */
    public NewsItem(String title, String imageUrl, String link, String time) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTime() {
        return time;
    }
}
