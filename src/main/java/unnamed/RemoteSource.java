package unnamed;

/** 广告缓存池（远端配置的共享池），操作同 {@link FileSource} */
public interface RemoteSource extends FileSource {
}
