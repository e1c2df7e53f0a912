package ce.stats;

/**
 * Descriptions of the pages that statistics count.
 */
public final class PageStats {

    private PageStats() {
    }

    /** A page, by name. */
    public static class PageInfo {
        public final String name;

        public PageInfo(String name) {
            this.name = name;
        }
    }

    /** A page named after its class. */
    public static class ClassPageInfo extends PageInfo {
        public ClassPageInfo(String className) {
            super(className);
        }
    }
}
