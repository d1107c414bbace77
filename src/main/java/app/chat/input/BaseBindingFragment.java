/*
 * Base fragment that holds a view binding, a shared main-thread handler and a destroyed flag, and
 * calls initViews once the view exists so subclasses can set up their widgets.
 */
package app.chat.input;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.base.BaseFragment;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseFragment {
    /**
     * Created with the no-argument Handler constructor when the class loads, so it uses that
     * thread's looper; other classes post delayed work on it.
     */
    public static final Handler mainHandler = new Handler();
    public VB binding;
    public boolean destroyed;
    public int pageIndex;

    public void initViews() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so later callbacks can check it; onActivityCreated sets it
        // back to false.
        this.destroyed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
