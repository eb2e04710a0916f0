/*
 * Creates instances of a class through a public constructor chosen by matching the runtime types
 * of fixed arguments. getClassConstructor picks the constructors whose parameter count equals the
 * argument count and whose parameters accept every non-null argument, keeps the most specific of
 * them and caches it. newInstance then calls that constructor with the same arguments.
 */
package com.tencent.ep.router.core.api;

import com.tencent.ep.router.facade.api.IInjectorApi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ArgsInjectorApi<T> implements IInjectorApi<T> {

    private final Object[] args;

    private Constructor<? extends T> classConstructor;

    private final Class<? extends T> cls;

    public ArgsInjectorApi(Class<? extends T> cls) {
        this(cls, new Object[0]);
    }

    public ArgsInjectorApi(Class<? extends T> cls, Object[] args) {
        this.cls = cls;
        this.args = args;
    }

    @Override
    public T newInstance() throws IllegalAccessException, InstantiationException,
              NoSuchMethodException, InvocationTargetException {
        getClassConstructor();
        Constructor<? extends T> constructor = this.classConstructor;
        // When no constructor matched, null is returned rather than an exception. Because the
        // cache holds only a found constructor, a failed search runs again on the next call.
        return (constructor != null ? constructor.newInstance(args) : null);
    }

    @Override
    public Constructor<? extends T> getClassConstructor() throws NoSuchMethodException {
        if (classConstructor == null) {
            // A null argument has no type, so it is recorded as null and later accepts any
            // parameter type.
            Class[] argsTypes = new Class[args.length];

            for (int i = 0; i < args.length; i++) {
                //noinspection ConstantConditions
                argsTypes[i] = args[i] != null ? args[i].getClass() : null;
            }

            Constructor<? extends T> targetCons = null;
            for (Constructor<?> constructor : this.cls.getConstructors()) {
                Class<?>[] paramClasses = constructor.getParameterTypes();
                if (paramClasses.length != argsTypes.length) {
                    continue;
                }
                if (checkClasses(argsTypes, paramClasses)) {
                    // Example: with args {"x"} and constructors (Object) and (String), both fit.
                    // The first one seen becomes the candidate, the second is compared against it,
                    // and (String) is kept.
                    targetCons = (Constructor<? extends T>) checkMostSimilar(constructor, targetCons);
                }
            }
            classConstructor = targetCons;
        }
        return classConstructor;
    }

    private boolean checkClasses(Class[] argsClasses, Class[] resultClasses) {
        for (int i = 0; i < resultClasses.length; i++) {
            Class paramsClass = argsClasses[i];
            Class resultClass = resultClasses[i];
            if ((paramsClass != null) && (!resultClass.isAssignableFrom(paramsClass))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the constructor with the more specific parameter types.
     *
     * @param comparedConstructor comparedConstructor
     * @param compareWithConstructor compareWithConstructor
     * @return Constructor
     * @throws NoSuchMethodException if neither constructor is more specific
     */
    private Constructor checkMostSimilar(Constructor comparedConstructor,
                                         Constructor compareWithConstructor)
              throws NoSuchMethodException {
        if (compareWithConstructor == null) {
            return comparedConstructor;
        }
        Class[] comparedParamClasses = compareWithConstructor.getParameterTypes();
        Class[] paramClasses = comparedConstructor.getParameterTypes();
        // If every parameter of the new constructor can be assigned to the current one's, the new
        // one is more specific and wins, e.g. (String) over (Object).
        if (checkClasses(paramClasses, comparedParamClasses)) {
            return comparedConstructor;
        }

        if (checkClasses(comparedParamClasses, paramClasses)) {
            return compareWithConstructor;
        }

        // Neither is more specific, e.g. (String, Object) against (Object, String) for two String
        // arguments, so the choice is ambiguous and the search fails.
        throw new NoSuchMethodException("Constructor "
                  + comparedConstructor
                  + " and "
                  + compareWithConstructor
                  + " int Class " + cls.getName()
                  + " match");
    }
}
