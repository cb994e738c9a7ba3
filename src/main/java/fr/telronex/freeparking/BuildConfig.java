package fr.telronex.freeparking;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "fr.telronex.freeparking";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "freeparking";
  public static final int VERSION_CODE = 18100;
  public static final String VERSION_NAME = "1.8.1";
}
