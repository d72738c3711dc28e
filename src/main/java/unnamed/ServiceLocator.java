package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of an SDK service (account, pay, share, user...) through java.util.ServiceLoader;
 * a service with no implementation on the class path is null, and callers take their own path for that.
 */
public class ServiceLocator {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static ClassLoader classLoader = ServiceLocator.class.getClassLoader();

    public static void init(Context context) {
        classLoader = context.getClassLoader();
    }

    public static <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            Iterator<T> it = ServiceLoader.load(type, classLoader).iterator();
            if (!it.hasNext()) {
                return null;
            }
            service = it.next();
            services.put(type, service);
        }
        return type.cast(service);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
