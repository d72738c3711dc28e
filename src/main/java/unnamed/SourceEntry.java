package unnamed;

/**
 * 广告平台注册信息：平台标识、适配器类（{@link AdRequestParams} 子类）、
 * 加载器工厂类（{@link AdLoaderProvider} 实现）、类型码与版本。
 */
public class SourceEntry {

    public String key;
    public Class<?> adapterClass;
    public Class<?> configClass;
    public int type;
    public String version;
}
