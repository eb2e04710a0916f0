package selritro;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ServiceRegistryTest {
    public interface Counter {
        int next();
    }

    public interface Reader {
        int current();
    }

    public static class CounterImpl implements Counter, Reader {
        private int value;

        public int next() {
            return ++value;
        }

        public int current() {
            return value;
        }
    }

    @Test
    public void registeredInterfacesShareOneImplementation() {
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(Counter.class, CounterImpl.class);
        registry.register(Reader.class, CounterImpl.class);
        Counter counter = registry.get(Counter.class);
        assertSame(counter, registry.get(Counter.class));
        counter.next();
        counter.next();
        assertEquals(2, registry.get(Reader.class).current());
    }

    @Test
    public void unregisteredOrNonInterfaceTypesGiveNull() {
        ServiceRegistry registry = new ServiceRegistry();
        assertNull(registry.get(Counter.class));
        registry.register(Counter.class, CounterImpl.class);
        assertNull(registry.get(CounterImpl.class));
        assertNotNull(registry.get(Counter.class));
    }
}
