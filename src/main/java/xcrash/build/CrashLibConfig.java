/*
 * Build settings held as compile-time constants: a release build with debugging disabled, plus a
 * library name.
 */
package xcrash.build;

public final class CrashLibConfig
{
    public static final boolean DEBUG_ENABLED = false;
    public static final String  BUILD_TYPE    = "release";
    public static final String  LIBRARY_NAME  = "xcrash.lib";
}
