/*
 * Sign-in outcome: the user info on success, or a message on failure.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onFail(String message);
}
