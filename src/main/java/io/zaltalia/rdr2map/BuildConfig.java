package io.zaltalia.rdr2map;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.zaltalia.horizonforbiddenwestmap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "horizonForbiddenWest";
  public static final int VERSION_CODE = 98;
  public static final String VERSION_NAME = "2.1.10";
}
