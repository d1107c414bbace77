package app.setting.listener;

import com.lannelio.flame.ui.setting.SettingBlocksModel;
import com.lannelio.woodata.entities.response.BlockUserInfoBeanRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of unblocking one user of the block list: on success the row leaves the list (a new list
 * is posted, so observers rebind); start and failure go to the model (onRequestStart, postError).
 */
public final class UnblockCallback extends HttpResponeListenerImpl<Object> {

    public final SettingBlocksModel viewModel;
    public final BlockUserInfoBeanRe blockedUser;

    public UnblockCallback(SettingBlocksModel viewModel, BlockUserInfoBeanRe blockedUser) {
        this.viewModel = viewModel;
        this.blockedUser = blockedUser;
    }

    @Override
    public void onStart(String url) {
        viewModel.onRequestStart(url);
    }

    @Override
    public void onSuccess(String url, Object result) {
        List<BlockUserInfoBeanRe> current = viewModel.blockListLiveData.getValue();
        List<BlockUserInfoBeanRe> remaining = new ArrayList<>();
        if (current != null) {
            for (BlockUserInfoBeanRe item : current) {
                if (item != blockedUser) {
                    remaining.add(item);
                }
            }
        }
        viewModel.blockListLiveData.postValue(remaining);
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        viewModel.postError(code, error == null ? null : error.getMessage(), url);
    }
}
