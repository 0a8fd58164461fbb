/*
 * Adds a single no-argument save operation to ObjectWithKey for implementers to define.
 */
package com.cyvitia.common.transport;

public interface SavableObjectWithKey extends ObjectWithKey {
    public void save();
}
