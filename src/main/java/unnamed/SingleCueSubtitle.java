package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

/**
 * A {@link Subtitle} with a single event at time zero that holds the given cues.
 */
public final class SingleCueSubtitle implements Subtitle {

    private final List<Cue> cues;

    public SingleCueSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public int getEventCount() {
        return 1;
    }

    @Override
    public int getNextEventIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

}
