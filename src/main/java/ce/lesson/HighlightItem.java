package ce.lesson;

/**
 * A highlight or bright-performance entry of the replay, parsed with Gson from the page's JSON.
 */
public class HighlightItem {
}
