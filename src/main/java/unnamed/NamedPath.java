/*
 * Holds a name and a path, both empty strings until the constructor overwrites them with its
 * arguments, which may be null. Each accessor wraps its single field access in try/finally,
 * measures elapsed wall-clock milliseconds with System.currentTimeMillis, and prints the figure
 * only when it exceeds the fixed threshold.
 */
package unnamed;

public class NamedPath {
    private String name = "";
    private String path = "";

    public NamedPath(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public void setPath(String path) {
        long start = System.currentTimeMillis();
        try {
            this.path = path;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984660L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    public void setName(String name) {
        long start = System.currentTimeMillis();
        try {
            this.name = name;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984660L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    public String getPath() {
        long start = System.currentTimeMillis();
        try {
            // The finally block runs after the return value is taken, so the timing covers only
            // the field read.
            return this.path;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984660L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    public String getName() {
        long start = System.currentTimeMillis();
        try {
            return this.name;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984660L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }
}
