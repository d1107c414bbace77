package base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannelio.wooui.viewmodel.viewModelClassOf

/**
 * Fragment with a view model and a view binding. The view model (class VM, scoped to this
 * fragment) is made in onCreate; the subclass assigns binding in onCreateView.
 */
abstract class BaseMvvmFragment<VM : ViewModel, B : Any> : Fragment() {
    lateinit var binding: B
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelClass = viewModelClassOf(javaClass)
        if (viewModelClass != null) {
            @Suppress("UNCHECKED_CAST")
            viewModel = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            ).get(viewModelClass) as VM
        }
    }
}
