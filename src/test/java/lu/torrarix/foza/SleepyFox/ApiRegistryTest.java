/*
 * Checks lookup in ApiRegistry by service type. Registering an implementation class makes
 * getService for its parent type return one shared instance of it. A type with nothing registered,
 * or whose registered implementation has no no-argument constructor, gives null instead of an
 * exception.
 */
package lu.torrarix.foza.SleepyFox;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiRegistryTest {

    public static class Greeter extends ApiRegistry.ServiceBase {}

    public static class EnglishGreeter extends Greeter {}

    public static class Counter extends ApiRegistry.ServiceBase {}

    public static class StartingCounter extends Counter {
        /**
         * The int constructor replaces the default one, so this class has no no-argument
         * constructor for the registry to call.
         */
        public StartingCounter(int start) {}
    }

    public static class Unknown extends ApiRegistry.ServiceBase {}

    @Test
    public void givesTheOneInstanceOfTheRegisteredImplementation() {
        ApiRegistry.register(EnglishGreeter.class);

        Greeter greeter = ApiRegistry.getService(Greeter.class);

        assertTrue(greeter instanceof EnglishGreeter);
        assertSame(greeter, ApiRegistry.getService(Greeter.class));
    }

    @Test
    public void unregisteredTypeOrImplementationWithoutNoArgumentConstructorGivesNull() {
        ApiRegistry.register(StartingCounter.class);

        assertNull(ApiRegistry.getService(Unknown.class));
        assertNull(ApiRegistry.getService(Counter.class));
    }
}
