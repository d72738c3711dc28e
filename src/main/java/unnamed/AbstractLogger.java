/*
 * Builds log entries for a logger bound to an app id, fills "{}" placeholders from arguments,
 * attaches tags and hands each entry to LogDispatcher. setAppId stores the app id and registers
 * the instance in a static concurrent map, so getLogger can find it by that id. log reads the same
 * app id to stamp the entry and to look up a listener. Entries logged before setAppId therefore
 * carry a null app id and reach no listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractLogger implements Logger {
    private static final char SPACE_CHAR = ' ';
    /**
     * Static registry keyed by app id, filled by setAppId and read by getLogger. A second logger
     * bound to the same id replaces the first.
     */
    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap();
    private String appId;
    private final List<String> tags = new ArrayList();

    public AbstractLogger() {
        // Each entry from this instance carries this default tag built from its hashCode.
        this.tags.add("logger@" + hashCode());
    }

    public static Logger getLogger(String appId) {
        return LOGGERS.get(appId);
    }

    public String formatMessage(String message, Object... args) {
        try {
            StringBuilder sb = new StringBuilder();
            // Placeholders are scanned only when there are arguments and the message holds at
            // least one "{}" pair. Otherwise the message is copied unchanged.
            if (args != null && args.length != 0 && message.contains("{}")) {
                int length = message.length();
                int argIndex = 0;
                char next;
                for (int i = 0; i < length; i = i + 1) {
                    char current = message.charAt(i);
                    if (i < length - 1) {
                        next = message.charAt(i + 1);
                    } else {
                        // The last character has no successor, so a space stands in for it and a
                        // trailing '{' is copied as plain text.
                        next = SPACE_CHAR;
                    }
                    if (current == '{' && next == '}') {
                        // Each pair takes the next argument in order, and a null argument becomes
                        // an empty string. Pairs beyond the argument count are dropped and extra
                        // arguments are ignored: "a {} b {}" with ("x") gives "a x b ".
                        if (args.length > argIndex) {
                            sb.append(toSafeString(args[argIndex]));
                            argIndex++;
                        }
                        // Skips the '}' of the pair just handled.
                        i = i + 1;
                    } else {
                        sb.append(current);
                    }
                }
            } else {
                sb.append(message);
            }
            return sb.toString();
        } catch (Throwable e) {
            return message;
        }
    }

    public void log(int level, int type, List<String> list, Throwable throwable, String message, Object... args) {
        if (LogDispatcher.isDisabled()) {
            return;
        }
        LogEntry entry = LogEntry.builder()
                .appId(this.appId)
                .level(level)
                .type(type)
                .thread(Thread.currentThread().getName())
                .throwable(throwable)
                .tags(withTags(list))
                .message(formatMessage(message, args))
                .build();
        LogDispatcher.dispatch(entry);
        // The listener is looked up by this logger's app id after dispatch and receives the same
        // entry object.
        LogListener listener = LogDispatcher.getListener(this.appId);
        if (listener != null) {
            listener.onEvent(entry);
        }
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
        // appId must not be null: ConcurrentHashMap rejects null keys, and by then the field is
        // already assigned.
        LOGGERS.put(appId, this);
        info("Current logger bind to appId {}", appId);
    }

    public List<String> withTags(List<String> list) {
        if (list != null && list.size() > 0) {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(this.tags);
            arrayList.addAll(list);
            return arrayList;
        }
        // With no extra tags, the instance's own tag list is returned rather than a copy.
        return this.tags;
    }

    private String toSafeString(Object obj) {
        return obj != null ? obj.toString() : "";
    }
}
