/*
 * Declares no members, so implementing it adds only a type to a class.
 */
package com.cyvitia.common.transport;

public interface DTProductInterface
{
}
