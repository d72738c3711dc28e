/*
 * Base for media-store loaders: it holds a context and a configuration and builds pieces of a
 * query over MediaStore files from that configuration. Subclasses supply the sort order,
 * selection, projection columns, cursor parsing into LocalMedia, and the folder and page loads,
 * and can combine these with the path, size and duration conditions built here. The URI,
 * projections and page size are static and shared. Each condition method reads the configuration's
 * fields anew on every call, so changes to them show up in the next query.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class MediaLoader {
    public static final String TAG = MediaLoader.class.getSimpleName();
    /**
     * Files-table content URI for the volume named by the decoded string.
     */
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri(StringDecoder.decode(""));
    public static final int PAGE_SIZE = 60;
    public static final String STRING_CONST_1 = StringDecoder.decode("");
    public static final String STRING_CONST_2 = StringDecoder.decode("");
    public static final String STRING_CONST_3 = StringDecoder.decode("");
    public static final String STRING_CONST_4 = StringDecoder.decode("");
    public static final String STRING_CONST_5 = StringDecoder.decode("");
    public static final String STRING_CONST_6 = StringDecoder.decode("");
    public static final String STRING_CONST_7 = StringDecoder.decode("");
    public static final String STRING_CONST_8 = StringDecoder.decode("");
    public static final String STRING_CONST_9 = StringDecoder.decode("");
    /**
     * Twelve-entry projection for image queries; VIDEO_PROJECTION below has thirteen.
     */
    public static final String[] IMAGE_PROJECTION = {StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode("")};
    public static final String[] VIDEO_PROJECTION = {StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode(""), 
                        StringDecoder.decode("")};
    private final Context context;

    /**
     * The reference never changes, but its fields are read on every call of the condition builders
     * below.
     */
    public final a91 config;

    public MediaLoader(Context context, a91 config) {
        this.context = context;
        this.config = config;
    }

    /**
     * 获取参数
     */
    public a91 getConfig() {
        return config;
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 返回查询的排序方式
     *
     * @return 排序方式
     */
    public abstract String getSortOrder();

    /**
     * 获取需要过滤的路径
     *
     * @return 路径字符串形式的条件
     */
    public String buildPathFilter() {
        List<String> toFilterPaths = getConfig().filterList;

        // Copying into a HashSet drops duplicate paths, so each path is appended once, but
        // iteration order is not list order, so clause order can differ from filterList. A null
        // list throws NullPointerException here.
        final HashSet<String> set = new HashSet<>(toFilterPaths);
        Iterator<String> iterator = set.iterator();
        StringBuilder pathCondition = new StringBuilder();
        // Starts at -1 so the pre-increment below yields 0 only for the first path actually
        // appended, and skipped paths never advance it. With three kept paths, i goes 0, 1, 2, and
        // only the first gets the first connector string.
        int i = -1;
        while (iterator.hasNext()) {
            String filterPath = iterator.next();
            // 路径为空不处理
            if (TextUtils.isEmpty(filterPath)) {
                continue;
            }

            // 按选择模式跳过指定前缀
            if (getConfig().chooseMode == SelectMode.ofVideo()) {
                if (filterPath.startsWith(StringDecoder.decode("")) || filterPath.startsWith(StringDecoder.decode(""))) {
                    continue;
                }
            } else if (getConfig().chooseMode == SelectMode.ofImage()) {
                if (filterPath.startsWith(StringDecoder.decode("")) || filterPath.startsWith(StringDecoder.decode(""))) {
                    continue;
                }
            } else if (getConfig().chooseMode == SelectMode.ofAudio()) {
                if (filterPath.startsWith(StringDecoder.decode("")) || filterPath.startsWith(StringDecoder.decode(""))) {
                    continue;
                }
            }

            pathCondition.append(StringDecoder.decode(++i == 0 ? "" : ""))
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(filterPath)
                    .append(StringDecoder.decode(""));
        }

        // Outside video mode, when allowSuffixD is off and the set lacks
        // MediaConstants.getSuffixD(), STRING_CONST_2 is appended after the path clauses; with an
        // empty filter list it is the whole result.
        if (getConfig().chooseMode != SelectMode.ofVideo()) {
            if (!getConfig().allowSuffixD) {
                if (!set.contains(MediaConstants.getSuffixD())) {
                    pathCondition.append(STRING_CONST_2);
                }
            }
        }
        // Empty when no path survives and the suffix condition does not apply.
        return pathCondition.toString();
    }

    /**
     * 按配置的上下限生成文件大小条件
     */
    public String formatSizeRange() {
        // A configured maximum of 0 means no upper limit and becomes Long.MAX_VALUE, and a
        // negative minimum is raised to 0. For maxFileSize 0 and minFileSize -5, the bounds are 0
        // and Long.MAX_VALUE.
        long maxFileSize = getConfig().maxFileSize == 0 ? Long.MAX_VALUE : getConfig().maxFileSize;
        long minFileSize = Math.max(0, getConfig().minFileSize);

        // Locale.CHINA fixes number formatting regardless of the device locale; the decoded middle
        // argument goes between the two bounds.
        return String.format(Locale.CHINA, StringDecoder.decode(""),
                minFileSize,
                StringDecoder.decode(""),
                maxFileSize);
    }

    /**
     * 按配置的上下限生成时长条件
     */
    public String formatDurationRange() {
        // Same rule as the size range: maxDuration 15000 and minDuration -1 give bounds 0 and
        // 15000, while maxDuration 0 gives Long.MAX_VALUE.
        long maxDurationMs = getConfig().maxDuration == 0 ? Long.MAX_VALUE : getConfig().maxDuration;
        long minDurationMs = Math.max(0, getConfig().minDuration);
        return String.format(Locale.CHINA, StringDecoder.decode(""),
                minDurationMs,
                StringDecoder.decode(""),
                maxDurationMs);
    }

    /**
     * 从游标解析媒体对象
     */
    public abstract LocalMedia parseMedia(Cursor data, boolean isDescending);

    /**
     * 查询指定文件夹中的媒体文件
     *
     * @param bucketId        文件夹ID
     * @param page            页
     * @param limit           每页数量
     * @param onQueryCallback 回调接口
     */
    public abstract void loadMediaPage(final long bucketId, final int page, final int limit,
                                       OnQueryCallback<LocalMedia> onQueryCallback);

    /**
     * 返回查询的列名
     */
    public abstract String[] getQueryColumns();

    /**
     * 加载所有媒体文件夹
     */
    public abstract void loadAllFolders(OnFolderLoadListener<LocalMediaFolder> listener);

    /**
     * 根据ID获取路径
     */
    public abstract String getPathById(long bucketId);

    public abstract void loadFolders(OnFolderCallback<LocalMediaFolder> onFolderCallback);

    /**
     * Selection clause supplied by each subclass; the path, size and duration builders above are
     * the helpers this class offers toward it.
     */
    public abstract String getSelection();
}
