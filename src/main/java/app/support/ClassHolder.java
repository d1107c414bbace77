/*
 * Process-wide holder for one class reference and one marker listener, both null until assigned.
 */
package app.support;

public final class ClassHolder {
    public Class<?> targetClass;
    public MarkerCallback listener;

    public interface MarkerCallback {

    }

    public static final class InstanceHolder {
        public static final ClassHolder INSTANCE = new ClassHolder();
    }
}
