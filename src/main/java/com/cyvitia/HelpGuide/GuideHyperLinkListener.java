/*
 * A subtype of AsynActionListener that adds no behaviour of its own.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.AsynActionListener;

public class GuideHyperLinkListener extends AsynActionListener{

	private static final long serialVersionUID = 20121017L;

}
