package fr.telronex.freeparking.injects;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Injector which looks up, by reflection, the single-parameter method of the
 * component whose parameter type matches the object's class (or one of its
 * superclasses) and invokes it with the object.
 * Methods found for a component class are cached.
 */
public final class ComponentReflectionInjector<T> implements Injector {

    private final Class<T> componentClass;
    private final HashMap<Class<?>, Method> methods;
    private final T component;

    /**
     * Shared by every instance and keyed by component class, so reflection over a component
     * interface runs once per process.
     */
    private static final ConcurrentHashMap<Class<?>, HashMap<Class<?>, Method>> cache = new ConcurrentHashMap<Class<?>, HashMap<Class<?>, Method>>();

    /**
     * @param componentClass The class of component interface
     * @param component    The component it self
     */
    public ComponentReflectionInjector(Class<T> componentClass, T component) {
        this.componentClass = componentClass;
        this.component = component;
        this.methods = getMethods(componentClass);
    }

    public T getComponent() {
        return component;
    }

    @Override
    public void inject(Object o) {
        Class<?> clazz = o.getClass();
        Method m = methods.get(clazz);
        // Walks up the superclass chain only, so the nearest ancestor with a method wins.
        // Interfaces are never consulted. The loop ends when clazz is null, and HashMap.get(null)
        // simply returns null.
        while (m == null && clazz != null) {
            clazz = clazz.getSuperclass();
            m = methods.get(clazz);
        }

        if (m == null) {
            throw new RuntimeException(String.format(
                    "No %s injecting method exists in %s component",
                    o.getClass(),
                    componentClass));
        }

        try {
            // Invocation failures, including exceptions thrown inside the component method, are
            // rethrown unchecked.
            m.invoke(component, o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static HashMap<Class<?>, Method> getMethods(Class klass) {
        HashMap<Class<?>, Method> map = cache.get(klass);
        if (map == null) {
            // Double-checked locking. The map is fully built before it is published, so readers of
            // the ConcurrentHashMap never see a partial map.
            synchronized (cache) {
                map = cache.get(klass);
                if (map == null) {
                    map = new HashMap<Class<?>, Method>();
                    for (Method m : klass.getMethods()) {
                        final Class<?>[] params = m.getParameterTypes();
                        if (params.length == 1) {
                            // Keyed by parameter type only. If two one-argument methods take the
                            // same type, the later one in getMethods order replaces the earlier.
                            map.put(params[0], m);
                        }
                    }
                    cache.put(klass, map);
                }
            }
        }
        return map;
    }
}
