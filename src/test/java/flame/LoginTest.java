package flame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Status;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.login.CompleteUserInfoActivity;
import com.lannelio.flame.ui.login.LoginActivity;
import com.lannelio.flame.ui.login.SetAvatarActivity;
import com.lannelio.flame.ui.login_index.LoginIndexActivity;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.one_register.OneRegisterActivity;
import com.lannelio.flame.ui.setting.SettingActivity;
import com.lannelio.flame.ui.webview.HtmlActivity;
import com.lannelio.flame.ui.welcome.WelcomeActivity;
import com.lannelio.woodata.local.KeyValueData;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/** Login, registration and logout, from the login page on. */
public class LoginTest extends AppTest {
    private static final String ICON_PATH = "/ZWxq5y2wpxJ9o-oFs-kiwg==/FYy-hSGaThtx5pFzHtnxJAZYuSrjYxOcnYepCOcSx7o=";

    @Test
    public void accountLoginOpensHomeStoresTheLoginAndARestartSkipsTheLoginPage() throws Exception {
        BackendServer.Account amy = server.addAccount("amy", "secret", "Amy");
        amy.user.gender = "2";
        amy.user.age = 25;
        amy.user.icon = "http://icon";
        started(login("amy", "secret"), MainActivity.class);
        assertEquals("secret", KeyValueData.getInstance().getDefaultLoginPassword());
        assertEquals(MainActivity.class, restart());
    }

    @Test
    public void aWrongPasswordShowsTheFailureToast() throws Exception {
        server.addAccount("amy", "secret", "Amy");
        LoginActivity screen = login("amy", "wrong");
        waitFor(() -> screen.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginIndexActivity.class, restart());
    }

    /** Logs amy in with an incomplete profile, completes it and commits a picked avatar. */
    private SetAvatarActivity commitAvatar(BackendServer.Account amy) throws Exception {
        CompleteUserInfoActivity info = (CompleteUserInfoActivity) open(login("amy", "secret"), CompleteUserInfoActivity.class);
        info.nicknameInput.setText("Amy");
        info.ageInput.setText("25");
        info.findViewById(R.id.tv_female).performClick();
        info.findViewById(R.id.tv_next).performClick();
        SetAvatarActivity avatar = (SetAvatarActivity) open(info, SetAvatarActivity.class);
        assertEquals("Amy/2/25", amy.user.nickname + "/" + amy.user.gender + "/" + amy.user.age);

        File icon = File.createTempFile("icon", ".png");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        avatar.iconFiles = new File[]{icon};
        avatar.findViewById(R.id.tv_commit).performClick();
        return avatar;
    }

    @Test
    public void anIncompleteProfileIsCompletedThenTheAvatarIsUploadedThenHomeOpens() throws Exception {
        BackendServer.Account amy = server.addAccount("amy", "secret", null);
        SetAvatarActivity avatar = commitAvatar(amy);
        started(avatar, MainActivity.class);
        assertArrayEquals(new byte[]{1, 2, 3}, server.received(ICON_PATH).get(0).files.get("icon"));
        assertEquals(amy.user.icon, KeyValueData.getInstance().getLoginUser().icon);
    }

    @Test
    public void aRefusedImLoginAfterTheAvatarUploadShowsTheFailureAndKeepsNoLogin() throws Exception {
        BackendServer.Account amy = server.addAccount("amy", "secret", null);
        amy.user.imId = "";
        SetAvatarActivity avatar = commitAvatar(amy);
        waitFor(() -> avatar.getString(R.string.network_is_not_available).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(KeyValueData.getInstance().getLoginUser());
    }

    @Test
    public void oneTapRegisterMakesAnAccountAndGoesOnToTheProfile() throws Exception {
        OneRegisterActivity register = (OneRegisterActivity) tapOpen(launch(), R.id.tv_one_register, OneRegisterActivity.class);
        register.ageInput.setText("23");
        register.findViewById(R.id.tv_female).performClick();
        register.findViewById(R.id.tv_register).performClick();
        open(register, CompleteUserInfoActivity.class);
        BackendServer.Account guest = server.currentAccount();
        assertEquals("2/23", guest.user.gender + "/" + guest.user.age);
        assertEquals(guest.user.imId, KeyValueData.getInstance().getLoginUser().imId);
    }

    @Test
    public void logoutGoesBackToTheLoginPage() throws Exception {
        BackendServer.Account amy = server.addAccount("amy", "secret", "Amy");
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        started(tapped(settings, R.id.tv_logout), LoginActivity.class);
        assertEquals(LoginIndexActivity.class, restart());
    }

    @Test
    public void anExpiredTokenSendsTheUserBackToLogin() throws Exception {
        BackendServer.Account amy = server.addAccount("amy", "secret", "Amy");
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, true);
        server.expireTokens();
        started(launch(), LoginActivity.class);
        assertEquals(LoginIndexActivity.class, restart());
    }

    @Test
    public void theTermsAndThePrivacyPolicyOpenAsWebPages() throws Exception {
        Activity index = launch();
        HtmlActivity terms = (HtmlActivity) tapOpen(index, R.id.tv_user_agreement, HtmlActivity.class);
        HtmlActivity privacy = (HtmlActivity) tapOpen(index, R.id.tv_privacy_policy, HtmlActivity.class);
        assertTrue(shadowOf(terms.webView).getLastLoadedUrl().endsWith("/User_Agreement.html"));
        assertTrue(shadowOf(privacy.webView).getLastLoadedUrl().endsWith("/privacy_policy.html"));
    }

    @Test
    public void facebookAndGoogleResultsLogIn() throws Exception {
        server.acceptFacebookToken("fb-token", "fb-1");
        server.acceptGoogleToken("g-token", "g-1");
        Activity index = launch();
        waitFor(() -> shown(index.findViewById(R.id.ll_google)));

        Intent facebook = started(tapped(index, R.id.ll_facebook), FacebookActivity.class);
        LoginClient.Request request = facebook.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token", request.getApplicationId(), "fb-1", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        shadowOf(index).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        started(index, CompleteUserInfoActivity.class);
        assertEquals("fb-1", server.currentAccount().facebookId);

        tapped(index, R.id.ll_google);
        Intent google = shadowOf(index).getNextStartedActivityForResult().intent;
        SignInConfiguration config = google.getBundleExtra("config").getParcelable("config");
        assertTrue(config.zba().isIdTokenRequested());
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", "g-token", null, null, null, null, null, 0L, "g-1", new HashSet<>());
        shadowOf(index).receiveResult(google, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        started(index, CompleteUserInfoActivity.class);
        assertEquals("g-1", server.currentAccount().googleId);
    }

    /** The login page's account login, filled in and sent. */
    private static LoginActivity login(String account, String password) throws Exception {
        LoginActivity screen = (LoginActivity) tapOpen(launch(), R.id.ll_AccountLogin, LoginActivity.class);
        screen.accountInput.setText(account);
        screen.passwordInput.setText(password);
        return (LoginActivity) tapped(screen, R.id.tv_login);
    }

    private static Activity tapped(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return screen;
    }

    private static Activity tapOpen(Activity screen, int id, Class<? extends Activity> next) throws Exception {
        return open(tapped(screen, id), next);
    }

    private static Activity open(Activity from, Class<? extends Activity> next) throws Exception {
        return Robolectric.buildActivity(next, started(from, next)).setup().get();
    }

    /** Waits (the clock running) until from starts a screen of class next; gives its intent. */
    private static Intent started(Activity from, Class<? extends Activity> next) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen the launcher of a restarted app opens. */
    private static Class<?> restart() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return Class.forName(shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
