package app.home.tab;

/** A home tab badge flag (dot or "NEW"), addressed by the tab's router path. */
public class BadgeEvent {
    public final String router;
    public final boolean visible;

    public BadgeEvent(String router, boolean visible) {
        this.router = router;
        this.visible = visible;
    }
}
