/*
 * Shows a rating dialog with a horizontal row of five stars, a cancel button and a confirm button.
 * onCreateView inflates and checks the layout, builds the binding and attaches CommentStarAdapter,
 * which draws stars up to starCount and updates it on tap. onClick reads starCount: four or five
 * stars opens the store listing, first through the store app and then through a web page, and then
 * dismisses. Any lower count, or cancel, just dismisses. listener2 receives onClose on every close
 * path from these two buttons.
 */
package app.dialog2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.CommentBinding
import res.DrawableIds
import res.LayoutIds
import res.ViewIds

/**
 * @Description 用户评价
 */
class CommentAppDialog : BaseDialog(), View.OnClickListener {
    //评星数量
    @JvmField
    var starCount: Int = 0
    lateinit var binding: CommentBinding

    interface CommentCallback {
        //由实现方关闭所在的Activity
        fun onClose()
    }

    /**
     * Called alongside dismiss from both buttons. The inherited listener is separate and hears
     * only outside-touch dismissals.
     */
    @JvmField
    var listener2: CommentCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog already exists when onCreateView runs, so its window can be set to resize for
        // the keyboard here; both dialog and window are asserted non-null.
        dialog!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        val view = inflater.inflate(LayoutIds.dialog_comment_app, container, false)
        // Each missing view throws with its resource name, so the layout must contain all three
        // IDs.
        val cancelView: View = ViewBindings.findChildViewById(view, ViewIds.iv_cancel) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewIds.iv_cancel)
            )
        val recyclerView = ViewBindings.findChildViewById(view, ViewIds.recyclerView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewIds.recyclerView)
            )
        val sureView = ViewBindings.findChildViewById(view, ViewIds.tv_sure) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tv_sure)
            )
        binding = CommentBinding(view as LinearLayout, cancelView, recyclerView, sureView, 7)

        cancelView.setOnClickListener(this)
        (binding.sureView as TextView).setOnClickListener(this)

        //星星列表
        val layoutManager = LinearLayoutManager(context)
        // Horizontal orientation puts the five stars in a single row.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        (binding.recyclerView as RecyclerView).layoutManager = layoutManager
        (binding.recyclerView as RecyclerView).adapter = CommentStarAdapter()

        return when (binding.kind) {
            2 -> binding.root as LinearLayout
            else -> binding.root as LinearLayout
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View) {
        if (v === binding.sureView as TextView) {
            // Only 4 or 5 stars lead to the store; 0 to 3 close without it. starCount starts at 0,
            // so confirming without tapping a star just closes.
            if (starCount > 3) {
                val context = this.context
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val uri = Uri.parse("market://details?id=" + context!!.packageName)
                    intent.data = uri
                    // Restricting the intent to the store package makes resolveActivity return
                    // null when that app is absent, which selects the web fallback.
                    intent.setPackage("com.android.vending")
                    if (intent.resolveActivity(context.packageManager) != null) {
                        //有应用商店
                        context.startActivity(intent)
                    } else { // 没有应用商店
                        val intent2 = Intent(Intent.ACTION_VIEW)
                        val uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                        intent2.data = uri2
                        // If no app handles the web page either, nothing opens, but the dialog
                        // still closes below.
                        if (intent2.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent2)
                        }
                    }
                } catch (e: Exception) {
                }
                // Reached even when startActivity throws, because the exception above is
                // swallowed.
                dismiss()
                listener2?.onClose()
            } else {
                // Here onClose runs before dismiss, the reverse of the order in the other two
                // paths.
                listener2?.onClose()
                dismiss()
            }
        } else if (v === binding.cancelView as ImageView) {
            dismiss()
            listener2?.onClose()
        }
    }

    //星星适配器
    inner class CommentStarAdapter : RecyclerView.Adapter<CommentStarAdapter.StarViewHolder>() {

        /**
         * Always five stars.
         */
        override fun getItemCount(): Int {
            return 5
        }

        override fun onBindViewHolder(holder: StarViewHolder, position: Int) {
            // Positions below starCount are drawn pressed. With starCount 3, positions 0 to 2 are
            // pressed and 3 to 4 are normal.
            holder.starImage.setImageResource(if (position < starCount) DrawableIds.star_press else DrawableIds.star_normal)
            holder.itemView.setOnClickListener {
                // Tapping position 3 sets starCount to 4. notifyDataSetChanged then rebinds every
                // star so the highlight follows.
                starCount = position + 1
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarViewHolder {
            //将xml转换成view，并加载到星评分容器中
            val view = LayoutInflater
                .from(context)
                .inflate(
                    LayoutIds.item_dialog_comment_app,
                    parent,
                    false
                )

            return StarViewHolder(view)
        }

        inner class StarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @JvmField
            val starImage: ImageView = itemView.findViewById(ViewIds.iv_star)
        }
    }
}
