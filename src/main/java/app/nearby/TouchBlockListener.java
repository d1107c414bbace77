package app.nearby;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.userinfo.NoOpRequestCallback;
import com.lannelio.woodata.entities.NearbyBean;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.HelloRe;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.chat.SayHiHelper;
import listener.OnItemClickListener;
import util.ToastUtil;
import utils.ActivityUtils;

/**
 * The nearby list's row handling: a greeting answer (HelloRe, carrying the row position) marks
 * that row greeted and redraws it, shows the "nice to meet you" toast and sends the greeting to
 * that user over IM; a tap on a row opens that user's profile.
 */
public final class TouchBlockListener implements Observer<HelloRe>, OnItemClickListener {
    public final NearbyFragment fragment;

    public TouchBlockListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(HelloRe helloRe) {
        int position = helloRe.position;
        if (position >= 0 && position < fragment.adapter.getData().size()) {
            NearbyBean bean = (NearbyBean) helloRe.item;
            bean.hi = true;
            fragment.adapter.notifyItemChanged(position);
            ToastUtil.show(R.string.nice_to_meet_you, 0);
            SayHiHelper.sendTranslatedHi(MessageBuilder.createTextMessage(bean.imId, SessionTypeEnum.P2P, fragment.getString(R.string.hi)), bean.country, new NoOpRequestCallback());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, int position) {
        // Same Gson round trip as the row's chat button: fields with matching names are copied.
        Gson gson = new Gson();
        UserBean user = gson.fromJson(gson.toJson(adapter.getItem(position)), UserBean.class);
        ActivityUtils.startUserProfile(fragment.getActivity(), user, null);
    }
}
