/*
 * Tracks a paged view's current and previous page, a saved mark, drag anchor, offsets and a
 * zoom-derived page size. A drag starts with startDrag, each move goes to drag, which turns
 * pointer deltas into offset changes through scrollBy, and endDrag finishes it. setCurrentPage
 * keeps the prior page so the crossing checks detect a transition on the step where it happens.
 */
package app.reader.page;

import android.graphics.PointF;

/**
 * Holds paging and drag state.
 */
public class PageState {
    public float offsetX;
    public float offsetY;
    public int pageCount;
    /**
     * Either derived as pageCount times zoom, or set directly by setPageSize, which recomputes
     * zoom instead.
     */
    public int pageSize = 0;
    public float zoom = 1.2F;
    public float yScale = 1.7F;
    /**
     * Last pointer position; each drag measures its delta from here.
     */
    public PointF anchor = new PointF();

    public boolean dragging = false;
    public int currentPage = 0;
    public int previousPage = 0;
    public int pageMark = 0;
    public int dragStartPage = 0;
    /**
     * Any negative value, including the default -1, means no override.
     */
    public int pageCountOverride = -1;

    public void startDrag(float x, float y) {
        dragging = true;
        // The page at touch-down feeds hasPageChanged, and resetting the anchor makes the first
        // drag delta start from the touch point.
        dragStartPage = currentPage;
        anchor.set(x, y);
    }

    public void endDrag() {
        dragging = false;
    }

    public void copyFrom(PageState other) {
        // Copies only these three fields; pageSize is not recomputed, and offsets, zoom, mark and
        // drag state stay as they were.
        currentPage = other.currentPage;
        previousPage = other.previousPage;
        pageCount = other.pageCount;
    }

    /**
     * setCurrentPage calls this with the new page as w and the old page as h.
     */
    public void onSizeChanged(int w, int h) {
        // default no-op
    }

    public final void setCurrentPage(int cur) {
        // The old page must be captured before overwriting; setting the same page twice makes both
        // equal, so no crossing check fires.
        previousPage = currentPage;
        currentPage = cur;
        onSizeChanged(currentPage, previousPage);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void setPageCount(int pages) {
        pageCount = pages;
        // Ten pages at the default zoom of 1.2 give a pageSize of 12.
        updatePageSize();
    }

    public final void drag(float x, float y) {
        // With the anchor at (100, 50), moving to (110, 84) gives dx 10 and dy 34, so offsetY
        // grows by 20 at yScale 1.7.
        scrollBy(x, y, x - anchor.x, y - anchor.y);
        anchor.set(x, y);
    }

    public void scrollBy(float x, float y, float dx, float dy) {
        // Adds to the offset; dy is divided by yScale, so 17 at 1.7
        // gives 10.
        setOffset(offsetX + dx, offsetY + dy / yScale);
    }

    public boolean isNegative(int val) {
        return val < 0;
    }

    public void markLastPage() {
        // Saves the current page for hasReachedMark to compare against later.
        pageMark = currentPage;
    }

    public int getVisiblePageCount() {
        // With an override of 3, 3 is returned even for 10 pages; an override of 0 returns 0.
        return pageCountOverride < 0 ? pageCount : pageCountOverride;
    }

    public void setVisiblePageCount(int val) {
        pageCountOverride = val;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setZoom(float val) {
        zoom = val;
        // The product is truncated: 7 pages at zoom 1.2 give 8.4, so 8.
        pageSize = (int) ((float) pageCount * zoom);
    }

    public void setPageSize(int size) {
        // Ten pages with size 5 give zoom 2.0; a size of 0 gives an infinite zoom, or NaN when
        // pageCount is also 0.
        zoom = (float) pageCount * 1.0F / (float) size;
        pageSize = size;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getZoom() {
        return zoom;
    }

    public float getYScale() {
        return yScale;
    }

    public void setYScale(float val) {
        yScale = val;
    }

    public boolean hasReachedMark() {
        return currentPage >= pageMark;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isOnPage(int page) {
        return currentPage == page;
    }

    public boolean isAtStart() {
        return currentPage == 0;
    }

    public boolean isPageFull() {
        // Compares the page index with pageSize, not pageCount.
        return currentPage >= getPageSize();
    }

    public boolean isPastStart() {
        return currentPage > 0;
    }

    public boolean isPastVisible() {
        return currentPage > getVisiblePageCount();
    }

    public boolean hasCrossedLastPage() {
        // True only on the step that reaches pageCount: with 5 pages, moving from 4 to 5 is true,
        // while moving from 5 to 6 is false.
        if (previousPage < pageCount && currentPage >= pageCount) {
            return true;
        }
        return false;
    }

    public boolean hasCrossedPageSize() {
        // Same crossing test as above, against pageSize.
        return previousPage < getPageSize() && currentPage >= getPageSize();
    }

    public boolean isEnteringStart() {
        // Entering means moving off page 0; leaving below means arriving at 0 from any other page.
        return previousPage == 0 && isPastStart();
    }

    public boolean isLeavingStart() {
        return previousPage != 0 && isAtStart();
    }

    public boolean isDragging() {
        return dragging;
    }

    public int getPreviousPage() {
        return previousPage;
    }

    public boolean hasPageChanged() {
        // Compares with the page at drag start, not previousPage, so moving away and back within
        // one drag reports no change.
        return currentPage != dragStartPage;
    }

    public void updatePageSize() {
        // Applies the current zoom to pageCount, truncating as setZoom does, without changing
        // zoom.
        pageSize = (int) ((float) pageCount * zoom);
    }

}
