package marvel.media.bestringtone2018.splash.model;

/**
 * One promoted app: its name, the URL of its icon and the link that opens it.
 */
public class AppList {
    private String name;
    private String icon;
    private String link;

    public AppList(String name, String icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
