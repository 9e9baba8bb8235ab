package unnamed;

/**
 * Pagination entity class
 */
public class Paging {

    /**
     * Plain holder for pagination state; nothing here checks that page or pageSize are positive,
     * so callers own those ranges.
     */
    private int page;
    private boolean hasMore;
    private int pageSize;

    public Paging(int page, boolean hasMore, int pageSize) {
        this.page = page;
        this.hasMore = hasMore;
        this.pageSize = pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getPage() {
        return page;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
