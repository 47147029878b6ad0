/*
 * Declares a final class with no members beyond its constructor.
 */
package xcrash.build;

public final class CrashLibHelper {
    /**
     * A private constructor stops other classes from creating instances.
     */
    private CrashLibHelper() {}
}
