package com.melsatra.pro.component.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog in the given style that shows the given layout.
 */
public class BaseDialog extends Dialog {

    private final int layoutResId;

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only in onCreate, so the dialog's views exist only after it has been
        // created, for example by show().
        setContentView(layoutResId);
    }
}
