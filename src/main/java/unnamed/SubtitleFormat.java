/*
 * Records which comma-separated columns of a subtitle "Format:" line hold the start time, end
 * time, style and text, so later lines can be read by position. parse builds an instance from one
 * format line, or returns null when start, end or text is absent. The private constructor leaves
 * parse as the only way to create one.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class SubtitleFormat {
    public final int startIndex;
    public final int endIndex;
    /**
     * Stays -1 when the format line names no style column.
     */
    public final int styleIndex;
    public final int textIndex;
    /**
     * Total number of comma-separated columns in the format line.
     */
    public final int formatSize;

    private SubtitleFormat(
            int startIndex, int endIndex, int styleIndex, int textIndex, int formatSize) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.formatSize = formatSize;
    }

    /**
     * Requires a line beginning with "Format:"; the rest is split on commas and each trimmed,
     * normalized field is matched against the keys, recording its position. For example, fields
     * normalizing to layer, start, end, style, text give start 1, end 2, style 3, text 4 and
     * formatSize 5.
     */
    @Nullable
    public static SubtitleFormat parse(String formatLine) {
        Checks2.checkArgument(formatLine.startsWith(SubtitleFormat.FORMAT_LINE_PREFIX));
        String[] split = TextUtils.split(
                formatLine.substring(SubtitleFormat.FORMAT_LINE_PREFIX.length()), ",");

        int startIndex = -1;
        int endIndex = -1;
        int textIndex = -1;
        int styleIndex = -1;

        // If a key appears twice the later position overwrites the earlier one; unrecognized
        // fields are ignored.
        for (int i = 0; i < split.length; i++) {
            switch (SubtitleStringUtils.normalizeKey(split[i].trim())) {
                case SubtitleFormat.KEY_START:
                    startIndex = i;
                    break;

                case SubtitleFormat.KEY_END:
                    endIndex = i;
                    break;

                case SubtitleFormat.KEY_STYLE:
                    styleIndex = i;
                    break;

                case SubtitleFormat.KEY_TEXT:
                    textIndex = i;
                    break;
            }
        }

        // Style is optional and may stay -1, but start, end and text are required.
        return startIndex == -1 || endIndex == -1 || textIndex == -1
                ? null
                : new SubtitleFormat(startIndex, endIndex, styleIndex, textIndex, split.length);
    }

    private static final String FORMAT_LINE_PREFIX = "Format:";

    private static final String KEY_STYLE = "style";

    private static final String KEY_START = "start";

    private static final String KEY_END = "end";

    private static final String KEY_TEXT = "text";
}
