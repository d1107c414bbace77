package permissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/** Turns each trigger value of a stream into a request for {@link #permissions} (see {@link PermissionRequest#request}). */
public final class PermissionRequestTask implements ObservableTransformer<Object, Boolean> {

    public final PermissionRequest request;
    public final String[] permissions;

    public PermissionRequestTask(PermissionRequest request, String[] permissions) {
        this.request = request;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<Object> upstream) {
        return PermissionRequest.request(request, upstream, permissions);
    }
}
