// Stand-in for the ByteDance convert SDK's activation report: its server can't be reached, so nothing is sent.
package unnamed;

import android.content.Context;

public class ConvertReporter {
    public ConvertReporter(Context context, ConvertParams params) {
    }

    public void report() {
    }
}
