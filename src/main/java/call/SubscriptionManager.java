package call;

public final class SubscriptionManager {
    // 单例实例
    public volatile static SubscriptionManager instance;
    // 管理所有订阅的helper
    public i9.a_2 disposables;

    // 获取单例实例
    public static SubscriptionManager getInstance() {
        // Double-checked locking; the volatile field makes other threads see a fully built
        // instance.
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
        i9.a_2 current = disposables;
        release:
        if (current != null && !current.b) {
            io.reactivex.internal.util.b_2<i9.b_2> resources;
            synchronized (current) {
                if (current.b) {
                    break release;
                }
                resources = current.a;
                current.a = null;
            }
            i9.a_2.c(resources);
        }
        // The field is cleared even when the holder was already disposed.
        disposables = null;
    }
}
