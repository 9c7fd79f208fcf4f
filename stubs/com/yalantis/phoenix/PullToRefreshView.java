// Stand-in for Phoenix's PullToRefreshView: a FrameLayout around one scrolling child. Pulling the
// child down from its top past the trigger distance calls onRefresh; while refreshing the child
// stays lowered with a spinner above it until setRefreshing(false).
package com.yalantis.phoenix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullToRefreshView extends FrameLayout {

    private final int touchSlop;
    private final float triggerDistance;
    private final ProgressBar spinner;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float startY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
        // A plain ProgressBar stands in for the refresh art, whereas Phoenix draws its own
        // animated sun-and-city view above the list.
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        spinner.setTranslationY(triggerDistance * 0.2f);
        addView(spinner, new LayoutParams((int) (triggerDistance * 0.6f), (int) (triggerDistance * 0.6f),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** The one child besides the spinner: the list that is pulled. */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        View target = target();
        if (target != null) {
            // The list jumps straight to or from its lowered spot, whereas Phoenix animates the
            // move in both directions.
            target.setTranslationY(refreshing ? triggerDistance : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View target = target();
        if (!isEnabled() || refreshing || target == null || target.canScrollVertically(-1)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = event.getY() - startY > touchSlop;
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View target = target();
        if (target == null || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // half of the finger's travel, up to twice the trigger distance
                target.setTranslationY(Math.max(0, Math.min((event.getY() - startY) / 2, triggerDistance * 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean pulledFarEnough = event.getActionMasked() == MotionEvent.ACTION_UP
                        && target.getTranslationY() >= triggerDistance;
                setRefreshing(pulledFarEnough);
                if (pulledFarEnough && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
                return true;
            default:
                return true;
        }
    }
}
