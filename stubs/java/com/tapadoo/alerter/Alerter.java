/*
 * Stand-in for the Alerter library (com.tapadoo.android:alerter, not served by Maven Central): only
 * the members this app calls. The alert is a banner at the top of the activity's window; one shows
 * at a time, and it hides itself after three seconds unless its duration is infinite.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A bare TextView is added to or removed from the decor view at once, with no title, icon or slide
 * animation like the library's alert view has, so hide() takes it away immediately instead of
 * animating it out.
 */
public final class Alerter {

    private static final long DURATION_MS = 3000L;
    private static WeakReference<TextView> current = new WeakReference<>(null);

    private final Activity activity;
    private final TextView alert;
    private boolean infiniteDuration;

    private Alerter(Activity activity) {
        this.activity = activity;
        alert = new TextView(activity);
        alert.setBackgroundColor(Color.rgb(0x30, 0x3F, 0x9F));
        alert.setTextColor(Color.WHITE);
        alert.setPadding(32, 48, 32, 32);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(int textResId) {
        alert.setText(textResId);
        return this;
    }

    public Alerter setText(CharSequence text) {
        alert.setText(text);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        alert.setBackgroundColor(activity.getResources().getColor(colorResId, activity.getTheme()));
        return this;
    }

    public Alerter enableInfiniteDuration(boolean infiniteDuration) {
        this.infiniteDuration = infiniteDuration;
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        alert.setOnClickListener(listener);
        return this;
    }

    public void show() {
        hide();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = new WeakReference<>(alert);
        if (!infiniteDuration) {
            final TextView shown = alert;
            alert.postDelayed(new Runnable() {
                @Override
                public void run() {
                    remove(shown);
                }
            }, DURATION_MS);
        }
    }

    public static void hide() {
        remove(current.get());
    }

    public static boolean isShowing() {
        TextView alert = current.get();
        return alert != null && alert.getParent() != null;
    }

    private static void remove(TextView alert) {
        if (alert != null && alert.getParent() instanceof ViewGroup) {
            ((ViewGroup) alert.getParent()).removeView(alert);
        }
    }
}
