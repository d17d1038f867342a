/*
 * Static logging entry points that take a tag and a message; every method body is empty, so a call
 * has no effect.
 */
package com.ralnoria.mywallet.utility;

public class TTLog {
  private static final boolean flag = true;

  public static void d(String tag, String message) {
  }

  public static void v(String tag, String message) {
  }

  public static void i(String tag, String message) {
  }

  public static void w(String tag, String message) {
  }

  public static void e(String tag, String message) {
  }
}
