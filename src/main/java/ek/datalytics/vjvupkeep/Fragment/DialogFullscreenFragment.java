/*
 * Shows a full-screen layout whose close button reports to an optional listener and then pops the
 * back stack. The request code and listener have to be set before the tap. An unset code is 0, and
 * the object passed back is always null.
 */
package ek.datalytics.vjvupkeep.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ek.datalytics.vjvupkeep.R;

/**
 * A full-screen panel that says the page could not be loaded. Close calls back and removes it.
 */
public class DialogFullscreenFragment extends Fragment {

    public interface CallbackResult {
        void sendResult(int requestCode, Object obj);
    }

    private int requestCode;
    private CallbackResult callbackResult;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fullscreen, container, false);
        root.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackResult != null) {
                    callbackResult.sendResult(requestCode, null);
                }
                // This pops the newest back stack entry, so the panel disappears only when it was
                // added as that entry.
                getFragmentManager().popBackStack();
            }
        });
        return root;
    }
}
