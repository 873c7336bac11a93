package com.rallalix.tom.charactergeneratorfortruedungeon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rallalix.tom.charactergeneratorfortruedungeon";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 145;
  public static final String VERSION_NAME = "13.1.1.0";
}
