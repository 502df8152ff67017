/*
 * Exposes the app's permission names as compile-time string constants, nested under permission, so
 * callers reference them instead of retyping literals.
 */
package com.mivedex.lukeim;

public final class Manifest {
  public static final class permission {
    /**
     * 自定义权限定义在android:name="com.mivedex.lukeim.permission.C2D_MESSAGE"
     */
    public static final String C2D_MESSAGE = "com.mivedex.lukeim.permission.C2D_MESSAGE";
    /**
     * Unlike its siblings, this name has a push segment before permission.
     */
    public static final String MESSAGE = "com.mivedex.lukeim.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.mivedex.lukeim.permission.MIPUSH_RECEIVE";
  }
}
