package unnamed;

/** An app download started from an ad, whose install AppInstallCache waits for: the package, extra info and the ad's data. */
public class InstallEvent {
    private final String packageName;
    private final String extraInfo;
    public final DataRecord dataRecord;

    public InstallEvent(String packageName, String extraInfo, DataRecord dataRecord) {
        this.packageName = packageName;
        this.extraInfo = extraInfo;
        this.dataRecord = dataRecord;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
