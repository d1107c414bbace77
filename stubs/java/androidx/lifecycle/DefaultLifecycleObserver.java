/* Stand-in for androidx.lifecycle:lifecycle-common-java8's DefaultLifecycleObserver (that artifact is not
 * served here): a lifecycle observer whose callbacks all default to doing nothing. It extends the
 * FullLifecycleObserver of lifecycle-common, which the lifecycle runtime already dispatches to. */
package androidx.lifecycle;

import androidx.annotation.NonNull;

public interface DefaultLifecycleObserver extends FullLifecycleObserver {

    @Override
    default void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
