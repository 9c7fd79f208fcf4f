// Stand-in for Zoomy: pinch on a registered view scales it (1x to 4x) about the fingers' focus,
// and it springs back to its normal size when the fingers are lifted.
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Zooms a registered view by scaling the view itself between 1x and 4x about the pinch focus, and
 * snaps it back to 1x at once on lift or cancel, whereas the Zoomy library zooms a copy drawn over
 * the screen and can animate its return.
 */
public final class Zoomy {

    private static final float MAX_SCALE = 4f;

    private Zoomy() {
    }

    public static class Builder {
        private final Activity activity;
        private View target;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public void register() {
            final View view = target;
            final ScaleGestureDetector detector = new ScaleGestureDetector(activity,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float scale = Math.max(1f, Math.min(view.getScaleX() * detector.getScaleFactor(), MAX_SCALE));
                            view.setPivotX(detector.getFocusX());
                            view.setPivotY(detector.getFocusY());
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                            return true;
                        }
                    });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getPointerCount() > 1 && v.getParent() != null) {
                        // keep a pager from taking a pinch as a swipe
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    detector.onTouchEvent(event);
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                    }
                    return true;
                }
            });
        }
    }
}
