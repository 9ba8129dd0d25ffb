// Stand-in for the phone's process lifetime: Robolectric keeps one sandbox (class loader, so every
// static of the app) for all tests; a phone starts each app run in a new process. This runner gives
// each test its own sandbox, and drops the one before.
package device;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

public class FreshProcess extends RobolectricTestRunner {

    private static int process;

    static {
        // the phone's zone, set before the first sandbox starts the app (as Device sets it)
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(backend.Backend.ZONE));
    }

    public FreshProcess(Class<?> test) throws InitializationError {
        super(test);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The class name grows with process after every test, so no two tests share a
        // configuration, and Robolectric, which reuses a sandbox only for an equal configuration,
        // cannot reuse one.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("device.process" + process).build();
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        super.finallyAfterTest(method);
        process++;
        try {
            Field manager = RobolectricTestRunner.class.getDeclaredField("sandboxManager");
            manager.setAccessible(true);
            Object sandboxes = manager.get(this);
            Field byKey = sandboxes.getClass().getDeclaredField("sandboxesByKey");
            byKey.setAccessible(true);
            Map<?, ?> map = (Map<?, ?>) byKey.get(sandboxes);
            synchronized (sandboxes) {
                map.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
