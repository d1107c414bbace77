package app.base;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's plain (non view-model) fragments.
 */
public abstract class BaseFragment extends Fragment {
}
