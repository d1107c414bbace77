package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.login_index.LoginIndexActivity;
import com.lannelio.flame.ui.main.MainActivity;

import backend.BackendServer;

import org.junit.Test;

import java.util.List;

/** The program's start: the launcher routes by the stored login. */
public class StartTest extends AppTest {

    @Test
    public void withoutStoredLoginTheLoginPageShowsItsButtons() {
        Activity screen = launch();
        assertEquals(LoginIndexActivity.class, screen.getClass());
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("Log in with account"));
        assertTrue(texts.toString(), texts.contains("Register"));
    }

    @Test
    public void withStoredLoginTheHomeScreenShowsItsTabs() {
        BackendServer.Account account = server.addAccount("amy", "secret", "Amy");
        BaseLoginViewModel.saveLoginState("token-amy", account.imToken, account.user, true, false);
        Activity screen = launch();
        assertEquals(MainActivity.class, screen.getClass());
        Menu tabs = ((BottomNavigationView) screen.findViewById(R.id.bottom_nav)).getMenu();
        assertTrue(tabs.size() >= 4);
        assertTrue(tabs.findItem(R.id.menu_msg) != null && tabs.findItem(R.id.menu_own) != null);
    }
}
