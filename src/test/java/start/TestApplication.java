package start;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.lannelio.flame.app.WooApplication;

import org.robolectric.Robolectric;

/**
 * The app's Application as the manifest names it, started as Android starts it: the manifest's
 * content provider (the Facebook SDK's initialiser) is created before onCreate, which Robolectric
 * does not do by itself. One thing is held back for the host: the Facebook SDK's background work
 * (fetching app settings from Facebook's servers) never runs, since the services behind the served
 * sign-in library are not reached here.
 */
public class TestApplication extends WooApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FacebookSdk.setExecutor(command -> { });
    }

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, getPackageName() + ".FacebookInitProvider");
        super.onCreate();
    }
}
