package com.lannelio.flame.ui.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lannelio.flame.R;

import app.callbacks.ClickDispatcher;
import app.ui.dispatch.ViewClickListener;
import dialog.HintDialogBinding;

/**
 * Hint dialog of the match screens (layout hint_dialog): a message with cancel and OK. The texts
 * are set on the fields before show; binding is null until the view exists. OK finishes the
 * listener's match screen, if there is one, and closes the dialog; cancel only closes it.
 */
public class MatchDialog extends DialogFragment {
    public int messageRes;
    public int okRes = R.string.ok;
    public int cancelVisibility = View.VISIBLE;
    @Nullable
    public HintDialogBinding binding;
    public MatchListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hint_dialog, container, false);
        binding = HintDialogBinding.bind(view);
        if (messageRes != 0) {
            binding.contentText.setText(messageRes);
        }
        binding.okText.setText(okRes);
        binding.cancelText.setVisibility(cancelVisibility);
        binding.okText.setOnClickListener(new ViewClickListener(this, 8));
        binding.cancelText.setOnClickListener(new ClickDispatcher(this, 7));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Who opened the dialog. */
    public interface MatchListener {
    }
}
