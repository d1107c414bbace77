package start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Robolectric, with one change for this app: the app keeps a few of its own classes in Kotlin's
 * packages (kotlin.jvm.internal.AppHelpers, ChatKit, ...), which Robolectric otherwise leaves to the
 * outer class loader, where they would see another copy of the Android classes. They are loaded in
 * the sandbox like the rest of the app.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final String[] OWN_CLASSES_IN_KOTLIN_PACKAGES = {
        "kotlin.jvm.internal.ChatKit", "kotlin.jvm.internal.AppHelpers",
        "kotlin.jvm.internal.CommonUtils", "kotlin.jvm.internal.TimeUtils",
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration config = super.createClassLoaderConfig(method);
        try {
            return new AppConfiguration(config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class AppConfiguration extends InstrumentationConfiguration {
        @SuppressWarnings("unchecked")
        AppConfiguration(InstrumentationConfiguration c) throws ReflectiveOperationException {
            super((Map<String, String>) get(c, "classNameTranslations"), (Collection) get(c, "interceptedMethods"),
                    (Collection<String>) get(c, "instrumentedPackages"), (Collection<String>) get(c, "instrumentedClasses"),
                    (Collection<String>) get(c, "classesToNotAcquire"), (Collection<String>) get(c, "packagesToNotAcquire"),
                    (Collection<String>) get(c, "classesToNotInstrument"), (Collection<String>) get(c, "packagesToNotInstrument"),
                    (String) get(c, "classesToNotInstrumentRegex"));
        }

        private static Object get(InstrumentationConfiguration c, String name) throws ReflectiveOperationException {
            Field field = InstrumentationConfiguration.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(c);
        }

        @Override
        public boolean shouldAcquire(String name) {
            for (String own : OWN_CLASSES_IN_KOTLIN_PACKAGES) {
                if (name.equals(own) || name.startsWith(own + "$")) {
                    return true;
                }
            }
            return super.shouldAcquire(name);
        }
    }
}
