/*
 * Base for blurred dialog fragments. A subclass sets dialogLayoutId and calls setBurParam before
 * super.onAttach, and onAttach then copies the blur settings out of the arguments. onCreateDialog
 * builds a styled Dialog, inflates the layout and hands it to initDialogView before setting it as
 * the content. show adds the fragment to a FragmentManager under SHOW_TAG, and mDialog tracks the
 * current Dialog until it is dismissed.
 */
package com.melsatra.checkversion;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public abstract class InstaDialog extends SupportBlurDialogFragment {
    private static final String BUNDLE_KEY_BLUR_RADIUS = "bundle_key_blur_radius";
    private static final String BUNDLE_KEY_DOWN_SCALE_FACTOR = "bundle_key_down_scale_factor";
    private static final String BUNDLE_KEY_DIMMING = "bundle_key_dimming_effect";
    private static final String BUNDLE_KEY_DEBUG = "bundle_key_debug_effect";
    private static final String BUNDLE_KEY_BLURRED_ACTION_BAR = "bundle_key_blurred_action_bar";
    private static final String BUNDLE_KEY_USE_RENDERSCRIPT = "bundle_key_use_renderscript";
    public static final String SHOW_TAG = "active";
    private int mRadius;
    private float mDownScaleFactor;
    private boolean mDimming;
    private boolean mDebug;
    private boolean mBlurredActionBar;
    private boolean mUseRenderScript;

    protected int dialogLayoutId;

    public Dialog getmDialog() {
        return mDialog;
    }

    protected Dialog mDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments must already hold the bundle from setBurParam; without it, bundle is null
        // and the reads below throw NullPointerException.
        Bundle bundle = getArguments();
        mRadius = bundle.getInt(BUNDLE_KEY_BLUR_RADIUS);
        mDownScaleFactor = bundle.getFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR);
        mDimming = bundle.getBoolean(BUNDLE_KEY_DIMMING);
        mDebug = bundle.getBoolean(BUNDLE_KEY_DEBUG);
        mBlurredActionBar = bundle.getBoolean(BUNDLE_KEY_BLURRED_ACTION_BAR);
        mUseRenderScript = bundle.getBoolean(BUNDLE_KEY_USE_RENDERSCRIPT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.InstaDialogStyle);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the reference on dismiss makes getmDialog return null once the dialog
                // is gone.
                mDialog = null;
            }
        });
        mDialog.setCanceledOnTouchOutside(false);

        // The subclass has to set dialogLayoutId before this runs. initDialogView runs before
        // setContentView, so the views are bound before the dialog shows them.
        View view = LayoutInflater.from(getActivity()).inflate(dialogLayoutId, null);
        initDialogView(view);
        mDialog.setContentView(view);
        return mDialog;
    }

    protected abstract void initDialogView(View view);

    public void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, SHOW_TAG);
        // commitAllowingStateLoss lets show be called after the activity has saved its state
        // without throwing, at the cost that the added fragment may be missing after a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Fixed blur settings: radius 20 and down-scale factor 4, with dimming, debug, blurred action
     * bar and RenderScript all off.
     */
    protected void setBurParam() {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_BLUR_RADIUS, 20);
        bundle.putFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR, 4);
        bundle.putBoolean(BUNDLE_KEY_DIMMING, false);
        bundle.putBoolean(BUNDLE_KEY_DEBUG, false);
        bundle.putBoolean(BUNDLE_KEY_BLURRED_ACTION_BAR, false);
        bundle.putBoolean(BUNDLE_KEY_USE_RENDERSCRIPT, false);
        setArguments(bundle);
    }
}
