package app.home.tab;

/** A home tab badge text, addressed by the tab's router path. */
public class BadgeStringEvent {
    public final String router;
    public final String text;

    public BadgeStringEvent(String router, String text) {
        this.router = router;
        this.text = text;
    }
}
