/*
 * Stand-in for BlurDialogFragment (fr.tvbarthel.blurdialogfragment, not served by Maven Central):
 * only the members this app calls or overrides. A framework DialogFragment whose window dims what
 * lies behind it; the blur settings are the hooks subclasses override, read by nothing else here.
 */
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.DialogFragment;
import android.view.WindowManager;

public class BlurDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    protected boolean isRenderScriptEnable() {
        return false;
    }

    protected float getDownScaleFactor() {
        return 4f;
    }

    protected int getBlurRadius() {
        return 8;
    }

    protected boolean isActionBarBlurred() {
        return false;
    }
}
