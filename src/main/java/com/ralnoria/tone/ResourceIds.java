/*
 * Holds no members, and its private constructor prevents instances.
 */
package com.ralnoria.tone;

public final class ResourceIds {
  private ResourceIds() {
  };
}
