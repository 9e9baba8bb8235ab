package unnamed;

/**
 * Filter entity class
 */
public class Filter {

    /**
     * Label and value for one filter choice, with its initial selected state; no setter exists, so
     * selection cannot change after construction.
     */
    private String label, value;
    private boolean selected;

    public Filter(String label, String value, boolean selected) {
        this.label = label;
        this.value = value;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
