/*
 * One object stands in for many unrelated listener interfaces, each holding a captured delegate
 * and an integer kind that never change after construction. Each interface method casts delegate
 * to the type it expects and passes the call to a private handler, which reads and updates that
 * delegate's fields. A delegate of the wrong type is not caught when the object is built. It fails
 * with ClassCastException only when the callback fires.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.tasks.OnFailureListener;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.lannelio.flame.ui.main.IndexFragment;
import com.lannelio.flame.ui.setting.SettingBlocksActivity;
import com.lannelio.flame.ui.setting.SettingBlocksModel;
import com.lannelio.flame.ui.userinfo.UserInfoPage;
import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.woochat.agora.activities.CountdownTask;
import com.lannelio.woochat.agora.activities.MatchInfoCallback;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;
import com.lannelio.woochat.agora.activities.RtcVideoClickListener;
import com.lannelio.woochat.agora.activities.VideoCallClickListener;
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer;
import com.lannelio.woochat.agora.utils.MyCallCustomInfo;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.UnblockedRe;
import com.lannelio.woodata.entities.response.BlockUserInfoBeanRe;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.http.callback.UpFileListener;
import com.lannelio.wooui.widget.RatingBar;

import app.adapterevents.ChildViewClickListener;
import app.listener.PageLoadCallback;
import app.adapters.BillingItemA2Adapter;
import app.calnotix.CalnoTixHelper;
import app.messages.MessageCallback;
import app.functions.ValueTransformer;
import app.http.ApiClient;
import app.http.RequestHelper;
import app.res2.StringRes;
import app.results.ResultDispatcher;
import app.setting.listener.UnblockCallback;
import app.ui.binding.ActivityDiamondBinding;
import databinding.FragmentIndexBinding;
import app.ui.dispatch.WorkQueue;
import app.upload.ProgressInfo;
import util.ToastUtil;
import billing.DialogHolder;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

/** Shared callback implementation: {@link #kind} selects the behaviour and {@link #delegate} holds
 * the captured object. */
public final class CallbackDispatcher implements WorkQueue.Callback, com.netease.nimlib.u.e_2.a_2, ChildViewClickListener, Observer, RatingBar.Listener, PageLoadCallback, OnFailureListener, MessageCallback, ResultDispatcher.Listener, ValueTransformer {

    /**
     * Only onChanged and transform switch on kind. Every other interface method casts delegate to
     * one fixed type, so delegate must match the interface this instance is handed out as. (The
     * library-internal cases of the Facebook SDK, datatransport and ExoPlayer, which nothing in the
     * app creates, are not here.)
     */
    public final int kind;
    public final Object delegate;

    /**
     * kind is not checked. In onChanged, any value other than 12 takes the diamonds branch.
     */
    public CallbackDispatcher(final Object delegate, final int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onMessage(final String p0) {
        this.forwardText(p0);
    }

    @Override
    public final void accept(final Object p0) {
        // p0 must be a ProgressInfo. A null listener is allowed and is handled in forwardProgress.
        this.forwardProgress((UpFileListener) this.delegate, (ProgressInfo) p0);
    }

    @Override
    public final void onCallStateChanged(final boolean p0) {
        // A false p0 shows a toast and finishes the host activity. True starts or answers a call,
        // depending on the activity's state.
        this.handleCallPermission((RtcVideoCallActivity) this.delegate, p0);
    }

    @Override
    public final void setSelectedPosition(final BaseQuickAdapter p0, final int p1) {
        this.selectPosition((DialogHolder) this.delegate, p0, p1);
    }

    @Override
    public final void onChanged(final Object p0) {
        // Example: kind 12 treats p0 as UrlData for an IndexFragment. Kind 0 or 3 casts delegate
        // to DiamondActivity and p0 to DiamondRe.
        switch (this.kind) {
            default:
                this.showDiamonds((DiamondActivity) this.delegate, (DiamondRe) p0);
                break;
            case 12:
                this.showDrawer((IndexFragment) this.delegate, p0);
                break;
        }
    }

    @Override
    public final void onFailure(final Exception p0) {
        // The exception is ignored. The page is always given a null result.
        this.handleFailure((UserInfoPage) this.delegate, p0);
    }

    @Override
    public final void onItemChildClick(final BaseQuickAdapter p0, final View p1, final int p2) {
        this.unblockUser((SettingBlocksActivity) this.delegate, p0, p1, p2);
    }

    @Override
    public final Object transform(final Object p0) {
        switch (this.kind) {
            default:
                // kind is ignored here. A non-String p0 throws ClassCastException, and the result
                // is boxed as a Boolean.
                return this.containsValue((Set) this.delegate, p0);
        }
    }

    private void forwardText(final String t) {
        MatchInfoCallback safe = (MatchInfoCallback) this.delegate;
        safe.activity.handleText(t);
    }

    private void forwardProgress(final UpFileListener listener, final ProgressInfo info) {
        // info's fields are read before the listener check, so a null info throws even when the
        // listener is null.
        int progress = info.progress;
        long currentBytes = info.currentSize;
        long totalBytes = info.totalSize;
        if (listener == null) return;
        listener.onProgressUpdate(
                progress, currentBytes, totalBytes);
    }

    private void handleFailure(final UserInfoPage _this, final Exception it) {
        _this.handleResult(null);
    }

    private void unblockUser(final SettingBlocksActivity _this, final BaseQuickAdapter quickAdapter, final View v, final int position) {
        SettingBlocksModel viewModel = _this.viewModel;
        // position indexes the block adapter's items. viewModel is null-checked only after being
        // read, but before it is used.
        BlockUserInfoBeanRe re = (BlockUserInfoBeanRe) _this.blockAdapter.getItem(position);
        Objects.requireNonNull(viewModel);
        UnblockedRe param = new UnblockedRe(re.userStringId);
        ApiClient client = ApiClient.InstanceHolder.instance;
        UnblockCallback callback = new UnblockCallback(viewModel, re);
        // The request goes through the static RequestHelper, yet it still fails early if
        // client.http is null. The response is not parsed into a type, and UnblockCallback
        // receives the view model and the affected entry.
        Objects.requireNonNull(client.http);
        RequestHelper.request("/Ly0D7AyJy0_VTlpFThobSA==/bv1PJ_B9iPRNgUSdosvRKQ==", param, Object.class, callback);
    }

    private Boolean containsValue(final Set set, final Object v) {
        return set.contains((String) v);
    }

    private void handleCallPermission(final RtcVideoCallActivity _this, final boolean p0) {
        if (!p0) {
            ToastUtil.show(StringRes.enalbleCallPermission, 0);
            _this.hostActivity.finish();
        } else if (_this.isOutgoingCall()) {
            MyCallCustomInfo info = new MyCallCustomInfo(_this.consumesDiamonds);
            Object realAccid = _this.peerUser;
            String dstAccid = null;
            // dstAccid is set from imId only when peerUser exists and its realAccid is non-empty.
            // Otherwise null is passed to call, for example when realAccid is "".
            if (((realAccid != null) && !TextUtils.isEmpty(((UserBean) realAccid).realAccid))) dstAccid = _this.peerUser.imId;
            CalnoTixHelper callManager = CalnoTixHelper.Holder.INSTANCE;
            callManager.call(ChannelType.VIDEO, _this.channelName, _this.channelExtra, callManager.callConfig.localUid, _this.swChannelId, dstAccid, info);
            com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(new StringBuilder("swChannelId="), _this.swChannelId, 5031, "CallVideoActivity", "ConsumeDiamond");
            if (_this.consumesDiamonds) {
                _this.startCharging();
                CountdownTask task = new CountdownTask(_this);
                // Animates the progress view from 100 to 100 over 10000 ms. The timer runs
                // CountdownTask at once and then every 1000 ms.
                _this.callBinding.progressView.setAnimProgress(100, 100, 10000L, null);
                _this.countTimer = new Timer();
                _this.countTimer.schedule(task, 0L, 1000L);
            }
        } else if (1 == _this.callType) {
            AVChatSoundPlayer.getInstance().playRingerType(AVChatSoundPlayer.RingerTypeEnum.RING);
            _this.callBinding.answerButton.setOnClickListener(new VideoCallClickListener(_this, 2));
            _this.callBinding.hangUpButton.setOnClickListener(new RtcVideoClickListener(_this, 1));
        }
    }

    private void selectPosition(final DialogHolder _this, BaseQuickAdapter quickAdapter, final int pos) {
        BillingItemA2Adapter adapter = _this.payAdapter;
        // notifyDataSetChanged rebinds every row, so the old selection is cleared visually as well
        // as the new one marked.
        adapter.selectedPosition = pos;
        adapter.notifyDataSetChanged();
    }

    private void showDiamonds(final DiamondActivity _this, final DiamondRe data) {
        // Both fields are set before updateLoadState is called, so that call sees the loaded
        // balance.
        _this.balanceLoadState = 1;
        TextView countView = ((ActivityDiamondBinding) _this.binding).diamondCount;
        com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(new StringBuilder(), data.stone, "", countView);
        // A zero or negative stone count gives false.
        _this.hasDiamonds = data.stone > 0;
        _this.updateLoadState();
    }

    private void showDrawer(final IndexFragment _this, final Object t2) {
        // A value that is not a UrlData throws. Otherwise only the indicator is made visible, with
        // 0 being View.VISIBLE.
        UrlData data = (UrlData) t2;
        ((FragmentIndexBinding) _this.binding).content.indicator.setVisibility(0);
    }
}
