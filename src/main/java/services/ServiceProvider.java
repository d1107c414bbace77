package services;

/** A service implementation found by the service lookup (MiscHelpers.loadServiceProviders); it declares no member of its own. */
public interface ServiceProvider {
}
