/*
 * Callbacks for page-load start and finish, SSL errors, reloads and URL loading requests.
 */
package app.web.callback;

import android.net.http.SslError;

public interface WebClientListener {
    void onPageStarted(String url);
    void onPageFinished(String url);
    void onReceivedSslError(SslError error);
    void onReload();
    void onLoadUrl(String url);
}
