/*
 * Single-method callback handed a parsed BaseResponse through onResult.
 */
package unnamed;

public interface BaseCallback {
    void onResult(BaseResponse response);
}
