/*
 * Process-wide holder of the SDK's log configs, against which isTagFiltered matches tags.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

/** The SDK's log settings: tags listed there are kept out of the log. */
public class LogConfig {
    private static final LogConfig instance = new LogConfig();
    /**
     * Null until setConfigs runs, then replaced whole. The array is kept as passed, not copied.
     */
    private LogConfigE[] configs;

    public static LogConfig getInstance() {
        return instance;
    }

    public void setConfigs(LogConfigE[] configs) {
        this.configs = configs;
    }

    public boolean isTagFiltered(String tag) {
        // With no configs or no tag, nothing is filtered. Matching is exact and case-sensitive,
        // and null entries are skipped.
        if (configs == null || tag == null) {
            return false;
        }
        for (LogConfigE config : configs) {
            if (config != null && tag.equals(config.getTag())) {
                return true;
            }
        }
        return false;
    }
}
