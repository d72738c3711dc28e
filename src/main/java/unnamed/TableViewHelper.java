/*
 * Static pass-throughs returning a RowKeyedTable's row-key set view and row map view as raw types.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class TableViewHelper {
    public static Set getRowKeySet(RowKeyedTable table) {
        return table.rowKeySetView();
    }

    public static Map getRowMap(RowKeyedTable table) {
        return table.rowMapView();
    }
}
