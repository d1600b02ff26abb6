/*
 * Stand-in for the ExpandableLayout library (com.andexert.expandablelayout, not served by Maven
 * Central): only the members this app calls. A vertical layout whose first child is the header;
 * a tap on the header shows or hides the other children and tells the state listener.
 */
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    public interface OnStateListener {
        void expand();

        void collapse();
    }

    private boolean opened;
    private OnStateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opened) hide(); else show();
                }
            });
        }
        setContentVisibility(opened);
    }

    public void setOnStateListener(OnStateListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void show() {
        opened = true;
        setContentVisibility(true);
        if (listener != null) listener.expand();
    }

    public void hide() {
        opened = false;
        setContentVisibility(false);
        if (listener != null) listener.collapse();
    }

    private void setContentVisibility(boolean visible) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
