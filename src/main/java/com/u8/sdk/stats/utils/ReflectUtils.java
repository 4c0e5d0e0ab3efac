package com.u8.sdk.stats.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fluent reflection over a class (static calls) or an object (instance calls). Every call runs at
 * once, and every failure comes out unchecked, as a RuntimeException.
 */
public class ReflectUtils {

    private final Class<?> type;
    // Null when a class is wrapped, so methods are then invoked statically.
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    /**
     * Throws when the class is absent, so callers can probe for a library.
     */
    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object.getClass(), object);
    }

    /**
     * Calls the first method with this name whose parameters accept the arguments. A void method
     * returns this wrapper; otherwise the result is wrapped.
     */
    public ReflectUtils method(String name, Object... args) {
        Object[] values = unwrap(args);
        Method method = findMethod(name, values);
        try {
            Object result = method.invoke(object, values);
            if (method.getReturnType() == void.class) {
                return this;
            }
            return new ReflectUtils(result == null ? null : result.getClass(), result);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public ReflectUtils newInstance(Object... args) {
        Object[] values = unwrap(args);
        for (Constructor<?> constructor : type.getConstructors()) {
            if (matches(constructor.getParameterTypes(), values)) {
                try {
                    return reflect(constructor.newInstance(values));
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + ".<init>"));
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private Method findMethod(String name, Object[] args) {
        // Public methods, inherited ones included.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                return method;
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    /**
     * A wrapper passed as an argument stands for the object it holds.
     */
    private static Object[] unwrap(Object[] args) {
        Object[] values = args == null ? new Object[0] : args.clone();
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof ReflectUtils) {
                values[i] = ((ReflectUtils) values[i]).object;
            }
        }
        return values;
    }

    /**
     * By assignability: null fits any reference type, and a Boolean fits boolean.
     */
    private static boolean matches(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] == null ? params[i].isPrimitive() : !box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> cls) {
        return cls == boolean.class ? Boolean.class : cls;
    }
}
