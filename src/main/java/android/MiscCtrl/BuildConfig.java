package android.MiscCtrl;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "android.MiscCtrl";
  public static final String BUILD_TYPE = "release";
}
