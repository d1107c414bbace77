package flame;

import static flame.ProfileTest.childClick;
import static flame.ProfileTest.open;
import static flame.ProfileTest.own;
import static flame.ProfileTest.started;
import static flame.ProfileTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.main.OwnFragment;
import com.lannelio.flame.ui.setting.AboutActivity;
import com.lannelio.flame.ui.setting.ChangePwdActivity;
import com.lannelio.flame.ui.setting.EditInfoActivity;
import com.lannelio.flame.ui.setting.MyLevelActivity;
import com.lannelio.flame.ui.setting.SetPasswordActivity;
import com.lannelio.flame.ui.setting.SettingActivity;
import com.lannelio.flame.ui.setting.SettingBlocksActivity;
import com.lannelio.flame.ui.setting.SystemMsgActivity;
import com.lannelio.flame.ui.setting.UserInformationActivity;
import com.lannelio.flame.ui.userinfo.UserInfoPage;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.flame.ui.webview.HtmlActivity;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.event.PromptBindPhoneEvent;
import com.lannelio.woodata.local.KeyValueData;

import android.content.Intent;

import backend.BackendServer;
import eventbus.EventBusHolder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashSet;

/** The settings screens reached from the "me" tab: account, password, blocks, level, messages, profile edit, about. */
public class SettingsTest extends AppTest {
    private BackendServer.Account amy;
    private MainActivity home;

    @After
    public void settle() throws Exception {
        letAnswersArrive();
    }

    /** The "me" tab of a logged-in home; hasPassword as the login answered. */
    private OwnFragment me(boolean hasPassword) {
        amy = server.addAccount("amy", hasPassword ? "secret" : null, "Amy");
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        KeyValueData.getInstance().setIsHasPw(hasPassword);
        home = (MainActivity) launch();
        return own(home);
    }

    private <T extends Activity> T tapOpen(Activity from, int id, Class<T> next) throws Exception {
        from.findViewById(id).performClick();
        return open(from, next);
    }

    private SettingActivity settings(boolean hasPassword) throws Exception {
        me(hasPassword).getView().findViewById(R.id.tv_setting).performClick();
        return open(home, SettingActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void changingThePasswordNeedsTheRightOldOneAndMatchingNewOnes() throws Exception {
        UserInformationActivity account = tapOpen(settings(true), R.id.tv_account, UserInformationActivity.class);
        ChangePwdActivity change = tapOpen(account, R.id.tv_password, ChangePwdActivity.class);
        type(change, R.id.et_old_password, "wrong");
        type(change, R.id.et_new_password, "better");
        type(change, R.id.et_confirm_password, "other");
        change.findViewById(R.id.tv_commit).performClick();
        assertEquals(change.getString(R.string.password_mismatch), toast());
        type(change, R.id.et_confirm_password, "better");
        change.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "old password incorrect".equals(toast()));
        assertEquals("secret", amy.password);
        type(change, R.id.et_old_password, "secret");
        change.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "better".equals(amy.password) && change.isFinishing());
    }

    @Test
    public void anAccountWithoutPasswordSetsOne() throws Exception {
        UserInformationActivity account = tapOpen(settings(false), R.id.tv_account, UserInformationActivity.class);
        SetPasswordActivity set = tapOpen(account, R.id.tv_password, SetPasswordActivity.class);
        type(set, R.id.et_new_password, "fresh");
        type(set, R.id.et_confirm_password, "fresh");
        set.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "fresh".equals(amy.password) && set.isFinishing());
        assertTrue(KeyValueData.getInstance().getIsHasPw());
    }

    @Test
    public void theAccountScreenLinksGoogleAndUnlinksFacebook() throws Exception {
        SettingActivity settings = settings(true);
        amy.facebookId = "fb-1";
        server.acceptGoogleToken("g-token", "g-1");
        UserInformationActivity account = tapOpen(settings, R.id.tv_account, UserInformationActivity.class);
        TextView facebook = account.binding.tvFacebookBind;
        TextView google = account.binding.tvGoogleBind;
        String link = account.getString(R.string.link);
        String unlink = account.getString(R.string.unlink);
        waitFor(() -> unlink.equals(facebook.getText().toString()) && link.equals(google.getText().toString()));

        google.performClick();
        Intent signIn = shadowOf(account).getNextStartedActivityForResult().intent;
        GoogleSignInAccount user = GoogleSignInAccount.zaa("g-1", "g-token", null, null, null, null, null, 0L, "g-1", new HashSet<>());
        shadowOf(account).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", user).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitFor(() -> "g-1".equals(amy.googleId) && unlink.equals(google.getText().toString()));

        facebook.performClick();
        waitFor(() -> amy.facebookId == null && link.equals(facebook.getText().toString()));
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToItAndAWrongCodeIsRefused() throws Exception {
        OwnFragment own = me(true);
        EventBusHolder.getDefault().post(new PromptBindPhoneEvent());
        ShadowLooper.idleMainLooper();
        UserInfoPage page = own.userInfoPanel;
        waitFor(() -> page.callingCodeAdapter.selectedPosition >= 0 && page.popupWindow.isShowing());
        page.binding.etPhone.setText("5551234");
        page.binding.btnSendCode.performClick();
        String phone = page.callingCodeAdapter.items.get(page.callingCodeAdapter.selectedPosition).callingCode + " 5551234";
        // The app has the send answer (its toast) before the bind, whose answer's toast would else be overwritten.
        waitFor(() -> server.phoneCode(phone) != null && home.getString(R.string.verification_code_sent).equals(toast()));
        page.binding.etCode.setText("0");
        page.binding.btnBind.performClick();
        waitFor(() -> home.getString(R.string.incorrect_verification_code).equals(toast()));
        page.binding.etCode.setText(server.phoneCode(phone));
        page.binding.btnBind.performClick();
        waitFor(() -> phone.equals(amy.phone) && !page.popupWindow.isShowing());
    }

    @Test
    public void theBlockListShowsBlockedUsersAndUnblocks() throws Exception {
        SettingActivity settings = settings(true);
        BackendServer.Account bob = server.addAccount("bob", "secret", "Bob");
        BackendServer.Account cid = server.addAccount("cid", "secret", "Cid");
        amy.blocked.add(bob.id());
        amy.blocked.add(cid.id());
        SettingBlocksActivity blocks = tapOpen(settings, R.id.tv_blocks, SettingBlocksActivity.class);
        waitFor(() -> blocks.blockAdapter.getData().size() == 2);
        childClick(blocks.blockAdapter, 0, R.id.tv_unblock);
        waitFor(() -> amy.blocked.equals(Collections.singleton(cid.id())) && blocks.blockAdapter.getData().size() == 1);
    }

    @Test
    public void myLevelShowsTheLevelReachedAndTheTable() throws Exception {
        OwnFragment own = me(true);
        amy.score = 150;
        own.getView().findViewById(R.id.tv_my_level).performClick();
        MyLevelActivity level = open(home, MyLevelActivity.class);
        ProfileTest.waitFor(() -> level.levelText.getText().toString().endsWith("2") && level.levelAdapter.getData().size() == 6,
                () -> level.levelText.getText() + " " + level.levelAdapter.getData().size());
    }

    @Test
    public void systemMessagesShowAndTheirVipLinkOpensTheVipPage() throws Exception {
        OwnFragment own = me(true);
        server.addSystemMessage("Welcome");
        server.addSystemMessage("Get <a href=\"vip\">VIP</a> now");
        own.getView().findViewById(R.id.tv_system_msg).performClick();
        SystemMsgActivity messages = open(home, SystemMsgActivity.class);
        waitFor(() -> messages.adapter.getData().size() == 2 && shown(messages.listView));
        RecyclerView list = messages.listView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        TextView text = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_msg);
        assertEquals("Get VIP now", text.getText().toString());
        // A tap runs the first clickable span at the touched place (LinkMovementMethod).
        int at = text.getText().toString().indexOf("VIP");
        ((Spanned) text.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(text);
        started(messages, VipActivity.class);
    }

    @Test
    public void editingTheProfileSavesItOnTheBackend() throws Exception {
        OwnFragment own = me(true);
        own.getView().findViewById(R.id.tv_edit_info).performClick();
        EditInfoActivity edit = open(home, EditInfoActivity.class);
        edit.binding.nickname.setText("Amelia");
        edit.binding.sign.setText("Hello there");
        edit.binding.height.setText("170");
        edit.binding.weight.setText("55");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals("Amelia Hello there 170 55", amy.user.nickname + " " + amy.user.sign + " " + amy.user.height + " " + amy.user.weight);
        assertEquals("Amelia", KeyValueData.getInstance().getLoginUser().nickname);
    }

    @Test
    public void aBlankHeightKeepsTheStoredHeight() throws Exception {
        OwnFragment own = me(true);
        UserBean stored = KeyValueData.getInstance().getLoginUser();
        stored.height = 168;
        KeyValueData.getInstance().setLoginUser(stored);
        own.getView().findViewById(R.id.tv_edit_info).performClick();
        EditInfoActivity edit = open(home, EditInfoActivity.class);
        edit.binding.height.setText("");
        edit.binding.weight.setText("55");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals("168 55", amy.user.height + " " + amy.user.weight);
        assertEquals(168, KeyValueData.getInstance().getLoginUser().height);
    }

    @Test
    public void aboutOpensTheUserAgreement() throws Exception {
        AboutActivity about = tapOpen(settings(true), R.id.tv_about, AboutActivity.class);
        HtmlActivity page = tapOpen(about, R.id.tv_user_agreement, HtmlActivity.class);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/User_Agreement.html"));
    }
}
