/*
 * Shows a list of nearby users, with separate loading, empty and network-error states.
 * onCreateView inflates the layout and builds the view binding by hand, and throws at once if a
 * required child view is absent. setupViews then wires the view-model observers, click handlers
 * and list adapter, and starts the first load. loadNearby shows the loading view and sends a list
 * request; the onDataLoaded and onLoadFailed hooks hide it and show the rows, the empty view or
 * the error view. The adapter is lateinit, so setupViews must run before any data arrives.
 */
package app.nearby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.NearbyAdapter
import base.WooBaseFragment
import app.http.RequestHelper
import app.ui.binding.FragmentNearbyBinding
import app.ui.loading.HotHeaderBinding
import app.ui.network.NetworkErrorBinding
import com.lannelio.flame.R
import com.lannelio.flame.ui.nearby.NearbyViewModel
import com.lannelio.woodata.entities.ErrorData
import com.lannelio.woodata.entities.NearbyBean
import com.lannelio.woodata.entities.request.NearbyRequest
import util.CountryItemClickListener

open class NearbyFragment: WooBaseFragment<NearbyViewModel, FragmentNearbyBinding, Any?>()
{
    lateinit var adapter: NearbyAdapter

    final override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View
    {
        // attachToRoot is false because the fragment returns this view for its host to attach.
        val root = inflater.inflate(R.layout.fragment_nearby, container, false)
        // id holds the ID of whichever view is being checked, so the exception below names the
        // first missing one; for example, if llt_network is absent, id is llt_network when the
        // throw is reached.
        var id = R.id.iv_empty
        // iv_empty and tv_title are only checked for presence; they are not stored in the binding.
        if ((ViewBindings.findChildViewById(root, R.id.iv_empty) as ImageView?) != null)
        {
            id = R.id.llt_loading
            val findViewById = ViewBindings.findChildViewById(root, R.id.llt_loading) as View?
            if (findViewById != null)
            {
                val loadingBinding = HotHeaderBinding.bind(findViewById)
                id = R.id.llt_network
                val findViewById1 = ViewBindings.findChildViewById(root, R.id.llt_network) as View?
                if (findViewById1 != null)
                {
                    val layout = findViewById1 as LinearLayout
                    val networkBinding = NetworkErrorBinding(layout, layout)
                    id = R.id.llt_nodata
                    val findViewById2 = ViewBindings.findChildViewById(root, R.id.llt_nodata) as LinearLayout?
                    if (findViewById2 != null)
                    {
                        id = R.id.rv_nearby
                        val findViewById3 = ViewBindings.findChildViewById(root, R.id.rv_nearby) as RecyclerView?
                        if (findViewById3 != null)
                        {
                            id = R.id.tv_title
                            if ((ViewBindings.findChildViewById(root, R.id.tv_title) as TextView?) != null)
                            {
                                // Reached only when all six views exist; the root must be a
                                // RelativeLayout or this cast throws.
                                binding = FragmentNearbyBinding((root as RelativeLayout), loadingBinding, networkBinding, findViewById2, findViewById3)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Any missing view ends here; getResourceName turns the numeric id into its full resource
        // name for the message.
        throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
        )
    }

    final override fun onDestroy()
    {
        super.onDestroy()
    }

    final override fun onDestroyView()
    {
        super.onDestroyView()
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and a
     * recreated view registers fresh ones. The empty view and the network-error view share the
     * same kind of click handler.
     */
    final override fun setupViews()
    {
        (viewModel as NearbyViewModel).helloLiveData.observe(
                viewLifecycleOwner,
                TouchBlockListener(this),
        )
        (viewModel as NearbyViewModel).errorLiveData.observe(
                viewLifecycleOwner,
                CountryItemClickListener(this),
        )
        (binding as FragmentNearbyBinding).nodata.setOnClickListener(IndexDrawerToggle(this))
        ((binding as FragmentNearbyBinding).network.rootLayout as LinearLayout).setOnClickListener(IndexDrawerToggle(this))
        (binding as FragmentNearbyBinding).rvNearby.layoutManager = LinearLayoutManager(context)
        // Must be assigned before loadNearby's results reach onDataLoaded, which calls setList on
        // this lateinit field.
        adapter = NearbyAdapter(this)
        // Child clicks fire only for the IDs registered here, and NearbyItemClickListener branches
        // on exactly these three.
        val array = intArrayOf(
                R.id.iv_nearby_sayhi,
                R.id.iv_nearby_send_msg,
                R.id.iv_nearby_videocall,
        )
        adapter.addChildClickViewIds(*array)
        adapter.setOnItemChildClickListener(NearbyItemClickListener(this))
        // Taps on a row outside those three children go to this item listener instead.
        adapter.setOnItemClickListener(TouchBlockListener(this))
        (binding as FragmentNearbyBinding).rvNearby.adapter = adapter
        loadNearby()
    }

    /**
     * A null list and an empty list both show the empty view, and the loading view is hidden in
     * every case.
     */
    final override fun onDataLoaded(data: Any?)
    {
        val result = data as List<NearbyBean>?
        (binding as FragmentNearbyBinding).loading.root.visibility = View.GONE
        if (result != null && result.size != 0)
            adapter.setList(result)
        else
            (binding as FragmentNearbyBinding).nodata.visibility = View.VISIBLE
    }

    /**
     * The error payload is not read; only the view states change.
     */
    final override fun onLoadFailed(data: ErrorData<*>)
    {
        (binding as FragmentNearbyBinding).loading.root.visibility = View.GONE
        ((binding as FragmentNearbyBinding).network.rootLayout as LinearLayout).visibility = View.VISIBLE
    }

    /**
     * Resets all three state views before each request, so a retry from the empty or error view
     * starts with only the loading view showing.
     */
    fun loadNearby()
    {
        (binding as FragmentNearbyBinding).loading.root.visibility = View.VISIBLE
        (binding as FragmentNearbyBinding).nodata.visibility = View.GONE
        ((binding as FragmentNearbyBinding).network.rootLayout as LinearLayout).visibility = View.GONE
        val model = viewModel as NearbyViewModel
        val request = NearbyRequest(50)
        // The response goes to NearbyListListener, which holds the view model rather than the
        // fragment.
        RequestHelper.requestList(
                "/WGmq9Vu1s_lCuLgGgjWEEw==/UHs0YTaDwQcbkn-dFzRi4ovFX2v0QQRAWxlgQZGJdSg=",
                request,
                NearbyBean::class.java,
                NearbyListListener(model),
        )
    }

    companion object
    {
        const val DEFAULT_STATE = 0
    }
}
