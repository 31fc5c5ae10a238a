/*
 * Holds a single permission-name string constant, reachable as Manifest.permission.tgyx.
 */
package com.belvavik.clinic;

public final class Manifest {
  public static final class permission {
    public static final String tgyx="getui.permission.GetuiService.com.clinic.tgyx";
  }
}
