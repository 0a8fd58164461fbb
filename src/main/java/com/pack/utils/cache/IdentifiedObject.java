/*
 * Declares one accessor for an object's integer identifier.
 */
package com.pack.utils.cache;

public interface IdentifiedObject {
  public int getObjectID();
}
