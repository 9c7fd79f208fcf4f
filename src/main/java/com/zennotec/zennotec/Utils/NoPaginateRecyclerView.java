/*
 * A RecyclerView that drives endless scrolling through the NoPaginate library and owns a Volley
 * RequestQueue that runs only while the view is attached. setValue must be called first, because
 * it builds the NoPaginate binding that setRefreshing, onLoadMore and setAnotherPaginate use. When
 * the library asks for more, onLoadMore waits 1.5 seconds, then either increments the page counter
 * and asks the listener to load, or reports an offline error. The caller hands each server
 * response to setAnotherPaginate, which either re-arms loading or marks the end of data; the
 * request flag blocks a new page until that happens.
 */
package com.zennotec.zennotec.Utils;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.paginate.NoPaginate;

public class NoPaginateRecyclerView extends RecyclerView implements OnLoadMoreListener {
    private final Context context;
    private final RequestQueue requestQueue;


    /**
     * Page counter passed to the listener; it starts at 0 and the first loaded page is 1.
     */
    private int count_request = 0;
    private boolean request;
    private NoPaginate noPaginate;


    private Map<String, String> map;
    private String api;
    private int method;


    public NoPaginateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        requestQueue = Volley.newRequestQueue(context);
        this.count_request = 0;
        request = true;
    }



    // The queue's threads run only while the list is on a window
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestQueue.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        requestQueue.stop();
    }

    /**
     * Unbinding stops load-more callbacks until setValue binds the list again.
     */
    public void setRefreshing(int refreshValue) {
        noPaginate.unbind();
        request = true;
    }





    private noPaginateListener noPaginateListener;


    public void setOnPaginateListener(NoPaginateRecyclerView.noPaginateListener noPaginateListener) {
        this.noPaginateListener = noPaginateListener;
    }

    public interface noPaginateListener {
        void loadMore(int count_request, boolean firstLoad);
    }

    /**
     * value is the loading trigger threshold handed to NoPaginate; this also resets the counter so
     * paging starts over from page 1.
     */
    public void setValue(int value) {
        this.count_request = 0;
        request = true;
        noPaginate = NoPaginate.with(this)
                .setOnLoadMoreListener(this)
                .setLoadingTriggerThreshold(value)
                .setCustomErrorItem(new CustomErrorItem())
                .setCustomLoadingItem(new CustomLoadingItem())
                .build();

        noPaginate.setNoMoreItems(false);
        noPaginate.showLoading(false);
        noPaginate.showError(false);

    }




    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo networkInfo = MyUtils.networkInfo(context);
                if (networkInfo != null && networkInfo.isConnected()) {
                    // While a page is still awaited, request is false and further triggers are
                    // ignored.
                    if (request) {

                        loadData();

                    }
                } else {

                    // Offline: the listener gets the unchanged counter with firstLoad false, and
                    // the error item replaces the loading item.
                    noPaginateListener.loadMore(count_request, false);
                    noPaginate.showError(true);
                    noPaginate.showLoading(false);

                }

            }
        }, 1500);
    }

    private void loadData() {
        count_request++;
        // Cleared before the callback so that another trigger cannot start a duplicate page.
        request = false;
        noPaginateListener.loadMore(count_request, true);
    }




    public void setAnotherPaginate(String response) {
        // A blank, "[]" or "{}" response ends pagination, and request stays false so no further
        // page is requested.
        if (response.trim().equals("") || response.trim().equals("[]") || response.trim().equals("{}")) {

            noPaginate.setNoMoreItems(true);

        } else {

            noPaginate.showLoading(false);
            noPaginate.showError(false);
            // Only a non-empty response re-arms the next load.
            request = true;
        }
    }


}
