/*
 * Holds a named item with translations in five languages plus an id, code, logo and type, and
 * picks the display name from the language preference read through PrefsManager; a missing
 * translation falls back to the default name.
 */
package unnamed;

import android.content.Context;

public class LocalizedName
{
    private String id;
    private String code;
    private String defaultName;
    /**
     * Per-language variants; a null or empty one is passed over in favour of defaultName.
     */
    private String nameZh;
    private String nameDe;
    private String nameEs;
    private String nameFr;
    private String nameIt;
    private String logo;
    private String type;

    /**
     * Arguments are stored in the order given; translations may be null, since localizedName
     * checks each for null before use.
     */
    public LocalizedName(String id, String code, String defaultName, String nameZh,String nameDe,String nameEs,String nameFr,String nameIt, String logo, String type)
    {
        this.id = id;
        this.code = code;
        this.defaultName = defaultName;
        this.nameZh = nameZh;
        this.nameDe = nameDe;
        this.nameEs = nameEs;
        this.nameFr = nameFr;
        this.nameIt = nameIt;
        this.logo = logo;
        this.type = type;
    }

    public String getId()
    {
        return id;
    }

    public String getCode()
        {
            return code;
        }

    /**
     * Maps the "language" preference to a variant. Empty, "en" or an unlisted code gives
     * defaultName. A listed code with a null or empty variant also falls back to defaultName. If
     * getString returns null, the isEmpty call throws.
     */
    public String localizedName(Context context)
    {
        String lang = PrefsManager.getInstance().getString(context, "language");
        // Codes are compared exactly and case-sensitively, so a value such as ZH or zh-CN matches
        // no branch and reaches the final defaultName.
        if (lang.isEmpty() || lang.equals("en"))
        {
            return defaultName;
        }
        else if (PrefsManager.getInstance().getString(context, "language").equals("zh"))
        {
            if (nameZh == null || nameZh.isEmpty())
            {
                return defaultName;
            }
            else
            {
                return nameZh;
            }
        }
        else if (PrefsManager.getInstance().getString(context, "language").equals("de"))
        {
            if (nameDe == null || nameDe.isEmpty())
            {
                return defaultName;
            }
            else
            {
                return nameDe;
            }
        }
        else if (PrefsManager.getInstance().getString(context, "language").equals("es"))
        {
            if (nameEs == null || nameEs.isEmpty())
            {
                return defaultName;
            }
            else
            {
                return nameEs;
            }
        }
        else if (PrefsManager.getInstance().getString(context, "language").equals("fr"))
        {
            if (nameFr == null || nameFr.isEmpty())
            {
                return defaultName;
            }
            else
            {
                return nameFr;
            }
        }
        else if (PrefsManager.getInstance().getString(context, "language").equals("it"))
        {
            if (nameIt == null || nameIt.isEmpty())
            {
                return defaultName;
            }
            else
            {
                return nameIt;
            }
        }

        return defaultName;
    }

    public String getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        // Returns Object's default class-name-and-hash form, not any of the name fields.
        return super.toString();
    }
}
