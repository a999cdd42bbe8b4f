package app.build;

/**
 * Build-time constants.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.videocontroller";
  public static final String BUILD_TYPE = "release";
}
