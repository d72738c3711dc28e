/*
 * Keeps one process-wide registry of ad-platform adapters, built once by initialize from a config
 * object; getInstance only returns it afterwards. Construction calls loadAdapter for a fixed
 * series of platform keys, each paired with config values. It then starts the default platforms if
 * loading is allowed, and finally registers scanned plugins. Each loadAdapter resolves an adapter
 * through the factory, then the plugin registry, else a placeholder, stores it under the platform
 * key, and records the upper-cased key when resolution succeeded. Static maps of adapter classes
 * and per-platform configs sit beside the instance, and single adapters are later initialized
 * lazily under a lock.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigRegistry {

    /**
     * Set only by initialize; getInstance throws until that has run.
     */
    private static ConfigRegistry instance;
    /**
     * Single-element list of platform keys that initAllAdapters walks; a key with no entry in
     * adapters is simply skipped there.
     */
    private final String[] defaultPlatforms = {StringDecoder.decode("")};
    /**
     * 配置对象，广告平台SDK的相关配置，如应用ID、应用KEY等
     */
    private AdConfig2 settings;
    /**
     * 记录当前已加载的广告平台，避免重复加载
     */
    private Set<String> loadedPlatforms;
    /**
     * 保存已加载的广告平台适配器
     */
    private Map<String, AdRequestParams> adapters;
    /**
     * 保存广告平台适配器的类型，用于创建对应适配器的实例
     */
    private static final Map<String, Class<? extends AdRequestParams>> adapterClasses = new HashMap<>();
    /**
     * 保存广告平台的配置信息，key为广告平台标识，value为对应的配置参数
     */
    private static final Map<String, SourceEntry> platformConfigs = new HashMap<>();
    /**
     * Set true once initAllAdapters has finished its loop, after which that method returns at
     * once; nothing in this class resets it.
     */
    private boolean released = false;
    /**
     * 构造函数私有化
     *
     * @param baseConfig 广告配置对象
     */
    private ConfigRegistry(AdConfig2 baseConfig) {
        // settings must be assigned before initAdapters, which reads its resolved getters.
        this.settings = baseConfig;
        // Created before initAdapters because loadAdapter and createAdapter add to it during
        // construction.
        this.loadedPlatforms = new HashSet<>();
        initAdapters();
    }

    /**
     * 获取单例实例
     */
    public static ConfigRegistry getInstance() {
        // Every method brackets its body with a start time and a finally block that prints the
        // elapsed milliseconds only when they exceed a fixed constant; the timing never changes a
        // return value.
        long startTime = System.currentTimeMillis();
        try {
            // No lazy creation here: callers must go through initialize first, or this throws
            // RuntimeException.
            if (instance == null) {
                throw new RuntimeException(StringDecoder.decode(""));
            } else {
                return instance;
            }
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 初始化广告管理实例
     *
     * @param baseConfig 广告配置对象
     * @return 单例实例
     */
    public static ConfigRegistry initialize(AdConfig2 baseConfig) {
        long startTime = System.currentTimeMillis();
        try {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check stops two racing threads from both constructing. Once an instance
            // exists, later baseConfig arguments are ignored.
            if (instance == null) {
                synchronized (ConfigRegistry.class) {
                    if (instance == null) {
                        instance = new ConfigRegistry(baseConfig);
                    }
                }
            }
            return instance;
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 初始化广告适配器
     */
    private void initAdapters() {
        long startTime = System.currentTimeMillis();
        try {
            //初始化适配器列表
            if (adapters == null) {
                adapters = new HashMap<>();
            } else {
                // Clearing rather than reallocating means a rerun replaces the previous adapters
                // instead of merging with them.
                adapters.clear();
            }

            // Each call pairs a platform key with values from settings, and loadAdapter skips the
            // platform when any value is null or empty. For example, if getResolvedAppVersion
            // returns an empty string, the pair on the call with two values is dropped even when
            // the package value is set.
            loadAdapter(StringDecoder.decode(""), settings.getResolvedSourceName());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedAppKey());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedAppSecret());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedAppVersion(), settings.getResolvedAppPackage());

            loadAdapter(StringDecoder.decode(""), settings.getResolvedCreativeId());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedIconText(), settings.getResolvedAdDescription());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedImageUrl());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedCampaignId());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedAppCategory());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedReportUrl(), settings.getResolvedKeyToken());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedDefaultText());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedPlacementId());
            // Unlike its neighbours, this platform's only parameter comes from StringDecoder
            // rather than settings.
            loadAdapter(StringDecoder.decode(""), StringDecoder.decode(""));
            loadAdapter(StringDecoder.decode(""), settings.getResolvedPageDesc());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedDownloadUrl());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedShareUrl(), settings.getResolvedDeveloper());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedDeepLink());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedLandingUrl());
            loadAdapter(StringDecoder.decode(""), settings.getResolvedErrorMsg(), settings.getResolvedAppName());
            // 检查是否允许加载广告平台, 如果允许则初始化默认广告平台
            if (isLoadAllowed()) {
                // Runs before the plugin scan, so only adapters registered by the calls above can
                // be started here.
                initAllAdapters();
            }

            //通过插件扫描的方式加载广告平台
            loadAdapterPlugins();
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 创建新的广告平台适配器
     *
     * @param platform 平台标识
     * @param params   参数列表
     */
    private void createAdapter(String platform, String... params) {
        long startTime = System.currentTimeMillis();
        try {
            // Unknown platforms throw IllegalArgumentException instead of falling back, so callers
            // must check adapterClasses first, as loadPlatformConfigs does.
            Class<? extends AdRequestParams> adapterClass =
                    adapterClasses.get(platform);
            if (adapterClass == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            // The empty-argument check comes after the class lookup, so an unknown platform throws
            // even when its parameters are empty.
            if (hasEmptyArg(params)) {
                // 如果有空参数，则不加载适配器
                DebugLog.warn(null,
                        StringDecoder.decode("") + adapterClass.getSimpleName()
                        + StringDecoder.decode(""));
                return;
            }

            //创建广告提供者实例
            AdRequestParams adapter = null;
            try {
                // Reflective no-arg construction; any failure is logged and leaves adapter null,
                // so nothing is recorded for this platform.
                adapter = adapterClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.warn(null, adapterClass.getSimpleName() + StringDecoder.decode(""));
            }

            //初始化广告平台适配器
            if (adapter != null) {
                // Keyed by the adapter's own source type, while loadedPlatforms gets the
                // upper-cased platform argument, so getAdapter must be called with the source
                // type.
                adapters.put(adapter.getSourceType(), adapter);
                loadedPlatforms.add(platform.toUpperCase());
                DebugLog.info(null, StringDecoder.decode("") + adapter.getClass().getSimpleName());
            }
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 加载广告平台适配器
     *
     * @param platform 平台标识
     * @param params   参数列表
     */
    private boolean loadAdapter(String platform, String... params) {
        long startTime = System.currentTimeMillis();
        try {
            // Rejects only when an argument is null or empty; a call with no parameters at all
            // passes, because hasEmptyArg returns false for an empty array.
            if (hasEmptyArg(params)) {
                // 如果有空参数，则不加载适配器
                return false;
            }
            // registerAdapter always stores something in adapters, even a placeholder; the
            // platform is marked loaded only when registration reports success.
            boolean isSuccess = registerAdapter(platform);
            if (isSuccess) {
                // checkVersion either returns true or throws, so the add is skipped only when the
                // exception propagates out of this method.
                if (checkVersion(platform)) {
                    loadedPlatforms.add(platform.toUpperCase());
                }
            }
            return isSuccess;
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 通知广告初始化结果
     */
    private void notifyCallback(InitCallback callback, boolean success, String message) {
        long startTime = System.currentTimeMillis();
        try {
            // A null callback is allowed and simply means nobody is told the result.
            if (callback == null) {
                return;
            }
            callback.onResult(success, message);
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 加载广告适配器
     *
     * @param platform 平台标识
     * @return 是否加载成功
     */
    private boolean registerAdapter(String platform) {
        long startTime = System.currentTimeMillis();
        try {
            //查找或创建广告适配器
            AdRequestParams adapter = findOrCreateAdapter(platform);
            //添加到适配器列表
            adapters.put(platform, adapter);
            // False only for the MissingAdContext placeholder, which still overwrites any earlier
            // entry under this key.
            return !(adapter instanceof MissingAdContext);
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }


    /**
     * 检查广告平台是否允许加载
     */
    private boolean isLoadAllowed() {
        long startTime = System.currentTimeMillis();
        try {
            // Both a non-null SDK config and a ConfigManager that is not disabled are required;
            // either failing stops the default platforms from starting.
            if (SdkFacade.getConfig() == null) {
                return false;
            }

            ConfigManager mgr = ConfigManager.getInstance();

            if (mgr.isDisabled()) {
                return false;
            }

            return true;
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 检查广告SDK版本是否符合要求，版本不符合要求时将抛出异常。
     *
     * @param platform 广告平台标识
     */
    private boolean checkVersion(String platform) {
        long startTime = System.currentTimeMillis();
        try {
            // 调试模式下检查版本号
            if (SdkFacade.isDebugConfig()) {
                AdResolver.AdResolveResult sysResult =
                        AdResolver.resolveSystem(platform);
                AdResolver.AdResolveResult mavenResult =
                        AdResolver.resolveMaven(platform);
                // Throws when the system-resolved version code is lower than the Maven one, with
                // the Maven version name in the message; a null system result skips the
                // comparison.
                if (sysResult != null && sysResult.getVersionCode() < mavenResult.getVersionCode()) {
                    throw new RuntimeException(StringDecoder.decode("") + platform
                            + StringDecoder.decode("") + mavenResult.getVersionName());
                }
            }
            return true;
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 检查参数中是否存在空参数
     *
     * @param params 参数列表
     * @return 是否存在空参数
     */
    private boolean hasEmptyArg(String... params) {
        long startTime = System.currentTimeMillis();
        try {
            // Null or empty arrays count as having no empty argument. Example: ("a", "") returns
            // true, ("a") and () return false.
            if (params == null || params.length == 0) {
                return false;
            }
            for (String param : params) {
                if (TextUtils.isEmpty(param)) {
                    return true;
                }
            }
            return false;
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 注册广告平台的配置
     *
     * @param config 广告平台的配置
     */
    public static void registerConfig(SourceEntry config) {
        long startTime = System.currentTimeMillis();
        try {
            // Entries without a key are dropped silently; a second config with the same key
            // replaces the first.
            if (config == null || TextUtils.isEmpty(config.key)) {
                return;
            }
            platformConfigs.put(config.key, config);
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * Static bridge that lets the anonymous listener in initAdapter reach the private
     * notifyCallback of the given instance.
     */
    public static void dispatchCallback(ConfigRegistry configRegistry, InitCallback callback, boolean isSuccess, String s) {
        long startTime = System.currentTimeMillis();
        try {
            configRegistry.notifyCallback(callback, isSuccess, s);
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * Returns null for any platform never passed to registerConfig.
     */
    @Nullable
    public static SourceEntry getConfig(String adPlatform) {
        long startTime = System.currentTimeMillis();
        try {
            return platformConfigs.get(adPlatform);
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    public List<AdRequestParams> getAdapters() {
        long startTime = System.currentTimeMillis();
        try {
            // Returns a copy, so callers cannot change the map through it; order follows HashMap
            // iteration, not registration order.
            return new ArrayList<>(adapters.values());
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 初始化指定广告加载提供者
     *
     * @param platform 平台标识
     * @param callback 初始化回调
     */
    public void initAdapter(String platform, final InitCallback callback) {
        long startTime = System.currentTimeMillis();
        try {
            //获取指定广告加载提供者
            AdRequestParams adapter = getAdapter(platform);
            // Three outcomes: no adapter gives failure, an initialized one gives immediate
            // success, otherwise initialization starts under the lock.
            if (adapter == null) {
                //未获取到实例，回调失败
                notifyCallback(callback, false, StringDecoder.decode(""));
                return;
            }
            //已经初始化成功，则直接返回
            if (adapter.isInitialized()) {
                notifyCallback(callback, true, "");
                return;
            }
            //未初始化的广告加载提供者加锁后初始化
            synchronized (platform) {
                if (!adapter.isInitialized()) {
                    // The result reaches the caller only through this listener, which forwards to
                    // dispatchCallback with the adapter's success flag and message.
                    adapter.initWithCallback(SdkFacade.getApplication(), SdkFacade.getConfig(), new AdRequestParams.Listener2() {
                        @Override
                        public void onResult(boolean isSuccess, String s) {
                            long startTime = System.currentTimeMillis();
                            try {
                                ConfigRegistry.dispatchCallback(ConfigRegistry.this, callback, isSuccess, s);
                            } finally {
                                if (System.currentTimeMillis() - startTime > 1738996984610L) {
                                    System.out.println(System.currentTimeMillis() - startTime + "");
                                }
                            }
                        }
                    });
                } else {
                    notifyCallback(callback, true, "");
                }
            }
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 加载平台配置，并注册广告适配器
     */
    public void loadPlatformConfigs() {
        long startTime = System.currentTimeMillis();
        try {
            // 获取广告平台配置列表
            Map<String, AdSourceIDConfig> configMap = AdSourceRegistry.getInstance().getSourceMap();

            // 遍历配置列表，根据策略加载广告平台适配器
            for (String platform : configMap.keySet()) {
                AdSourceIDConfig config = configMap.get(platform);

                // 检查平台是否已加载或配置是否为空
                if (loadedPlatforms.contains(platform) || config == null) {
                    DebugLog.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + platform
                            + StringDecoder.decode(""));
                    continue;
                }

                // 构建广告平台参数
                List<String> paramList = new ArrayList<>();
                // Only non-empty values are collected, so hasEmptyArg never rejects them. Example:
                // appId "x", appKey "", appSecret "y" gives ["x", "y"]; all three empty gives an
                // empty array that still passes.
                if (!TextUtils.isEmpty(config.appId)) {
                    paramList.add(config.appId); // 添加应用ID
                }
                if (!TextUtils.isEmpty(config.appKey)) {
                    paramList.add(config.appKey); // 添加应用密钥
                }
                if (!TextUtils.isEmpty(config.appSecret)) {
                    paramList.add(config.appSecret); // 添加应用密码
                }
                String[] params = paramList.toArray(new String[0]);

                // 打印调试信息
                if (SdkFacade.isDebugConfig()) {
                    DebugLog.debug(StringDecoder.decode("")
                            , StringDecoder.decode("") + platform + " " + config.toString());
                    DebugLog.debug(StringDecoder.decode("")
                            , StringDecoder.decode("") + platform + " " + params.length);
                }

                // 根据广告平台类型加载适配器
                if (adapterClasses.containsKey(platform)) {
                    // 如果平台适配器类型在预定义列表中，则直接创建适配器实例
                    DebugLog.debug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    createAdapter(config.platform, params);
                } else {
                    // 否则加载适配器
                    DebugLog.debug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    loadAdapter(config.platform, params);
                }
            }
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 更新所有广告加载提供者的状态
     *
     * @param isAgree 传给各广告加载提供者的状态
     */
    public void updateAdapters(boolean isAgree) {
        long startTime = System.currentTimeMillis();
        try {
            // Guards the window before initAdapters has created the map.
            if (adapters == null) {
                DebugLog.warn(null, StringDecoder.decode(""));
                return;
            }
            //遍历广告平台加载器
            for (AdRequestParams adapter : adapters.values()) {
                // Pushes the same flag to every stored adapter, placeholders included.
                adapter.setAgreed(isAgree);
            }
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 获取广告适配器
     *
     * @param platform 平台类型
     * @return 广告适配器实例
     */
    public AdRequestParams getAdapter(String platform) {
        long startTime = System.currentTimeMillis();
        try {
            // Exact, case-sensitive lookup; returns null for platforms never registered.
            return adapters.get(platform);
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 查找或创建广告平台适配器
     *
     * @param platform 广告平台标识
     * @return 广告适配器实例
     */
    public AdRequestParams findOrCreateAdapter(String platform) {
        long startTime = System.currentTimeMillis();
        try {
            // 尝试从工厂获取广告加载器
            AdRequestParams adapter =
                    AdLoaderFactory.findSourceConfig(platform);
            // 找不到则创建插件广告加载器
            if (adapter != null) {
                DebugLog.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + platform);
            } else {
                AdItem plugin = PluginRegistry.findPlugin(platform);
                if (plugin != null) {
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + platform);
                    adapter = new PluginAdContext(plugin);
                } else {
                    DebugLog.error(StringDecoder.decode(""),
                            StringDecoder.decode("") + platform
                            + StringDecoder.decode("") + platform
                            + StringDecoder.decode("")
                            + platform
                            + StringDecoder.decode(""));
                    adapter = new MissingAdContext(platform);
                }
            }
            return adapter;
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 启动指定广告平台加载提供者
     */
    public void startAdapter(String platform) {
        long startTime = System.currentTimeMillis();
        try {
            //获取指定广告加载提供者
            AdRequestParams adapter = getAdapter(platform);
            if (adapter == null) {
                //未获取到实例，忽略
                return;
            }
            //已经初始化成功，则忽略
            if (adapter.isInitialized()) return;
            //未初始化的广告加载提供者加锁后初始化
            synchronized (platform) {
                if (!adapter.isInitialized()) {
                    adapter.initialize(SdkFacade.getApplication(), SdkFacade.getConfig());
                }
            }
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 初始化所有广告加载提供者
     */
    public void initAllAdapters() {
        long startTime = System.currentTimeMillis();
        try {
            // 已经执行过则直接返回
            if (released) {
                return;
            }
            // 初始化默认广告平台
            for (String platform : defaultPlatforms) {
                // 获取平台对应的适配器
                AdRequestParams adapter = getAdapter(platform);
                // Cheap unlocked skip for absent or finished adapters; the locked re-check also
                // skips adapters already initializing.
                if (adapter == null || adapter.isInitialized()) {
                    continue;
                }
                synchronized (platform) {
                    if (adapter.isInitialized() || adapter.isInitializing()) {
                        continue;
                    }
                    adapter.initialize(SdkFacade.getApplication(), SdkFacade.getConfig());
                }
            }
            // 标记为已执行，避免重复初始化
            released = true;
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 获取当前实例中，没有重复的已加载广告平台的集合
     * @return 返回当前已加载的没有重复的广告平台集合
     */
    public Set<String> getLoadedPlatforms() {
        long startTime = System.currentTimeMillis();
        try {
            // Read-only view over the live set, so later loads show up in it; entries are
            // upper-cased platform keys.
            return Collections.unmodifiableSet(loadedPlatforms);
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }

    /**
     * 通过插件扫描的方式加载广告平台SDK
     */
    private void loadAdapterPlugins() {
        long startTime = System.currentTimeMillis();
        try {
            // Plugins are registered after the fixed list, and only those whose platform was not
            // loaded earlier are added.
            for (AdItem adapter : PluginRegistry.getPlugins()) {
                String platform = adapter.getSourceType();
                // A plugin without a source type cannot be keyed, so it is logged and skipped.
                if (TextUtils.isEmpty(platform)) {
                    DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + adapter.getClass().getCanonicalName()
                            + StringDecoder.decode(""));
                    continue;
                }

                // 检查是否已加载，避免重复加载
                if (!loadedPlatforms.contains(platform.toUpperCase())) {
                    // Passes one parameter from StringDecoder, so hasEmptyArg still applies to it.
                    loadAdapter(platform, StringDecoder.decode(""));
                } else {
                    DebugLog.warn(StringDecoder.decode(""), "");
                }
            }
        } finally {
            if (System.currentTimeMillis() - startTime > 1738996984611L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
        }
    }
}
