/* Stand-in for the IM SDK's SdkLifecycleObserver (not served here): tells when the client is ready; the in-memory client is ready at once. */
package com.netease.nimlib.sdk.lifecycle;

import com.netease.nimlib.sdk.Observer;

public interface SdkLifecycleObserver {
    /** A registered observer is told true (ready) on the main thread. */
    void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register);
}
