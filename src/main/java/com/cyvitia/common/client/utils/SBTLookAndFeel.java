/*
 * The Nimbus look and feel under a class of its own, with no changes.
 */
package com.cyvitia.common.client.utils;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;

public class SBTLookAndFeel extends NimbusLookAndFeel {


	private static final long serialVersionUID = 201405111L;

}
