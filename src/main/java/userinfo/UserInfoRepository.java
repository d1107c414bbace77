package userinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** IM profiles (name, avatar) of accounts, as the IM user service knows them. */
public final class UserInfoRepository {

    private UserInfoRepository() {
    }

    /** The profile of an IM account, or null when the account is unknown or not given. */
    public static UserInfo getUserInfo(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }
}
