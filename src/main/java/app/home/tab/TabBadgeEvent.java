package app.home.tab;

/** A home tab badge count, addressed by the tab's router path. */
public class TabBadgeEvent {
    public final String router;
    public final int badgeNum;

    public TabBadgeEvent(String router, int badgeNum) {
        this.router = router;
        this.badgeNum = badgeNum;
    }
}
