package base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.lannelio.woodata.entities.ErrorData
import com.lannelio.wooui.activity.BaseWooActivity
import com.lannelio.wooui.viewmodel.TViewModel

/**
 * Fragment over a TViewModel: once the view exists it calls setupViews, then hands every result
 * the view model posts to data to onDataLoaded (as T) and every failure to onLoadFailed.
 */
abstract class WooBaseFragment<VM : TViewModel<*>, B : Any, T> : BaseMvvmFragment<VM, B>() {

    open fun setupViews() {}

    open fun onDataLoaded(data: T) {}

    open fun onLoadFailed(data: ErrorData<*>) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        @Suppress("UNCHECKED_CAST")
        viewModel.data.observe(viewLifecycleOwner, Observer { onDataLoaded(it as T) })
        viewModel.errorData.observe(viewLifecycleOwner, Observer { onLoadFailed(it) })
    }

    /**
     * Hides the host screen's loading dialog.
     */
    fun hideLoading() {
        (activity as? BaseWooActivity)?.hideLoading()
    }
}
