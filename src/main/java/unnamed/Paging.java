package unnamed;

/**
 * Pagination entity class
 */
public class Paging {

    /**
     * Plain holder for pagination state; nothing here checks that page or totalPages are
     * positive, so callers own those ranges.
     */
    private int page;
    private boolean loading;
    private int totalPages;

    public Paging(int page, boolean loading, int totalPages) {
        this.page = page;
        this.loading = loading;
        this.totalPages = totalPages;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getPage() {
        return page;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
