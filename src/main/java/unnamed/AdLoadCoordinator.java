/*
 * Decides which loaded ad loaders are shown and what final price a loaded loader gets, using three
 * shared static counters: a pending task count and a primary and a secondary counter set through
 * resetCounters. dispatchLoaders walks a candidate set and passes usable loaders to showLoader
 * until the selected counter's value is reached. onLoaderResult runs once per finished loader: it
 * prices the loader through selectBestLoader when the controller is ready and the load succeeded,
 * then shows it if the counters still allow. Showing is blocked while either counter is 0 or both
 * are -1, so resetCounters must set non-zero values before anything is shown. isBothUsable reports
 * true only after setPendingCount has stored a positive count.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告加载协调器
 * 
 * 通过挂起计数和主副双计数器控制广告加载器的展示流程
 * 该类的主要职责包括：
 * 1. 记录挂起的加载任务数量和主副计数器状态
 * 2. 按计数器限制依次展示候选加载器
 * 3. 加载完成后比较价格并设置最终价格
 */
public class AdLoadCoordinator {
    
    // 常量定义
    private static final String LOG_TAG = StringDecoder.decode("");
    public static final int STATE_IDLE = 0;  // 空闲状态
    /**
     * Exhausted shares the value 0 with STATE_IDLE, so a counter left at 0 reads as exhausted; -1
     * only counts as finished when both counters hold it.
     */
    private static final int STATE_EXHAUSTED = 0;   // 计数器已用完状态 - 用于状态比较
    private static final int STATE_COMPLETED = -1;  // 计数器已完成状态 - 用于状态比较
    public static final int DEFAULT_COUNT = 0;
    
    /**
     * Stays null until the first setPendingCount, so both readers check for null first and treat
     * it like having no pending tasks.
     */
    private static AtomicInteger pendingCount = null;   // 挂起的加载任务数量
    /**
     * Both counters start at 0, which isAnyExhausted reads as exhausted, so no loader is shown
     * until resetCounters stores non-zero values here and in secondaryCount.
     */
    private static final AtomicInteger primaryCount = new AtomicInteger(0); // 主加载器计数
    private static final AtomicInteger secondaryCount = new AtomicInteger(0); // 副加载器计数

    /**
     * 设置挂起的加载任务数量
     * 
     * @param count 需要设置的加载任务数量
     */
    public static void setPendingCount(int count) {
        // The instance is created once on the first call and reused afterwards; the set below
        // stores the value on every call, including the first.
        if (pendingCount == null) {
            pendingCount = new AtomicInteger(count);
        }
        pendingCount.set(count);
        
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.debug(LOG_TAG, StringDecoder.decode("") + count);
        }
    }

    /**
     * 处理加载结果的回调方法
     * 
     * @param controller 广告加载控制器，管理加载流程
     * @param loader 当前完成的具体广告加载器实例
     */
    public static void onLoaderResult(AdLoadController controller, AdLoader loader) {
        // 首先检查基本条件，平台不符时直接返回
        if (loader == null || loader.getSource() == null || !StringDecoder.decode("").equals(loader.getSource().getSourceType())) {
            // This return comes before any counter check, so a loader with no source or another
            // source type is neither priced nor shown.
            return;
        }
        
        // A null or unready controller skips only the pricing step; the show check below still
        // runs.
        if (controller!=null){
            if (controller.isReady()) {
                // 检查加载结果 - 只有加载成功才选择最佳加载器
                if (loader.isLoaded()) {
                    // Only a loader that finished loading gets a final price here; a failed one is
                    // just logged.
                    selectBestLoader(controller, loader);
                } else {
                    logLoader(StringDecoder.decode(""), loader, "");
                }
            } else if (DebugLog.getLoggingEnabled()) {
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + controller.isReady());
            }
        }
        // 计数器已完成或已耗尽时不再展示
        if (!isFinished() && !isAnyExhausted()) {
            // The second argument only appears in showLoader's log text, so passing -1 changes no
            // behaviour; showLoader still drops used or sourceless loaders.
            showLoader(loader,STATE_COMPLETED);
        }
    }

    /**
     * 检查是否有挂起的加载任务
     * 
     * @return 如果有挂起的加载任务返回true，否则返回false
     */
    public static boolean hasPendingCount() {
        // Both null and a count of zero or less give false.
        return pendingCount != null && pendingCount.get() > 0;
    }
    /**
     * 检查计数器是否已完成
     * 
     * @return 如果计数器已完成返回true，否则返回false
     */
    public static boolean isFinished() {
        // Needs both counters at -1; with one at -1 and the other positive the state is neither
        // finished nor exhausted, so showing can still go on.
        return primaryCount.get() == STATE_COMPLETED && secondaryCount.get() == STATE_COMPLETED;
    }
    /**
     * 检查是否有计数器已耗尽
     *
     * <p>具体判断逻辑：
     * <ul>
     *   <li>主加载器组计数值为0 → 主加载器任务已耗尽</li>
     *   <li>副加载器组计数值为0 → 副加载器任务已耗尽</li>
     *   <li>任一加载器组耗尽 → 返回true</li>
     * </ul>
     * </p>
     *
     * @return 如果任意计数器已耗尽返回true，否则返回false
     */
    public static boolean isAnyExhausted() {
        // Only exactly 0 counts; a negative value such as -1 is not exhausted here.
        return primaryCount.get() == STATE_EXHAUSTED || secondaryCount.get() == STATE_EXHAUSTED;
    }
    /**
     * 检查是否有两个挂起的加载任务
     * 
     * @return 如果有两个挂起的加载任务返回true，否则返回false
     */
    public static boolean isPendingTwo() {
        // Exact match only, so a count of 3 returns false.
        return pendingCount != null && pendingCount.get()==2;
    }

    /**
     * 重置计数器并设置初始值
     * 
     * @param primary 初始化主计数器
     * @param secondary 初始化副计数器
     */
    public static void resetCounters(int primary, int secondary) {
        // Each set is atomic on its own, but the pair is not one step, so another thread can read
        // the new primary with the old secondary.
        primaryCount.set(primary);
        secondaryCount.set(secondary);
        if(DebugLog.getLoggingEnabled()){
            DebugLog.debug(LOG_TAG, StringDecoder.decode("") + primaryCount.get() + StringDecoder.decode("") + secondaryCount.get());
        }
    }

    /**
     * 分发并管理广告加载器的展示过程
     *
     * <p>展示流程包括：
     * <ul>
     *   <li>空候选列表时记录日志并返回</li>
     *   <li>计数器已完成或已耗尽时不展示</li>
     *   <li>根据主副标识选择对应计数器的值作为展示上限</li>
     *   <li>依次展示有效候选，直到达到上限或所有候选都被遍历</li>
     * </ul>
     * </p>
     *
     * @param candidates 候选广告加载器集合
     * @param isPrimary 标识当前处理的是主加载器(true)还是副加载器(false)
     */
    public static void dispatchLoaders(Set<AdCandidate> candidates, boolean isPrimary) {
        // 处理空列表场景
        if (candidates == null || candidates.size() < 1) {
            DebugLog.debug(LOG_TAG, StringDecoder.decode(""));
            // A null or empty set returns before the counters are even checked.
            return;
        }
        if (DebugLog.getLoggingEnabled()){
            DebugLog.debug(LOG_TAG,StringDecoder.decode("")+candidates.toString());
        }

        // Same gate as onLoaderResult; with primary 2 and secondary -1 it passes, and a secondary
        // call then takes -1 as its limit and returns at the check below.
        if (!isFinished() && !isAnyExhausted()) {
            // 使用 isPrimary 标识选择主或副计数器
            int currentLimit = isPrimary ? primaryCount.get() : secondaryCount.get();
            if (DebugLog.getLoggingEnabled()){
                DebugLog.debug(LOG_TAG,StringDecoder.decode("")+currentLimit+StringDecoder.decode("")+(isPrimary?StringDecoder.decode(""):StringDecoder.decode("")));
            }
            //检测是否需要继续显示广告
            if (currentLimit < 1) {
                if (DebugLog.getLoggingEnabled()){
                    DebugLog.debug(LOG_TAG,StringDecoder.decode("")+currentLimit+StringDecoder.decode("")+(isPrimary?StringDecoder.decode(""):StringDecoder.decode("")));
                }
                // A limit of 0 or less, such as -1 for a finished side, shows nothing.
                return;
            }
            
            // Counts only loaders handed to showLoader, so skipped invalid, missing or used
            // entries do not use up the limit.
            int selectCount = 0;
            // 遍历候选加载器列表
            for(AdCandidate adLoaderChecker : candidates){
                if (adLoaderChecker == null || adLoaderChecker.isInvalid()) {
                    //跳过无效的候选展示
                    if (DebugLog.getLoggingEnabled()){
                        DebugLog.debug(LOG_TAG,StringDecoder.decode("")+selectCount+StringDecoder.decode("")+(adLoaderChecker!=null?adLoaderChecker.toString():StringDecoder.decode("")));
                    }
                    continue; // 跳到下一个候选
                }
                AdLoader adLoader = adLoaderChecker.loader;
                //检测加载器是否可用
                if (adLoader == null || adLoader.isUsed()) {
                    //跳过无效的候选展示
                    if (DebugLog.getLoggingEnabled()){
                        DebugLog.debug(LOG_TAG,StringDecoder.decode("")+selectCount+StringDecoder.decode(""));
                    }
                    continue; // 跳到下一个候选
                }
                if (DebugLog.getLoggingEnabled()){
                    logLoader(StringDecoder.decode(""), adLoader, adLoader.getDescription());
                }
                // 尝试展示当前候选广告
                showLoader( adLoader, selectCount);
                // 检查是否已达到所需的展示数量
                ++selectCount ;
                // With a limit of 2 and candidates A (invalid), B, C, D in iteration order: A is
                // skipped, B goes to showLoader with 0, C with 1, the count reaches 2 and the loop
                // breaks before D. The order comes from the Set passed in, and the count rises
                // even when showLoader declines a loader.
                if (selectCount  < currentLimit) {
                    continue ;// 继续尝试下一个候选
                }
                 //已达到所需的展示数量，结束展示循环

                if (DebugLog.getLoggingEnabled()){
                    DebugLog.debug(LOG_TAG,StringDecoder.decode(""));
                }
                break;
            }
            if (DebugLog.getLoggingEnabled()){
                DebugLog.debug(LOG_TAG,StringDecoder.decode(""));
            }
        }else {
            // Reached when either counter is 0 or both are -1; both values are logged.
            if (DebugLog.getLoggingEnabled()){
                DebugLog.debug(LOG_TAG,StringDecoder.decode("")+primaryCount.get()+StringDecoder.decode("")+secondaryCount.get());
            }
        }
      

    }
    /**
     * 比较价格并设置当前加载器的最终价格
     * 
     * <p>选择流程：
     * <ul>
     *   <li>验证输入参数的有效性</li>
     *   <li>检查当前加载器是否处于延迟状态</li>
     *   <li>从选择器和远程来源获取加载器</li>
     *   <li>任一来源的首个加载器价格更高时直接返回</li>
     *   <li>确定用于比价的优化加载器</li>
     *   <li>设置当前加载器的最终价格</li>
     * </ul>
     * </p>
     * 
     * @param controller 广告加载控制器，提供广告位ID等上下文信息
     * @param loader 当前加载器，作为比较的基准
     */
    private static void selectBestLoader(AdLoadController controller, AdLoader loader) {
        // 验证输入参数的有效性
        if (controller == null) {
            return;
        }
        
        // 检查延迟状态
        if (loader.isDelayed()) {
            // A delayed loader returns here, and so does a null controller above, with no final
            // price set.
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        
        // 获取广告位ID等常用信息，减少重复调用
        String adPositionId = controller.getPositionId();
        // otherPlatform is only passed to logLoader as extra text and takes no part in the price
        // logic.
        String otherPlatform = AdLoadController.getAdPlatform(controller);
        
        // 初始化优化加载器
        AdLoader optimalAdLoader = null;
        
        // 记录当前加载器信息
        logLoader(StringDecoder.decode(""), loader, otherPlatform);
        
        // 调用选择器获取对应广告位的加载器对象
        AdLoader[] primaryLoaders = AdLoaderSelector.selectLoaders(adPositionId,controller, null, true,true);
        // Entries 0 and 1 are both read, so the selector must return at least two entries whenever
        // entry 0 is non-null; a null entry 1 is ignored by logLoader.
        if (primaryLoaders != null&&primaryLoaders[0]!=null) {
            // 记录主选加载器和候补加载器信息
            logLoader(StringDecoder.decode("")  ,primaryLoaders[0],otherPlatform);
            logLoader(StringDecoder.decode("")  ,primaryLoaders[1], otherPlatform);
            
            // 如果主选加载器价格高于当前加载器，直接返回结束
            if (primaryLoaders[0].getEcpm() > loader.getEcpm()) {
                // If the selector's top loader has a higher eCPM, no final price is set. Otherwise
                // the runner-up at index 1 becomes the comparison loader when the top entry is
                // this loader or isBothUsable holds, else the top entry does.
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            // 检查主加载器是否与当前加载器相同或两者都有效，决定使用主选或候补加载器
            if (primaryLoaders[0].equals(loader) || isBothUsable(StringDecoder.decode(""), loader, primaryLoaders[0])) {
                // 使用候补加载器作为初始选择
                optimalAdLoader = primaryLoaders[1];
            } else {
                // 使用主选加载器作为初始选择
                optimalAdLoader = primaryLoaders[0];
            }
            logLoader(StringDecoder.decode("") , primaryLoaders[1], otherPlatform);
        } else {
            // 如果主选加载器获取失败，设置为null
            optimalAdLoader = null;
        }
        
        // 检查是否为RemoteSource类型
        if (controller.getStatsReporter() instanceof RemoteSource) {
            // 转换为RemoteSource类型并调用方法获取广告数据
            RemoteSource remoteSource = (RemoteSource) controller.getStatsReporter();
            // Runs only when the stats reporter is a RemoteSource; its two-entry array, read at
            // indexes 0 and 1, can replace the selector's choice only with a higher eCPM, or
            // return early if its top entry outbids this loader.
            AdLoader[] adBeans = remoteSource.buildLoaderArray(controller.getCacheKey(), null,true);
            if (adBeans != null&&adBeans[0]!=null) {
                // 记录主选加载器和候补加载器信息
                logLoader(StringDecoder.decode("")  ,adBeans[0],otherPlatform);
                logLoader(StringDecoder.decode("")  ,adBeans[1], otherPlatform);
                
                // 如果主选加载器价格高于当前加载器，直接返回结束
                if (adBeans[0].getEcpm() > loader.getEcpm()) {
                    DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    return;
                }
                
                // 如果主加载器与当前加载器相同，比较候补价格
                if (adBeans[0].equals(loader)) {
                    // When the remote top entry is this loader, a non-null runner-up replaces the
                    // current choice only with a higher eCPM; a choice at 3.0 and a runner-up at
                    // 3.5 gives 3.5.
                    if (adBeans[1] != null && (optimalAdLoader == null || optimalAdLoader.getEcpm() < adBeans[1].getEcpm())) {
                        optimalAdLoader = adBeans[1];
                    }
                } else {
                    // 如果主选加载器价格高于当前选择，更新优化加载器
                    if (optimalAdLoader == null || optimalAdLoader.getEcpm() < adBeans[0].getEcpm()) {
                        // 检查主选加载器与当前加载器是否有效，决定使用主选还是候补
                        if (isBothUsable(StringDecoder.decode(""), loader, adBeans[0])) {
                            // When both are usable the remote runner-up is taken as it is; if it
                            // is null, the loader keeps its own eCPM below.
                            optimalAdLoader = adBeans[1];
                        } else {
                            optimalAdLoader = adBeans[0];
                        }
                    }
                }
            }
        }
        logLoader(StringDecoder.decode("")  ,optimalAdLoader, otherPlatform);
        // 处理最终结果
        if (optimalAdLoader == null) {
            // 没有可比较的加载器，使用当前价格
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getEcpm());
            // With no comparison loader the final price equals the loader's own eCPM.
            loader.setFinalEcpm(loader.getEcpm());
        } else {
            // 计算新的价格，取当前价格和优化加载器价格+1中的较小值
            double newEcpm = BigDecimal.valueOf(optimalAdLoader.getPrice())
                    .add(BigDecimal.valueOf(1.00))
                    .doubleValue();
            // The comparison loader is chosen by eCPM but priced by getPrice plus 1, summed in
            // BigDecimal and turned back into a double. A price of 3.5 gives 4.5, so a loader at
            // eCPM 5.0 gets 4.5 while one at 4.0 keeps 4.0.
            newEcpm = Math.min(loader.getEcpm(), newEcpm);
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + newEcpm);
            
            // 使用新计算的价格
            loader.setFinalEcpm(newEcpm);
        }
    }

    /**
     * 判断两个广告数据是否都有效可用
     * 
     * @param tag 日志标签，用于标识调用来源
     * @param adBeanA 当前广告加载器
     * @param adBeanB 需要比较的广告加载器
     * @return 如果两个广告数据都有效可用返回true，否则返回false
     */
    public static boolean isBothUsable(String tag, AdLoader adBeanA, AdLoader adBeanB) {
        // Stays false unless the pending count is positive, so before setPendingCount this never
        // reports both usable.
        boolean result = false;

        // 检查挂起任务和当前加载器的平台与延迟状态
        if (hasPendingCount() && adBeanA != null && adBeanA.getSource() != null 
                &&  StringDecoder.decode("").equals(adBeanA.getSource().getSourceType())
                && !adBeanA.isDelayed() 
                && adBeanB != null && adBeanB.getSource() != null) {
            String platZzz = adBeanB.getSource().getSourceType();
            // 检查广告平台和延迟状态，判断两者是否都有效
            if ( StringDecoder.decode("").equals(platZzz) && !adBeanB.isDelayed()) {
                // True needs both loaders to carry the checked source type and neither to be
                // delayed; a mismatch on the second loader logs its type.
                result = true;
                if (DebugLog.getLoggingEnabled()) {
                    DebugLog.debug(tag, StringDecoder.decode(""));
                }
            } else if (DebugLog.getLoggingEnabled()) {
                DebugLog.debug(tag, StringDecoder.decode("") + platZzz);
            }
        }

        return result;
    }
      
    /**
     * 记录广告加载器的详细信息
     * 
     * <p>该方法用于将广告加载器的关键属性记录到日志中，便于调试和跟踪。</p>
     * 
     * @param logTag 日志标签，用于标识日志来源
     * @param loader 当前广告加载器，需要记录的加载器实例
     * @param otherPlatform 附加记录的信息
     */
    private static void logLoader(String logTag, AdLoader loader, String otherPlatform) {
        // 当加载器为null时，提前返回避免空指针异常
        if (loader == null) return;
        
        // 构建并记录广告加载器的详细信息
        if (DebugLog.getLoggingEnabled()) {
             // The message is built only when logging is on, so with logging off none of the
             // loader getters are called.
             StringBuilder sb = new  StringBuilder();
             sb.append(StringDecoder.decode("")).append(logTag)
                    .append(StringDecoder.decode("")).append(loader.getSource() != null ? 
                            loader.getSource().getSourceType() :  StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(loader.getEcpm())
                    .append(StringDecoder.decode("")).append(loader.getState())
                    .append(StringDecoder.decode("")).append(loader.getLevel())
                    .append(StringDecoder.decode("")).append(loader.getIndex())
                    .append(StringDecoder.decode("")).append(loader.getType())
                    .append(StringDecoder.decode("")).append(loader.getMode())
                    .append( StringDecoder.decode("")).append(loader.getDescription())
                    .append(StringDecoder.decode("")).append(otherPlatform);
             
            DebugLog.debug(StringDecoder.decode(""), sb.toString());
        }
    }
    /**
     * 展示广告
     *
     * <p>该方法负责展示指定的广告加载器：
     * <ul>
     *   <li>加载器无效时记录日志并返回</li>
     *   <li>平台不符时记录日志并返回</li>
     *   <li>否则调用loader.show()展示广告</li>
     * </ul>
     * </p>
     *
     * @param loader 需要展示的广告加载器实例，包含广告平台和加载状态信息
     * @param selectCount 已有的广告展示数量
     */
    public static void showLoader(AdLoader loader,int selectCount) {
        //校验
        if (loader == null
                ||loader.isUsed()
                || loader.getSource() == null) {
            // Used, missing or sourceless loaders are logged and dropped; selectCount only appears
            // in log text.
            if (DebugLog.getLoggingEnabled()){
                DebugLog.debug(LOG_TAG,StringDecoder.decode("")+selectCount+StringDecoder.decode(""));
            }
            return;
        }
        if (StringDecoder.decode("").equals(loader.getSource().getSourceType())) {
            if (DebugLog.getLoggingEnabled()){
                DebugLog.debug(LOG_TAG,StringDecoder.decode("")+selectCount+StringDecoder.decode(""));
            }
            // Only this branch calls show(); a loader of another source type is logged and left
            // unshown, even though dispatchLoaders has already counted it.
            loader.show();
        }else {
            if (DebugLog.getLoggingEnabled()){
                DebugLog.debug(LOG_TAG,StringDecoder.decode("")+selectCount+StringDecoder.decode("")+loader.getSource().getSourceType()); 
            }
        }
    }
}
