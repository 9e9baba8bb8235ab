/*
 * Holds one key and value with an enabled flag; key and value are fixed at construction and only
 * the flag can change later, while toString returns Object's default form.
 */
package unnamed;

public class Setting
{

    private String key;
    private String value;
    private boolean enabled;

    public Setting(String key, String value, boolean enabled)
    {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

}
