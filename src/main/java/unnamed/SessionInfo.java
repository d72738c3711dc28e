package unnamed;

/** The SDK session the server gave: its id and when it expires. */
public class SessionInfo {
    private final String sessionId;
    private final long expireTime;

    public SessionInfo(String sessionId, long expireTime) {
        this.sessionId = sessionId;
        this.expireTime = expireTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
