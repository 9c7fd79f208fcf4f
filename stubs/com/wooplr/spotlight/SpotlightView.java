// Stand-in for Spotlight's SpotlightView: a one-time overlay over the activity (a mask with a
// heading and a subheading next to the target view). Each usage id is shown once (ids remembered in
// SharedPreferences); a tap dismisses it and tells the listener, back dismisses it silently.
// Reveal, line and arc animations, the target's click and the dismiss delay are only accepted.
package com.wooplr.spotlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wooplr.spotlight.utils.SpotlightListener;

public class SpotlightView extends FrameLayout {

    private static final String PREFS = "spotlight_view_usage";

    private final TextView heading;
    private final TextView subHeading;
    private final LinearLayout texts;
    private View target;
    private String usageId;
    private SpotlightListener listener;
    private long introAnimationDuration;
    private long fadeinTextDuration;
    private boolean dismissOnTouch;
    private boolean dismissOnBackPress;

    public SpotlightView(Context context) {
        super(context);
        heading = new TextView(context);
        subHeading = new TextView(context);
        texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(24);
        texts.setPadding(padding, 0, padding, 0);
        texts.addView(heading);
        texts.addView(subHeading);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouch) {
                    dismiss();
                    if (listener != null) {
                        listener.onUserClicked(usageId);
                    }
                }
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && dismissOnBackPress) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        if (target != null && target.getHeight() > 0 && decor.getHeight() > 0) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            if (location[1] + target.getHeight() / 2 < decor.getHeight() / 2) {
                textParams.gravity = Gravity.TOP;
                textParams.topMargin = location[1] + target.getHeight() + dp(16);
            } else {
                textParams.gravity = Gravity.BOTTOM;
                textParams.bottomMargin = decor.getHeight() - location[1] + dp(16);
            }
        }
        addView(texts, textParams);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        setAlpha(0f);
        animate().alpha(1f).setDuration(introAnimationDuration);
        texts.setAlpha(0f);
        texts.animate().alpha(1f).setStartDelay(introAnimationDuration).setDuration(fadeinTextDuration);
    }

    private void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final SpotlightView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new SpotlightView(activity);
        }

        public Builder introAnimationDuration(long duration) {
            view.introAnimationDuration = duration;
            return this;
        }

        public Builder fadeinTextDuration(long duration) {
            view.fadeinTextDuration = duration;
            return this;
        }

        public Builder headingTvColor(int color) {
            view.heading.setTextColor(color);
            return this;
        }

        public Builder headingTvSize(int size) {
            view.heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            return this;
        }

        public Builder headingTvText(String text) {
            view.heading.setText(text);
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            view.subHeading.setTextColor(color);
            return this;
        }

        public Builder subHeadingTvSize(int size) {
            view.subHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            return this;
        }

        public Builder subHeadingTvText(String text) {
            view.subHeading.setText(text);
            return this;
        }

        /**
         * The mask here is a flat background over the whole window with no cut-out around the
         * target. The library leaves a spotlight hole over the target.
         */
        public Builder maskColor(int color) {
            view.setBackgroundColor(color);
            return this;
        }

        public Builder target(View target) {
            view.target = target;
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismissOnBackPress) {
            view.dismissOnBackPress = dismissOnBackPress;
            return this;
        }

        public Builder usageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            view.heading.setTypeface(typeface);
            view.subHeading.setTypeface(typeface);
            return this;
        }

        public Builder setListener(SpotlightListener listener) {
            view.listener = listener;
            return this;
        }

        public Builder enableRevealAnimation(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            return this;
        }

        public Builder lineAnimDuration(long duration) {
            return this;
        }

        public Builder lineAndArcColor(int color) {
            return this;
        }

        public Builder enableDismissAfterShown(boolean enable) {
            return this;
        }

        /** Shows the spotlight unless its usage id was shown before. */
        public SpotlightView show() {
            SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (view.usageId != null && preferences.getBoolean(view.usageId, false)) {
                return view;
            }
            if (view.usageId != null) {
                preferences.edit().putBoolean(view.usageId, true).apply();
            }
            view.show(activity);
            return view;
        }
    }
}
