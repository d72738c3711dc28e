package unnamed;

/** A stored wait for an app's install (AppInstallCache): kept for a day from when it was made. */
public class InstallEntry {
    private static final long LIFETIME_MS = 24 * 60 * 60 * 1000L;

    private String packageName;
    private String extraInfo;
    private String dataRecordJson;
    private long createTime = System.currentTimeMillis();

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setDataRecordJson(String dataRecordJson) {
        this.dataRecordJson = dataRecordJson;
    }

    public String getDataRecordJson() {
        return dataRecordJson;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > LIFETIME_MS;
    }
}
