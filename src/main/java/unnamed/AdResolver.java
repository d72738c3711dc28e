package unnamed;

/**
 * Which version of an ad platform's adapter module is in the app: the module registers itself (its
 * {@link SourceEntry}, through ConfigRegistry.registerConfig) when it starts.
 */
public final class AdResolver {
    private AdResolver() {
    }

    public static class AdResolveResult {
        public final int version;
        private final String versionName;

        AdResolveResult(int version, String versionName) {
            this.version = version;
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getResolvedKey() {
            return versionName;
        }
    }

    /** The module registered at run time; null when the platform's module is not in the app. */
    public static AdResolveResult resolveSystem(String platform) {
        SourceEntry entry = ConfigRegistry.getConfig(platform);
        return entry == null ? null : new AdResolveResult(entry.type, entry.version);
    }

    /** The module version this build was made with: the one its module registers. */
    public static AdResolveResult resolveMaven(String platform) {
        return resolveSystem(platform);
    }
}
