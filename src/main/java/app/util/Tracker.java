package app.util;

/**
 * Event sink; what flush and reset do is left to each implementation.
 */
public interface Tracker {

	void track(Object... objects);

	void trackEvent(String category, Object... objects);

	void flush();

	void reset();
}
