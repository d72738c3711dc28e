/*
 * Holds the state of one ad load request as a Lombok bean with generated accessors, equals,
 * hashCode and toString. The copy method duplicates it field by field, so a copy shares the same
 * LeaseHandle object and both see the same counter.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.Data;

@Data
public class SessionState2 {
    private AdLoadController detail;
    private int index;
    private String token;
    private String name;
    @Nullable
    private AdListener2 owner;
    private Context context;
    private AdContainer profile;
    private String label;
    private int version;
    private String note;
    private boolean enabled;
    private String title;
    private int sequence;
    private boolean active;
    private int revision;
    private LeaseHandle lease;

    // Shallow copy of every field except sequence
    public SessionState2 copy() {
        // Sequence is not assigned, so the copy starts with sequence 0.
        SessionState2 reqX = new SessionState2();
        reqX.detail= this.detail;
        reqX.index= this.index;
        reqX.token= this.token;
        reqX.name= this.name;
        reqX.owner= this.owner;
        reqX.context= this.context;
        reqX.profile= this.profile;
        reqX.label= this.label;
        reqX.version= this.version;
        reqX.note= this.note;
        reqX.enabled= this.enabled;
        reqX.title= this.title;
        reqX.active= this.active;
        reqX.revision= this.revision;
        reqX.lease= this.lease;
        return reqX;
    }

    @Data
    public static class LeaseHandle {
        private volatile int count = 0;
        private int level;
        private AdListener3 listener;
        private long timeout;

        /**
         * Because a setter is declared here, Lombok generates none, so outside code can change
         * count only through increment and reset.
         */
        private void setCount(int count) {

            this.count = count;
        }

        /**
         * Incrementing a volatile field is not atomic on its own, so synchronized keeps concurrent
         * increments from being lost.
         */
        public synchronized void increment() {

            this.count++;
        }

        public synchronized void reset() {
            this.count = 0;
        }
    }
}
