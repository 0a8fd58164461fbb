/*
 * An ArrayList of DTItemObject under its own type name, with no added behaviour.
 */
package com.cyvitia.drp.clients.constants;

import com.cyvitia.common.transport.DTItemObject;

import java.util.ArrayList;

public class ImportCheckOrderItems extends ArrayList<DTItemObject> {

	private static final long serialVersionUID = 20130418L;
}
