// Stand-in for Tapadoo's Alerter (com.tapadoo.alerter), which is not served in any version: shows the
// title and text in a simple banner at the top of the activity's content, on the chosen background
// colour, and removes it after the duration unless the duration is infinite.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Alerter {
    private static final Object BANNER_TAG = new Object();

    private final Activity activity;
    private String title;
    private String text;
    private boolean swipeToDismiss;
    private boolean infiniteDuration;
    private long duration = 3000;
    private int backgroundColorRes;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Alerter setText(String text) {
        this.text = text;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        swipeToDismiss = true;
        return this;
    }

    public Alerter enableInfiniteDuration(boolean infiniteDuration) {
        this.infiniteDuration = infiniteDuration;
        return this;
    }

    public Alerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    /** Replaces a banner this activity already shows. */
    public void show() {
        // Removal here, on timeout or swipe, is immediate, with none of the enter or exit
        // animations that Alerter plays.
        activity.runOnUiThread(this::addBanner);
    }

    private void addBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewWithTag(BANNER_TAG);
        if (old != null) {
            content.removeView(old);
        }

        final LinearLayout banner = new LinearLayout(activity);
        banner.setTag(BANNER_TAG);
        banner.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(pad, pad, pad, pad);
        if (backgroundColorRes != 0) {
            banner.setBackgroundColor(activity.getResources().getColor(backgroundColorRes, activity.getTheme()));
        }

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        banner.addView(titleView);

        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        banner.addView(textView);

        if (swipeToDismiss) {
            banner.setOnTouchListener(new View.OnTouchListener() {
                private float downX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawX() - downX) > v.getWidth() / 3f) {
                        content.removeView(v);
                    }
                    return true;
                }
            });
        }

        content.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (!infiniteDuration) {
            banner.postDelayed(() -> content.removeView(banner), duration);
        }
    }
}
