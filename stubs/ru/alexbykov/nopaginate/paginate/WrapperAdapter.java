// Part of the nopaginate stand-in: wraps the list's own adapter and adds one footer row, the
// loading item or the error item, after the list's rows while NoPaginate shows that state.
package ru.alexbykov.nopaginate.paginate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnRepeatListener;
import ru.alexbykov.nopaginate.item.ErrorItem;
import ru.alexbykov.nopaginate.item.LoadingItem;

class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int FOOTER_NONE = 0;
    static final int TYPE_LOADING = Integer.MAX_VALUE - 1;
    static final int TYPE_ERROR = Integer.MAX_VALUE - 2;

    @SuppressWarnings("rawtypes")
    final RecyclerView.Adapter inner;
    private final LoadingItem loadingItem;
    private final ErrorItem errorItem;
    private final OnRepeatListener onRepeatListener;
    private int footer = FOOTER_NONE;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("rawtypes")
    WrapperAdapter(RecyclerView.Adapter inner, LoadingItem loadingItem, ErrorItem errorItem,
                   OnRepeatListener onRepeatListener) {
        this.inner = inner;
        this.loadingItem = loadingItem;
        this.errorItem = errorItem;
        this.onRepeatListener = onRepeatListener;
        inner.registerAdapterDataObserver(observer);
    }

    void detach() {
        inner.unregisterAdapterDataObserver(observer);
    }

    /** FOOTER_NONE, TYPE_LOADING or TYPE_ERROR; a state without its item shows nothing. */
    void setFooter(int footer) {
        if (footer == TYPE_LOADING && loadingItem == null || footer == TYPE_ERROR && errorItem == null) {
            footer = FOOTER_NONE;
        }
        if (this.footer != footer) {
            this.footer = footer;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (footer == FOOTER_NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? footer : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return loadingItem.onCreateViewHolder(parent, viewType);
        } else if (viewType == TYPE_ERROR) {
            return errorItem.onCreateViewHolder(parent, viewType);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LOADING) {
            loadingItem.onBindViewHolder(holder, position);
        } else if (viewType == TYPE_ERROR) {
            errorItem.onBindViewHolder(holder, position, onRepeatListener);
        } else {
            inner.onBindViewHolder(holder, position);
        }
    }
}
