package android.databinding.generated.callback;

/**
 * The click callback that the binding classes create for click expressions: it hands each click to
 * its binding with the source id that tells which view's expression runs.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // The source id travels with each click, so one Listener can serve several views and pick
        // the expression to run by id.
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
