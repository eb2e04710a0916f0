package shark.network;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers for SmartDnsResolver's older-platform lookup: fields and methods are found
 * by name on the class and its superclasses, and made accessible.
 */
public class ReflectUtil {

    public static Object newInstance(String className, Object[] args)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        try {
            return Class.forName(className).getDeclaredConstructors()[0].newInstance(args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw new InstantiationException(String.valueOf(e.getCause()));
        }
    }

    public static void setFieldValue(Object target, String name, Object value) throws IllegalAccessException {
        field(target.getClass(), name).set(target, value);
    }

    public static Object getStaticFieldValue(String className, String name)
            throws ClassNotFoundException, IllegalAccessException {
        return field(Class.forName(className), name).get(null);
    }

    public static Object invokeMethod(Object target, String name, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field field(Class<?> cls, String name) throws IllegalAccessException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalAccessException("no field " + name);
    }
}
