package app.banner;

/**
 * An apply banner from the basic config: text, picture and link.
 */
public class PopupItem {
    public String text;
    public String pic;
    public String link;
}
