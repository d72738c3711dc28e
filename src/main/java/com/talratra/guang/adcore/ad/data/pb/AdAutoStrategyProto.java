/*
 * Builds the auto-strategy file descriptor at run time and wraps its two message types as
 * PbMessage subclasses. A caller parses a whole stream with AdAutoStrategy.parseFrom, then reads
 * the repeated tables, and each element is wrapped on demand as an AdAutoStrategyTable.
 */
package com.talratra.guang.adcore.ad.data.pb;

import com.google.protobuf.DynamicMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import static com.talratra.guang.adcore.ad.data.pb.PbMessage.*;

/** An ad position's auto strategy (downloaded as a file): its strategy tables. */
public final class AdAutoStrategyProto {
    /**
     * The table type declares no fields, so every field of a parsed table is kept among its
     * unknown fields rather than read through getters.
     */
    private static final com.google.protobuf.Descriptors.FileDescriptor FILE = file("adautostrategy",
            message("AdAutoStrategy", repeated(1, "adAutoStrategyTables", "AdAutoStrategyTable")),
            message("AdAutoStrategyTable"));

    private AdAutoStrategyProto() {
    }

    public static final class AdAutoStrategy extends PbMessage<AdAutoStrategy, AdAutoStrategy.Builder> {
        static final Kind<AdAutoStrategy, Builder> KIND = new Kind<>(FILE, "AdAutoStrategy", AdAutoStrategy::new, Builder::new);

        AdAutoStrategy(DynamicMessage data) {
            super(KIND, data);
        }

        /**
         * Malformed bytes surface as InvalidProtocolBufferException, which is an IOException.
         */
        public static AdAutoStrategy parseFrom(InputStream input) throws IOException {
            return KIND.parseFrom(input);
        }

        /**
         * Builds a new list on each call; an absent field gives an empty list.
         */
        public List<AdAutoStrategyTable> getAdAutoStrategyTablesList() {
            return getMessages("adAutoStrategyTables", AdAutoStrategyTable.KIND);
        }

        public static final class Builder extends PbMessage.Builder<AdAutoStrategy, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }
        }
    }

    public static final class AdAutoStrategyTable extends PbMessage<AdAutoStrategyTable, AdAutoStrategyTable.Builder> {
        static final Kind<AdAutoStrategyTable, Builder> KIND = new Kind<>(FILE, "AdAutoStrategyTable", AdAutoStrategyTable::new, Builder::new);

        AdAutoStrategyTable(DynamicMessage data) {
            super(KIND, data);
        }

        public static final class Builder extends PbMessage.Builder<AdAutoStrategyTable, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }
        }
    }
}
