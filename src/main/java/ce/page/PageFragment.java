package ce.page;

/**
 * A native content page that its host activity can ask to refresh.
 */
public interface PageFragment {
    void refresh();
}
