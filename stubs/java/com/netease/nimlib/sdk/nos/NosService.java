/* Stand-in for the IM SDK's NosService (not served here): resolves file URLs of the in-memory store. */
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;

public interface NosService {
    /** The full URL behind a short one; a URL that is not a known short one is already the full URL. */
    InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl);
}
