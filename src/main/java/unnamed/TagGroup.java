package unnamed;

import java.util.ArrayList;

/**
 * Tags and their group entity class
 */
public class TagGroup {

    private String title;
    /**
     * The list is kept by reference, so changes by the caller show through getItems.
     */
    private ArrayList<String> items;

    public TagGroup(String title, ArrayList<String> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
