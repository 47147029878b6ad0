/*
 * Stand-in for the foundation service loader library (com.didichuxing.foundation.spi), which no
 * registry serves. It reads the registrations in META-INF/services/<interface name> (one
 * implementing class a line) and creates each provider once; later loads hand out the same instance.
 */
package com.didichuxing.foundation.spi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLoaders<S> implements Iterable<S> {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private final Class<S> service;
    private final ClassLoader loader;
    private List<S> providers;

    public ServiceLoaders(Class<S> service, ClassLoader loader) {
        this.service = service;
        this.loader = loader != null ? loader : service.getClassLoader();
    }

    public static <S> ServiceLoaders<S> load(Class<S> service) {
        return new ServiceLoaders<>(service, null);
    }

    public static <S> ServiceLoaders<S> load(Class<S> service, ClassLoader loader) {
        return new ServiceLoaders<>(service, loader);
    }

    /** The first registered provider, or null when none is registered. */
    public S get() {
        Iterator<S> it = iterator();
        return it.hasNext() ? it.next() : null;
    }

    @Override
    public synchronized Iterator<S> iterator() {
        if (providers == null) {
            providers = new ArrayList<>();
            for (String name : names()) {
                S provider = create(name);
                if (provider != null && !providers.contains(provider)) {
                    providers.add(provider);
                }
            }
        }
        return new ArrayList<>(providers).iterator();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("META-INF/services/" + service.getName());
            while (urls.hasMoreElements()) {
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        int hash = line.indexOf('#');
                        String name = (hash >= 0 ? line.substring(0, hash) : line).trim();
                        if (!name.isEmpty() && !names.contains(name)) {
                            names.add(name);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // an unreadable registration gives no providers
        }
        return names;
    }

    private S create(String name) {
        try {
            Class<?> cls = Class.forName(name, false, loader);
            if (!service.isAssignableFrom(cls)) {
                return null;
            }
            Object instance = INSTANCES.get(cls);
            if (instance == null) {
                synchronized (INSTANCES) {
                    instance = INSTANCES.get(cls);
                    if (instance == null) {
                        instance = newInstance(cls);
                        INSTANCES.put(cls, instance);
                    }
                }
            }
            return service.cast(instance);
        } catch (Throwable e) {
            // a registered class that is absent or can't be created is skipped
            return null;
        }
    }

    private static Object newInstance(Class<?> cls) throws Exception {
        try {
            return cls.getField("INSTANCE").get(null); // a Kotlin object
        } catch (NoSuchFieldException notObject) {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
    }
}
