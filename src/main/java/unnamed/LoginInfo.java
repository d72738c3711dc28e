/*
 * Data holder for a sign-in: an account with user id and token, plus nickname and avatar address.
 * Every field is null until its setter runs, and no value is checked.
 */
package unnamed;

/** What a sign-in hands to UserSessionManager.requestLogin: the account and the profile. */
public class LoginInfo {
    /**
     * Held by reference. setAccount does not copy the account, so later changes to that Account
     * object show through here.
     */
    private Account account;
    private String nickname;
    private String avatarUrl;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Static nested, so an Account can be built on its own and then set on a LoginInfo.
     */
    public static class Account {
        private String userId;
        /**
         * Not checked on set, so a null or empty token passes through unchanged to whoever reads
         * it.
         */
        private String token;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
