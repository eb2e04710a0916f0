package selritro;

import java.util.HashMap;

/**
 * One registered implementation: its class, the instance once built, and the proxy handed out
 * for each interface bound to it.
 */
class ServiceEntry {
    Class implClass;
    Object instance;
    final HashMap<Class, Object> bindings = new HashMap<>();

    ServiceEntry() {
    }

    ServiceEntry(Class implClass) {
        this.implClass = implClass;
    }
}
