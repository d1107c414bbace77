package app.errors;

import com.lannelio.woodata.http.callback.OnTokenErrorListener;
import com.lannelio.woodata.http.parser.BaseReParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * The error code a failed request reports to its listener: the server's code for a refused
 * request, otherwise a negative code for the kind of failure.
 */
public final class ErrorCodes {
    /** No network or host not reachable. */
    public static final int NETWORK = -1;
    /** The request timed out. */
    public static final int TIMEOUT = -2;
    /** Anything else (bad response, parse error, ...). */
    public static final int UNKNOWN = -3;
    /** The server's code for an expired or unknown login token. */
    public static final int TOKEN_ERROR = 401;

    /** Told of every request refused with TOKEN_ERROR (the app installs TokenErrorHandler). */
    public static OnTokenErrorListener tokenErrorListener;

    private ErrorCodes() {
    }

    public static int fromThrowable(Throwable error) {
        if (error instanceof BaseReParseException) {
            int code = ((BaseReParseException) error).code;
            if (code == TOKEN_ERROR && tokenErrorListener != null) {
                tokenErrorListener.onTokenError();
            }
            return code;
        }
        if (error instanceof UnknownHostException || error instanceof ConnectException) {
            return NETWORK;
        }
        if (error instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        return UNKNOWN;
    }
}
