package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.http.RequestHelper;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.login_index.LoginIndexActivity;
import com.lannelio.flame.ui.login_index.LoginIndexViewModel;
import com.lannelio.woodata.entities.request.AccountLoginReq;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** The HTTP layer against the backend stand-in: the login page's third-party login switch, and errors. */
public class HttpLayerTest extends AppTest {

    @Test
    public void googleButtonFollowsTheBackendSwitch() throws Exception {
        Activity on = launch();
        View google = on.findViewById(R.id.ll_google);
        waitFor(() -> shown(google));

        server.setSwitch("googleLogin", false);
        LoginIndexActivity off = (LoginIndexActivity) launch();
        LoginIndexViewModel model = (LoginIndexViewModel) off.getViewModel();
        waitFor(() -> model.thirdLoginInfo.getValue() != null);
        assertFalse(shown(off.findViewById(R.id.ll_google)));
    }

    @Test
    public void withTheBackendDownTheButtonStaysHidden() throws Exception {
        server.stop();
        System.setProperty("flame.api.host", "http://127.0.0.1:9");
        Activity screen = launch();
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(shown(screen.findViewById(R.id.ll_google)));
        server = backend.BackendServer.start();
    }

    @Test
    public void aNonZeroCodeReachesTheFailureSide() throws Exception {
        server.addAccount("amy", "secret", "Amy");
        AtomicInteger code = new AtomicInteger(-1);
        AtomicInteger successes = new AtomicInteger();
        RequestHelper.requestObjectWithoutLifecycle("/user/accountLogin", new AccountLoginReq("amy", "wrong"),
                LoginRe.class, new HttpResponeListenerImpl<Object>() {
                    @Override
                    public void onSuccess(String url, Object result) {
                        successes.incrementAndGet();
                    }

                    @Override
                    public void onFailure(String url, int errorCode, Throwable exception) {
                        code.set(errorCode);
                    }
                });
        waitFor(() -> code.get() != -1);
        assertEquals(backend.BackendServer.LOGIN_FAILED, code.get());
        assertEquals(0, successes.get());
        assertTrue(server.received("/user/accountLogin").size() == 1);
    }
}
