/*
 * Stand-in for SupportBlurDialogFragment (fr.tvbarthel.blurdialogfragment, not served by Maven
 * Central): only the members this app calls or overrides. A support-library DialogFragment whose
 * window dims what lies behind it.
 */
package fr.tvbarthel.lib.blurdialogfragment;

import android.support.v4.app.DialogFragment;
import android.view.WindowManager;

public class SupportBlurDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
