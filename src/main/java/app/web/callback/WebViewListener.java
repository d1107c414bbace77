/*
 * Callbacks that report web page load progress and load errors with the failing URL.
 */
package app.web.callback;

public interface WebViewListener {
    void onProgressChanged(int newProgress);
    void onReceivedError(int errorCode, String description, String failingUrl);
}
