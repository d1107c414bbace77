package providers;

import services.ServiceProvider;

/**
 * The app's default service, the one the service lookup returns.
 */
public final class DefaultServiceImpl implements ServiceProvider {
}
