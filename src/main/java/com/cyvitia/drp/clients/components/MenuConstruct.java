/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package com.cyvitia.drp.clients.components;

public interface MenuConstruct {
}
