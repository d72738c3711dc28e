/*
 * Two-way callback: one method takes nullable result data, the other nullable error info.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ResultCallback4 {
    void onPrimaryResult(@Nullable ResultData resultData);

    void onSecondaryResult(@Nullable ErrorInfo errorInfo);
}
