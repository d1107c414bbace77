package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelio.flame.R;
import com.youth.banner.Banner;

/**
 * The messages tab (layout fragment_call): the banner block with the online-user and VIP
 * banners, and the user list block; the tab shows one block or the other. The banners are raw
 * Banner views, so each caller sets its own adapter type.
 */
public final class FragmentCallBinding implements ViewBinding {

    public final LinearLayout root;
    public final LinearLayout bannerLayout;
    public final Banner userBanner;
    public final Banner vipBanner;
    public final LinearLayout userListLayout;

    public FragmentCallBinding(LinearLayout root, LinearLayout bannerLayout, Banner userBanner, Banner vipBanner,
                               LinearLayout userListLayout) {
        this.root = root;
        this.bannerLayout = bannerLayout;
        this.userBanner = userBanner;
        this.vipBanner = vipBanner;
        this.userListLayout = userListLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentCallBinding bind(View view) {
        // The first missing ID throws NullPointerException naming that resource.
        LinearLayout bannerLayout = (LinearLayout) requireView(view, R.id.ll_banner);
        Banner userBanner = (Banner) requireView(view, R.id.banner_user);
        Banner vipBanner = (Banner) requireView(view, R.id.banner_vip);
        LinearLayout userListLayout = (LinearLayout) requireView(view, R.id.ll_user_list);
        return new FragmentCallBinding((LinearLayout) view, bannerLayout, userBanner, vipBanner, userListLayout);
    }

    private static View requireView(View view, int id) {
        View found = ViewBindings.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return found;
    }
}
