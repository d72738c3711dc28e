/*
 * Finds a resource relative to a Java package by turning the package name into a slash path and
 * asking a ClassLoader for it.
 */
package unnamed;

import java.net.URL;

public class PackageResources {

    public static URL findResource(ClassLoader loader, String name, String resource) {
        name = toDirectoryPath(name);
        // For example, package a.b and resource x.txt give a/b/x.txt. An empty package name gives
        // /x.txt, whose leading slash is removed because ClassLoader.getResource names have none.
        resource = name + resource;
        if (resource.startsWith("/")) {
            resource = resource.substring(1);
        }
        return loader.getResource(resource);
    }

    private static String toDirectoryPath(String packageName) {
        // replaceAll takes a regex, so the dot is escaped to match literal dots. The trailing
        // slash is added only when missing.
        packageName = packageName.replaceAll("\\.", "/");
        if (!packageName.endsWith("/")) {
            packageName += "/";
        }
        return packageName;
    }

    private static String getPackagePath(Package pkg) {
        return toDirectoryPath(pkg.getName());
    }

    private static String getPackagePath(Class<?> cl) {
        return getPackagePath(cl.getPackage());
    }

    public static URL findClassResource(Class<?> source, String resource) {
        return findPackageResource(source.getClassLoader(), source.getPackage(), resource);
    }

    public static URL findPackageResource(ClassLoader loader, Package pkg, String resource) {
        return findResource(loader, pkg.getName(), resource);
    }

}
