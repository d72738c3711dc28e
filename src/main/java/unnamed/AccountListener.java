package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/** Hears the user info the SDK loaded (null when it could not). */
public interface AccountListener {
    void onUserInfo(UserInfo userInfo);
}
