/*
 * Holds one paging option for a list page: whether more items may be loaded, true until turned
 * off.
 */
package core.common.app.mvp.page;

/**
 * 分页设置，由 createPageHelper() 创建。Load-more is on unless a page turns it off.
 */
public class PageHelper {
    private boolean loadMoreEnabled = true;

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }
}
