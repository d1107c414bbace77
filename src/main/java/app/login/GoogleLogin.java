package app.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuth;
import com.lannelio.flame.R;

/**
 * Google sign-in: opens Google's account picker and hands the account's id token to the login
 * screen, which sends it to the backend.
 */
public final class GoogleLogin {

    /** Request code of the sign-in screen. */
    public static final int requestCode = 9001;

    public static final class Holder {
        public static final GoogleLogin instance = new GoogleLogin();
    }

    /**
     * Opens the account picker, asking for an id token for the app's web client id
     * (string resource default_web_client_id).
     */
    public static void signIn(Activity activity) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(activity.getString(R.string.default_web_client_id));
        Intent intent = GoogleSignIn.getClient(activity, builder.build()).getSignInIntent();
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the sign-in result (other request codes are ignored) and tells view: the id token on
     * success, "" when the user backed out, null on failure. The Firebase session (firebaseAuth)
     * is left to the view, which signs it out before sending the token.
     */
    public static void handleActivityResult(int requestCode, Intent data, FirebaseAuth firebaseAuth,
                                            Activity activity, LoginView view) {
        if (requestCode != GoogleLogin.requestCode) {
            return;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            view.loginWithGoogle(account == null ? null : account.getIdToken());
        } catch (ApiException e) {
            view.loginWithGoogle(e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED ? "" : null);
        }
    }
}
