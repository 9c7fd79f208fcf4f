// Stand-in for nopaginate's NoPaginate: asks its OnLoadMoreListener for the next page when the
// list is scrolled to within the trigger threshold of its end, and once when bound to a short list.
// Loading, error and no-more-items states gate the requests; loading and error show the custom
// items as a footer row (the list's adapter is wrapped), and the error item's repeat loads again.
package ru.alexbykov.nopaginate.paginate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.callback.OnRepeatListener;
import ru.alexbykov.nopaginate.item.ErrorItem;
import ru.alexbykov.nopaginate.item.LoadingItem;

public class NoPaginate {

    private final RecyclerView recyclerView;
    private final OnLoadMoreListener onLoadMoreListener;
    private final int loadingTriggerThreshold;
    private WrapperAdapter wrapperAdapter;
    private boolean loading;
    private boolean error;
    private boolean noMoreItems;
    private boolean bound = true;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore();
        }
    };

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    // posted, since a scroll callback may run while the list is computing its layout
    private final Runnable footerRunnable = new Runnable() {
        @Override
        public void run() {
            if (bound && wrapperAdapter != null) {
                wrapperAdapter.setFooter(error ? WrapperAdapter.TYPE_ERROR
                        : loading && !noMoreItems ? WrapperAdapter.TYPE_LOADING : WrapperAdapter.FOOTER_NONE);
            }
        }
    };

    private NoPaginate(Builder builder) {
        recyclerView = builder.recyclerView;
        onLoadMoreListener = builder.onLoadMoreListener;
        loadingTriggerThreshold = builder.loadingTriggerThreshold;
        if (recyclerView.getAdapter() != null) {
            wrapperAdapter = new WrapperAdapter(recyclerView.getAdapter(), builder.loadingItem, builder.errorItem,
                    new OnRepeatListener() {
                        @Override
                        public void onClickRepeat() {
                            showError(false);
                            requestMore();
                        }
                    });
            recyclerView.setAdapter(wrapperAdapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.post(checkRunnable);
    }

    public static Builder with(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public void showLoading(boolean show) {
        boolean wasLoading = loading;
        loading = show;
        recyclerView.post(footerRunnable);
        if (wasLoading && !show) {
            recyclerView.post(checkRunnable);
        }
    }

    public void showError(boolean show) {
        boolean wasError = error;
        error = show;
        recyclerView.post(footerRunnable);
        if (wasError && !show) {
            recyclerView.post(checkRunnable);
        }
    }

    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
        recyclerView.post(footerRunnable);
    }

    /** Stops paginating and gives the list its own adapter back. */
    public void unbind() {
        bound = false;
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.removeCallbacks(checkRunnable);
        recyclerView.removeCallbacks(footerRunnable);
        if (wrapperAdapter != null) {
            wrapperAdapter.detach();
            if (recyclerView.getAdapter() == wrapperAdapter) {
                recyclerView.setAdapter(wrapperAdapter.inner);
            }
        }
    }

    private void checkLoadMore() {
        if (!bound || loading || error || noMoreItems
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (total == 0 || (lastVisible != RecyclerView.NO_POSITION
                && total - 1 - lastVisible <= loadingTriggerThreshold)) {
            requestMore();
        }
    }

    private void requestMore() {
        if (onLoadMoreListener != null) {
            showLoading(true);
            onLoadMoreListener.onLoadMore();
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private OnLoadMoreListener onLoadMoreListener;
        private int loadingTriggerThreshold;
        private LoadingItem loadingItem;
        private ErrorItem errorItem;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
            return this;
        }

        public Builder setLoadingTriggerThreshold(int loadingTriggerThreshold) {
            this.loadingTriggerThreshold = loadingTriggerThreshold;
            return this;
        }

        public Builder setCustomErrorItem(ErrorItem errorItem) {
            this.errorItem = errorItem;
            return this;
        }

        public Builder setCustomLoadingItem(LoadingItem loadingItem) {
            this.loadingItem = loadingItem;
            return this;
        }

        public NoPaginate build() {
            return new NoPaginate(this);
        }
    }
}
