// Stand-in for the ByteDance convert SDK's loader of its server-side parameters: its server can't be reached.
package unnamed;

import android.content.Context;

public class ParamsLoader {
    public ParamsLoader(Context context, ConvertParams params, boolean uaidEnabled) {
    }

    public void load() {
    }
}
