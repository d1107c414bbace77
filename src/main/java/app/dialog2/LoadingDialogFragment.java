/*
 * A dialog fragment that inflates the loading layout, binds it through TitleBarBinding and shows
 * an optional message as its title.
 */
package app.dialog2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.R;
import app.ui.binding.TitleBarBinding;

public class LoadingDialogFragment extends BaseDialog {

    public TitleBarBinding binding;
    /**
     * Must be set before the view is created. A null or empty message leaves the layout's own
     * title text in place.
     */
    public String message;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the dialog window to resize for the soft keyboard before the content is inflated.
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        binding = TitleBarBinding.bind(inflater.inflate(R.layout.dialog_loading, container, false));

        if (!TextUtils.isEmpty(message)) {
            binding.getTitle().setText(message);
        }

        return binding.getRootView();
    }
}
