package msgbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/**
 * The call invitation message (layout item_nertc_call_msg): a received and a sent variant, each
 * with the call-type image, the type icon, a status label, a title and a second line. The holder
 * shows one variant and fills it.
 */
class NertcCallMsgBinding(
    @JvmField val root: LinearLayout,
    @JvmField val receivedLayout: LinearLayout,
    @JvmField val receivedTypeImage: ImageView,
    @JvmField val receivedIvType: ImageView,
    @JvmField val receivedStatusLabel: TextView,
    @JvmField val receivedTvTitle: TextView,
    @JvmField val receivedTvDeputy: TextView,
    @JvmField val sentLayout: LinearLayout,
    @JvmField val sentTypeImage: ImageView,
    @JvmField val sentIvType: ImageView,
    @JvmField val sentStatusLabel: TextView,
    @JvmField val sentTvTitle: TextView,
    @JvmField val sentTvDeputy: TextView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): NertcCallMsgBinding {
            // The first missing ID throws NullPointerException naming that resource.
            return NertcCallMsgBinding(
                view as LinearLayout,
                requireView(view, R.id.ll_received) as LinearLayout,
                requireView(view, R.id.iv_received_type_image) as ImageView,
                requireView(view, R.id.iv_received_type) as ImageView,
                requireView(view, R.id.tv_received_status) as TextView,
                requireView(view, R.id.tv_received_title) as TextView,
                requireView(view, R.id.tv_received_deputy) as TextView,
                requireView(view, R.id.ll_sent) as LinearLayout,
                requireView(view, R.id.iv_sent_type_image) as ImageView,
                requireView(view, R.id.iv_sent_type) as ImageView,
                requireView(view, R.id.tv_sent_status) as TextView,
                requireView(view, R.id.tv_sent_title) as TextView,
                requireView(view, R.id.tv_sent_deputy) as TextView
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): NertcCallMsgBinding =
            bind(inflater.inflate(R.layout.item_nertc_call_msg, null, false))
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
