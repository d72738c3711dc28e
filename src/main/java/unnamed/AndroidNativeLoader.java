package unnamed;

import android.os.Build;

/**
 * A NativeLoader implementation that delegates to Java's System.loadLibrary.
 */
public final class AndroidNativeLoader implements NativeLibraries.NativeLoader {
    /**
     * Calls System.loadLibrary(libName)
     */
    @Override
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }

    /**
     * Inspects implementation specific fields on the Build class in order to determine the set of
     * ABIs that this device supports.
     */
    @Override
    public String[] getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= 21) {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis.length > 0) {
                return abis;
            }
        }

        // Fall back to CPU_ABI, adding CPU_ABI2 only when it is set.
        String cpuAbi2 = Build.CPU_ABI2;
        if (StringUtils2.isNullOrEmpty(cpuAbi2)) {
            return new String[]{Build.CPU_ABI};
        }

        return new String[]{Build.CPU_ABI, cpuAbi2};
    }

    @Override
    public void loadAbsoluteLibrary(String libAbsolutePath) {
        System.load(libAbsolutePath);
    }

    /**
     * Maps a base name to a native library file name, unless it already is one.
     */
    @Override
    public String toLibraryFileName(String baseName) {
        // Check whether the base name already looks like a filename.
        if (baseName.startsWith("lib") && baseName.endsWith(".so")) {
            return baseName;
        }

        return System.mapLibraryName(baseName);
    }

    @Override
    public String stripLibPrefixAndSuffix(String libraryFileName) {
        // libfoo.so -> foo
        return libraryFileName.substring("lib".length(), libraryFileName.length() - ".so".length());
    }
}
