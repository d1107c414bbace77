/*
 * Lazily creates one shared instance and holds an RxJava CompositeDisposable that dispose clears
 * and then drops.
 */
package call;

public final class SubscriptionManager {
    // 单例实例
    public volatile static SubscriptionManager instance;
    // 管理所有订阅的helper
    public io.reactivex.disposables.CompositeDisposable disposables;

    // 获取单例实例
    public static SubscriptionManager getInstance() {
        // The volatile field and a second null check inside the lock ensure only one instance is
        // created when several threads call this at the same time.
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }

    // 释放所有订阅
    public final void dispose() {
        // The field is read once into a local, so the check and the dispose act on the same
        // object; afterwards the field is null, and a new CompositeDisposable must be assigned
        // before more subscriptions are added.
        io.reactivex.disposables.CompositeDisposable current = disposables;
        if (current != null && !current.isDisposed()) {
            current.dispose();
        }
        disposables = null;
    }
}
