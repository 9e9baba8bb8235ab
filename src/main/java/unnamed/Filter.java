package unnamed;

/**
 * Filter entity class
 */
public class Filter {

    /**
     * Id and name for one filter choice, with its initial selected state; no setter exists, so
     * selection cannot change after construction.
     */
    private String id, name;
    private boolean selected;

    public Filter(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
