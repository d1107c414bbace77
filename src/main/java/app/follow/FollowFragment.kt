/*
 * Shows one user relation list in a RecyclerView, with its mode taken from the "bundle_key_type"
 * argument. "fans" hides the search row, and "friends", "fans" or any other value picks the
 * empty-list text. onCreateView builds the binding by hand, and onActivityCreated then sets up the
 * adapter, empty view, listeners and LiveData observers before loadFollowList starts the request.
 * FollowEvent posts from the event bus flip the followed flag on matching adapter items in place;
 * registration happens in onActivityCreated and removal in onDestroy. The Filterable side filters
 * the users list by nickname and hands the result straight to the adapter.
 */
package app.follow

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.MixedItemAdapter
import base.BaseMvvmFragment
import eventbus.EventBusHolder
import org.greenrobot.eventbus.Subscribe
import app.http.RequestHelper
import app.ui.binding.FragmentFollowBinding
import app.ui.binding.LayoutLoadBinding
import app.ui.binding.LayoutNetworkBinding
import app.ui.dispatch.ViewClickListener
import com.blankj.utilcode.util.Utils
import com.lannelio.flame.R
import com.lannelio.flame.ui.follow.FollowViewModel
import com.lannelio.flame.utils.FollowManager
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.request.UserRelationReq
import com.lannelio.woodata.event.FollowEvent
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * Filterable lets the search watcher ask for one shared FollowFilter through getFilter.
 */
class FollowFragment : BaseMvvmFragment<FollowViewModel, FragmentFollowBinding>(), Filterable {
    lateinit var adapter: MixedItemAdapter
    /**
     * Unfiltered source for FollowFilter; it must be initialized before any filtering runs, and
     * onActivityCreated sets it to an empty list.
     */
    lateinit var users: MutableList<UserBean>
    @JvmField
    var filter: FollowFilter? = null

    /**
     * Read from the arguments in onActivityCreated and sent with the list request, so it must be
     * set before loadFollowList runs.
     */
    var type: String? = null

    override fun getFilter(): Filter {
        if (filter == null) {
            filter = FollowFilter()
        }
        return filter!!
    }

    inner class FollowFilter : Filter() {
        /**
         * Android runs this on a worker thread. A null or empty constraint returns users itself,
         * not a copy; otherwise the result is a new list of the users whose nickname contains the
         * constraint.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            if (TextUtils.isEmpty(constraint)) {
                results.values = users
                results.count = users.size
            } else {
                val filterList = mutableListOf<UserBean>()
                users.forEach {
                    // Both sides drop leading and trailing characters up to ' ' and are lowercased
                    // in the default locale, so the constraint "  Ann " matches the nickname
                    // "Joanna".
                    if (it.nickname.trim { ch -> ch <= ' ' }.lowercase(Locale.getDefault())
                            .contains(constraint.toString().trim { ch -> ch <= ' ' }.lowercase(Locale.getDefault()))
                    ) {
                        filterList.add(it)
                    }
                }
                results.values = filterList
                results.count = filterList.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the main thread and replaces the adapter's whole list with the filter's
            // result, whether that result is the full list or the matches.
            adapter.setList(results.values as MutableList<UserBean>?)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getFollowEvent(event: FollowEvent) {
        // An event may arrive before onActivityCreated creates the adapter, and an empty list has
        // nothing to update.
        if (::adapter.isInitialized && adapter.data.size != 0) {
            for (userBean in adapter.data as List<UserBean>) {
                if (userBean.userStringId == event.userStringId) {
                    // Every item with the event's id is updated: followed becomes true only for
                    // FOLLOW_TYPE, and any other event type sets it to false.
                    userBean.followed = (event.type == FollowEvent.FOLLOW_TYPE)
                }
            }
            // Redraws all rows, because the loop does not record which positions changed.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument bundle throws here, so the fragment needs the Bundle that newInstance
        // sets.
        type = arguments!!.getString("bundle_key_type")
        adapter = MixedItemAdapter(1)
        binding.rvFollow.layoutManager = LinearLayoutManager(context)
        binding.rvFollow.adapter = adapter
        binding.llSearch.visibility = if (type!! == "fans") View.GONE else View.VISIBLE
        val emptyView = View.inflate(context, R.layout.empty_index_follow, null)
        val tvTitle = emptyView.findViewById<TextView>(R.id.tv_title)
        if (type == "friends") {
            tvTitle.setText(R.string.no_mutually)
        } else if (type == "fans") {
            tvTitle.setText(R.string.no_fans)
        } else {
            tvTitle.setText(R.string.empty_index_follow)
        }

        // put the empty view into the adapter's empty layout, creating that layout on first use
        adapter.setEmptyView(emptyView)

        // Only taps on these two child ids reach the child click listener set below.
        adapter.addChildClickViewIds(R.id.tv_un_follow, R.id.tv_follow)
        adapter.setOnItemChildClickListener(FollowListObserver(this))
        adapter.setOnItemClickListener(FollowItemClickListener(this))

        binding.etSearch.addTextChangedListener(SearchTextWatcher(this))
        loadFollowList()

        users = mutableListOf()

        viewModel.users.observe(viewLifecycleOwner, FollowListObserver(this))
        viewModel.errors.observe(viewLifecycleOwner, FollowItemClickListener(this))

        binding.llNetwork.root.setOnClickListener( ViewClickListener(this,3))

        // register with the event bus only if not registered yet
        val eventBus = EventBusHolder.get()
        // The check on the bus instance keeps a second run of this method from registering again,
        // because EventBus throws when the same subscriber registers twice.
        val registered = synchronized(eventBus) {
            eventBus.isRegistered(this)
        }
        if (!registered) {
            EventBusHolder.get().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each lookup first stores its id, so if a view is missing the exception names the first
        // one lacking, in the order et_search, ll_content, ll_load, ll_network, ll_search,
        // rv_follow.
        val view = inflater.inflate(R.layout.fragment_follow, container, false)
        var id = R.id.et_search
        val etSearch = ViewBindings.findChildViewById(view, R.id.et_search) as EditText?
        if (etSearch != null) {
            id = R.id.ll_content
            val llContent = ViewBindings.findChildViewById(view, R.id.ll_content) as LinearLayout?
            if (llContent != null) {
                id = R.id.ll_load
                val loadView = ViewBindings.findChildViewById<View>(view, R.id.ll_load)
                if (loadView != null) {
                    val llLoad = LayoutLoadBinding.bind(loadView)
                    id = R.id.ll_network
                    val networkView = ViewBindings.findChildViewById<View>(view, R.id.ll_network)
                    if (networkView != null) {
                        val llNetwork = LayoutNetworkBinding.bind(networkView)
                        id = R.id.ll_search
                        val llSearch = ViewBindings.findChildViewById(view, R.id.ll_search) as LinearLayout?
                        if (llSearch != null) {
                            id = R.id.rv_follow
                            val rvFollow = ViewBindings.findChildViewById(view, R.id.rv_follow) as RecyclerView?
                            if (rvFollow != null) {
                                // The root must be a LinearLayout; any other root type throws
                                // ClassCastException.
                                val binding = FragmentFollowBinding(
                                    view as LinearLayout,
                                    etSearch,
                                    llContent,
                                    llLoad,
                                    llNetwork,
                                    llSearch,
                                    rvFollow
                                )
                                // Stored in the base class field that onActivityCreated, onPause
                                // and loadFollowList read through binding.
                                this.binding = binding
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed by the key this fragment's toString() gives.
        FollowManager.getInstance().removeListeners(toString())
        EventBusHolder.get().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        val searchView: View = binding.etSearch
        // "input_method" is the input method service name; closing the keyboard from the search
        // field's window when the fragment pauses keeps it from staying open.
        val inputMethodManager = Utils.getApp().getSystemService("input_method") as InputMethodManager?
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchView.windowToken, 0)
        }
    }

    companion object {

        const val DEFAULT_MODE = 0
        /**
         * The type stored here under "bundle_key_type" is what onActivityCreated reads back.
         */
        fun newInstance(type: String?): FollowFragment {
            val fragment =
                FollowFragment()
            val bundle = Bundle()
            bundle.putString("bundle_key_type", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    fun loadFollowList() {
        // The load layout is shown before the request. The response goes to a FollowHttpListener
        // that is given this fragment's view model.
        binding.llLoad.container.visibility = View.VISIBLE
        RequestHelper.requestList("/6OBrfRkt0gAmzTYDPL6qHQ==/n2WNIUkJdM2GKYcc_-CW5w==", UserRelationReq(1, Int.MAX_VALUE,type), UserBean::class.java, FollowHttpListener(viewModel))
    }

}
