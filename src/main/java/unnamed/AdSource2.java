/*
 * Sets how the waterfall manager stops loading. Loading may start only while the manager is
 * neither destroyed nor cancelled. The timeout task and every end hook call completeLoad, which
 * subclasses can override to finish differently.
 */
package unnamed;

/**
 * 瀑布流管理器（{@link WaterfallAdManager}）的收尾方式：能否开始加载、超时后做什么，以及全部失败、
 * 全部结束或候选用尽时如何给出结果。默认都以管理器当前已加载的广告结束本次加载。
 */
public abstract class AdSource2 {

    protected final WaterfallAdManager manager;

    protected AdSource2(WaterfallAdManager manager) {
        this.manager = manager;
    }

    public boolean canLoad() {
        return !manager.destroyed && !manager.isCancelled();
    }

    /** 加载超时：以已加载的广告结束 */
    public Runnable getTimeoutTask() {
        return manager::completeLoad;
    }

    public void onAllFailed() {
        manager.completeLoad();
    }

    public void onFinished() {
        manager.completeLoad();
    }

    public void onExhausted() {
        manager.completeLoad();
    }
}
