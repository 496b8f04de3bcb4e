/*
 * Build-time constants for the release build, plus the runtime permissions to request before a
 * photo is taken.
 */
package app.config;

import android.Manifest;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalberen.colortools.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "deer";
  /**
   * VERSION_CODE is the integer build number, while VERSION_NAME is the label shown to users.
   */
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
  /** Asked for before taking a photo: camera and storage. */
  public static final String[] permissions = {
      Manifest.permission.CAMERA,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE
  };
}
