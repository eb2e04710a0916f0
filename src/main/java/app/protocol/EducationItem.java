package app.protocol;

import android.text.TextUtils;

/**
 * One education resource of the catalogue (list 40892): its position, category and display data.
 * The three numbers after the index come from the entry's data1 digits (type, boot flag,
 * location).
 */
public class EducationItem {
    private final int index;
    private final int type;
    private final int bootFlag;
    private final int location;
    private final String name;
    private final String iconUrl;
    private final String url;
    private final String link;

    public EducationItem(int index, int type, int bootFlag, int location, String name, String iconUrl,
                         String url, String link, String description) {
        this.index = index;
        this.type = type;
        this.bootFlag = bootFlag;
        this.location = location;
        this.name = name;
        this.iconUrl = iconUrl;
        this.url = url;
        this.link = link;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public int getLocation() {
        return location;
    }

    /** A boot item opens an app; the others open their url. */
    public boolean isBootApp() {
        return bootFlag == 1;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public boolean hasLink() {
        return !TextUtils.isEmpty(link);
    }
}
