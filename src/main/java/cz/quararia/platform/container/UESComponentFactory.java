package cz.quararia.platform.container;

import cz.quararia.platform.container.annotations.Prototype;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The platform's component container. The implementation of a component type is the one registered for it through
 * java.util.ServiceLoader (a META-INF/services entry named after the type).
 */
public final class UESComponentFactory {

    /**
     * The shared instances of the implementations that are not prototypes, by implementation class, so that one
     * implementation registered for several types is one instance.
     */
    private static final Map<Class<?>, Object> SHARED = new ConcurrentHashMap<>();

    /**
     * No instances: the container is used through its static methods.
     */
    private UESComponentFactory() {
    }

    /**
     * Gets the implementation registered for the given component type: a new instance for each call when the
     * implementation is marked {@link Prototype}, else the one instance shared by all calls.
     * 
     * @param <T> The component type
     * @param aType The component type, usually an interface marked UESComponent
     * 
     * @return The implementation registered for the given type.
     * 
     * @throws IllegalStateException If no implementation is registered for the given type.
     */
    public static <T> T getComponent(Class<T> aType) {
        // The first registered provider wins. Streaming does not instantiate anything; only get()
        // makes an instance.
        ServiceLoader.Provider<T> provider = ServiceLoader.load(aType).stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("No component is registered for " + aType.getName()));

        // The annotation is checked on the implementation class, so marking the interface has no
        // effect.
        if (provider.type().isAnnotationPresent(Prototype.class)) {
            return provider.get();
        }

        // Instances are keyed by implementation class, so one class registered for several types
        // is built once. computeIfAbsent runs the factory at most once per class, even when calls
        // run concurrently.
        return aType.cast(SHARED.computeIfAbsent(provider.type(), aClass -> provider.get()));
    }
}
