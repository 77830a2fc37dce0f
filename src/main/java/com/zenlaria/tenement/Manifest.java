/*
 * Holds the app's push-message permission name as a compile-time constant.
 */
package com.zenlaria.tenement;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zenlaria.tenement.permission.JPUSH_MESSAGE";
  }
}
