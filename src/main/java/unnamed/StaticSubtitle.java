/*
 * Answers subtitle queries from two parallel lists: getCues returns the entry of cueLists at the
 * index found in eventTimesUs, so both lists must line up index for index, and because lookups are
 * binary searches the event times must be sorted in ascending order.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public final class StaticSubtitle implements Subtitle {
    private final List<List<Cue>> cueLists;
    private final List<Long> eventTimesUs;

    public StaticSubtitle(List<List<Cue>> cueLists, List<Long> eventTimesUs) {
        this.cueLists = cueLists;
        this.eventTimesUs = eventTimesUs;
    }

    @Override // unnamed.Subtitle
    public int getEventTimeCount() {
        return this.eventTimesUs.size();
    }

    @Override // unnamed.Subtitle
    public long getEventTime(int index) {
        Checks2.checkArgument(index >= 0);
        // The index must lie in [0, size), or Checks2 rejects it before the list is read.
        Checks2.checkArgument(index < this.eventTimesUs.size());
        return this.eventTimesUs.get(index).longValue();
    }

    @Override // unnamed.Subtitle
    public int getNextEventTimeIndex(long timeUs) {
        int index = BinarySearch.ceilIndex(this.eventTimesUs, timeUs, false, false);
        // An index equal to size means no event follows timeUs, which is reported as -1.
        if (index < this.eventTimesUs.size()) {
            return index;
        }
        return -1;
    }

    @Override // unnamed.Subtitle
    public List<Cue> getCues(long timeUs) {
        int index = BinarySearch.floorIndex(this.eventTimesUs, timeUs, true, false);
        // -1 means timeUs lies before the first event, so no cues apply yet.
        if (index == -1) {
            return Collections.emptyList();
        }
        return this.cueLists.get(index);
    }
}
