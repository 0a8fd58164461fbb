/*
 * Holds the client's current version, 3.7.0 plus a build number from Version, and a 3.5
 * major/minor pair.
 */
package com.cyvitia.drp.clients.constants;

import com.cyvitia.common.client.utils.Version;

public interface DrpClientVersion {
    static final Version CURRENT_VERSION = new Version(3, 7, 0, Version.getBuildVersion());
    static final int compatableVersionMajor = 3;
    static final int compatableVersionMinor = 5;

}
