package services;

/** A service implementation found by the service lookup (l_2.A); it declares no member of its own. */
public interface ServiceProvider {
}
