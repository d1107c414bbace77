package app.base;

import androidx.fragment.app.Fragment;

import com.lannelio.wooui.activity.BaseWooActivity;

/**
 * Common base of the app's plain (non view-model) fragments.
 */
public abstract class BaseFragment extends Fragment {
    /** Id of the view that hosts this fragment, set by the screen that adds it. */
    public int containerId;

    /** Hides the host screen's loading dialog (and drops a pending show). */
    public void dismissLoading() {
        if (getActivity() instanceof BaseWooActivity) {
            ((BaseWooActivity) getActivity()).hideLoading();
        }
    }
}
