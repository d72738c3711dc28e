/*
 * Buffers permission-prompt records in memory and merges them into a string set in the
 * permission_records preferences on flush(). A flush with nothing buffered writes nothing, the
 * buffer empties after each write, and duplicate records collapse in the stored set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The permission prompts asked (their tips): gathered by add, written to the device by flush. */
class RecordStore {
    private final List<String> pending = new ArrayList<>();

    void add(String record) {
        pending.add(record);
    }

    void flush() {
        if (pending.isEmpty()) return;
        SharedPreferences prefs = SdkFacade.getApplication().getSharedPreferences("permission_records", Context.MODE_PRIVATE);
        // Copied because the set returned by getStringSet must not be changed in place.
        Set<String> records = new HashSet<>(prefs.getStringSet("records", new HashSet<String>()));
        records.addAll(pending);
        prefs.edit().putStringSet("records", records).apply();
        pending.clear();
    }
}
