/*
 * Maps characters to replacement strings in an array indexed by character code, built once from a
 * Map and read back through getTable.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.escape.ElementTypesAreNonnullByDefault;

import java.lang.reflect.Array;
import java.util.Collections;
import java.util.Map;

@ElementTypesAreNonnullByDefault
@GwtCompatible
@Beta
public final class CharLookupTable {
    private static final char[][] EMPTY_TABLE = (char[][]) Array.newInstance(char.class, 0, 0);
    private final char[][] table;

    public static CharLookupTable create(Map<Character, String> map) {
        return new CharLookupTable(buildTable(map));
    }

    @VisibleForTesting
    public static char[][] buildTable(Map<Character, String> map) {
        Preconditions.checkNotNull(map);
        if (map.isEmpty()) {
            // An empty map yields the shared zero-length table instead of a new array.
            return EMPTY_TABLE;
        }
        // The length is the largest key plus one, so each key is a valid index, and characters
        // without a mapping keep null rows. For a→x and c→yz, the array has length 100: row 97 is
        // [x], row 98 is null and row 99 is [y, z].
        char[][] replacements = new char[Collections.max(map.keySet()).charValue() + 1][];
        for (Character character : map.keySet()) {
            replacements[character.charValue()] = map.get(character).toCharArray();
        }
        return replacements;
    }

    private CharLookupTable(char[][] table) {
        this.table = table;
    }

    /**
     * Returns the stored array itself.
     */
    public char[][] getTable() {
        return this.table;
    }
}
