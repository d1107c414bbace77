package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lannelio.flame.R;
import com.lannelio.flame.nim.main.reminder.ReminderManager;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.login.LoginActivity;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.woodata.local.KeyValueData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.server.ImServer;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The app's IM glue: login with the stored IM account, incoming messages, the message filter. */
public class ImTest extends AppTest {
    private BackendServer.Account amy;
    private BackendServer.Account bob;

    @Before
    public void storedLogin() {
        ImServer.reset();
        amy = server.addAccount("amy", "secret", "Amy");
        bob = server.addAccount("bob", "secret", "Bob");
    }

    private MainActivity start(String imToken) {
        BaseLoginViewModel.saveLoginState(server.signIn(amy), imToken, amy.user, true, false);
        return (MainActivity) launch();
    }

    private void fromBob(String text, String relayedFor) {
        IMMessage message = MessageBuilder.createTextMessage(amy.user.imId, SessionTypeEnum.P2P, text);
        if (relayedFor != null) {
            message.setRemoteExtension(Collections.<String, Object>singletonMap("rAccId", relayedFor));
        }
        ImServer.loginAs(bob.user.imId).getService(MsgService.class).sendMessage(message, false);
    }

    @Test
    public void startLogsIntoImWithTheStoredAccount() {
        start(amy.imToken);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(amy.user.imId, NIMClient.getCurrentAccount());
    }

    @Test
    public void refusedImLoginShowsLoginFailedAndKeepsNoLogin() throws Exception {
        amy.user.imId = "";
        amy.user.gender = "1";
        amy.user.age = 25;
        amy.user.icon = "http://pic/amy.png";
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        screen.accountInput.setText("amy");
        screen.passwordInput.setText("secret");
        screen.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertNull(KeyValueData.getInstance().getLoginUser());
    }

    @Test
    public void filterFilesARelayedMessageUnderTheAccountItCameFor() {
        start(amy.imToken);
        fromBob("relayed", "carl-im");
        MsgService msgs = NIMClient.getService(MsgService.class);
        assertNotNull(msgs.queryRecentContact("carl-im", SessionTypeEnum.P2P));
        assertNull(msgs.queryRecentContact(bob.user.imId, SessionTypeEnum.P2P));
    }
}
