// Stand-in for nopaginate's OnLoadMoreListener: called when the list needs its next page.
package ru.alexbykov.nopaginate.callback;

public interface OnLoadMoreListener {
    void onLoadMore();
}
