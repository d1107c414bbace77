/*
 * Handles taps on items of two different list adapters, chosen by a type code fixed at
 * construction. Type 0 treats the data as a UserBean from an online-user banner and opens that
 * user's page. Any other type treats it as a TeamBean from the team message list and opens its
 * button link. Both casts only succeed when the type matches the adapter and data passed in.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.team.TeamMessageAdapter;
import utils.ActivityUtils;
import com.lannelio.flame.ui.main.MainPresenterCallback;
import com.lannelio.flame.utils.UrlLauncher;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.TeamBean;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object data;

    public ItemClickListener(RecyclerView.Adapter adapter, Object data, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
    }

    // 0: open the user; otherwise: follow the team item's button link.
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                UserBean user = (UserBean) data;
                // With no banner callback set, the tap does nothing; the callback's owner fragment
                // provides the activity used to open the user.
                OnlineUserBannerAdapter.OnlineBannerCallback listener = ((OnlineUserBannerAdapter) adapter).getUserAdapter();
                if (listener != null) {
                    ActivityUtils.openUser(((MainPresenterCallback) listener).owner.getActivity(), user, null);
                }
                return;
            }
            default: {
                TeamMessageAdapter teamAdapter = (TeamMessageAdapter) adapter;
                TeamBean item = (TeamBean) data;
                String url = item.buttonJumpUrl;
                // The link opens externally only when jumpType is exactly "external"; null or any
                // other value gives false.
                boolean jump = TextUtils.equals("external", item.jumpType);
                UrlLauncher.openUrl(teamAdapter.getContext(), url, jump);
                return;
            }
        }
    }
}
