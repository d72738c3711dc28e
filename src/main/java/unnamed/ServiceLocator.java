package unnamed;

import android.app.Application;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's services. init registers the implementations the app holds (user, in-app purchase, Alipay and
 * WeChat pay, ad show counts); any other service is looked up through java.util.ServiceLoader, and one with no implementation
 * is null, for which callers take their own path.
 */
public class ServiceLocator {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static ClassLoader classLoader = ServiceLocator.class.getClassLoader();

    public static void init(Application application) {
        classLoader = application.getClassLoader();
        services.put(UserService.class, new UserSessionManager(application));
        services.put(InnerBuyService.class, new InnerBuyManager(application));
        AlipayModule alipay = new AlipayModule();
        alipay.init(application);
        services.put(PaymentApi.class, alipay);
        services.put(PayService.class, new WxPayModule());
        services.put(CounterService.class, new AdShowCountService());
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
