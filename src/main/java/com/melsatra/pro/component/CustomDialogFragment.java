/*
 * A dialog with a blurred background whose body is a layout chosen on each show call. show records
 * the layout id, and onCreateDialog inflates that layout and wires its confirm and cancel buttons
 * to the listener. The layout id survives recreation through the saved-state bundle. The listener
 * is not saved, so after recreation it stays null and clicks are ignored until it is set again.
 */
package com.melsatra.pro.component;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.melsatra.pro.R;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

public class CustomDialogFragment extends BlurDialogFragment {

    private static final String KEY_RES_ID = "CustomDialogFragment.resId";

    private int mResId;
    private OnClickButtonListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to the current field value if the key is missing. On a recreated fragment
            // the field has been reset to 0, so the bundle is its only source.
            mResId = savedInstanceState.getInt(KEY_RES_ID, mResId);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.activity_translucent);
        // The inflated layout must contain active_btn and cancel_btn. If it does not, findViewById
        // returns null and setting the click listener throws.
        View view = LayoutInflater.from(getActivity()).inflate(mResId, null);
        view.findViewById(R.id.active_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveButtonClick();
                }
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNegativeButtonClick();
                }
            }
        });
        // Touches outside the dialog do not close it, so only the buttons and the back key end the
        // interaction.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts once per back press. Only the key release with a repeat count of 0
                // counts, so the key-down event and auto-repeats are ignored.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && event.getRepeatCount() == 0) {
                    if (mListener != null) {
                        mListener.onNegativeButtonClick();
                    }
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs after the listener is told.
                return false;
            }
        });
        dialog.show();
        return dialog;
    }

    public void show(FragmentManager fragmentManager, String tag, int resId) {
        // This must be set before the inherited show, because onCreateDialog inflates whatever
        // mResId holds at that moment. Calling the inherited show(FragmentManager, String)
        // directly would leave it at 0.
        mResId = resId;
        super.show(fragmentManager, tag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_RES_ID, mResId);
    }

    @Override
    protected boolean isRenderScriptEnable() {
        return true;
    }

    @Override
    protected float getDownScaleFactor() {
        // The background is scaled down by a factor of 20 before being blurred with radius 5. This
        // keeps the blur cheap while giving a soft result.
        return 20f;
    }

    @Override
    protected int getBlurRadius() {
        return 5;
    }

    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }


    public interface OnClickButtonListener {
        void onNegativeButtonClick();

        void onPositiveButtonClick();
    }

    public void setOnClickButtonListener(OnClickButtonListener listener){
        mListener = listener;
    }
}
