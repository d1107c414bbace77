package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.widget.TextView;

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
    public void withStoredLoginTheHomeScreenShowsItsTabsAndTheUsersOwnData() throws Exception {
        BackendServer.Account amy = server.addAccount("amy", "secret", "Amy");
        amy.stone = 120;
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        server.signIn(server.addAccount("bob", "secret", "Bob"));    // a login elsewhere
        Activity screen = launch();
        assertEquals(MainActivity.class, screen.getClass());
        Menu tabs = ((BottomNavigationView) screen.findViewById(R.id.bottom_nav)).getMenu();
        assertTrue(tabs.size() >= 4);
        assertTrue(tabs.findItem(R.id.menu_msg) != null && tabs.findItem(R.id.menu_own) != null);
        screen.findViewById(R.id.menu_own).performClick();
        waitFor(() -> "120".equals(((TextView) screen.findViewById(R.id.tv_diamond_count)).getText().toString()));
    }
}
