package android.Led;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "android.Led";
    public static final String BUILD_TYPE = "release";
}
