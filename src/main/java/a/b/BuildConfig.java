package a.b;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.subdue.episode.increase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cartoon";
  public static final int VERSION_CODE = 66401;
  public static final String VERSION_NAME = "6.64.01";
}
