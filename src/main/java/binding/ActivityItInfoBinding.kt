package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lannelio.flame.R

/**
 * The binding ItInfoActivity holds (layout activity_it_info). All views are declared in
 * ItInfoBinding, which some callbacks cast to; this class is what the activity creates.
 */
class ActivityItInfoBinding(root: FrameLayout) : ItInfoBinding(root) {

    companion object {
        @JvmStatic
        fun bind(view: View): ActivityItInfoBinding = ActivityItInfoBinding(view as FrameLayout)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityItInfoBinding =
            bind(inflater.inflate(R.layout.activity_it_info, null, false))
    }
}
