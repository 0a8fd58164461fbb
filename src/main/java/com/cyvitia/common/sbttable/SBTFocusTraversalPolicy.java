/*
 * Focus traversal policy whose accept simply defers to DefaultFocusTraversalPolicy, so it accepts
 * the same components the default policy does.
 */
package com.cyvitia.common.sbttable;

import java.awt.Component;
import java.awt.DefaultFocusTraversalPolicy;

/**
 *  SBTFocusTraversalPolicy is Focus traversal policy.
 */ 
public class SBTFocusTraversalPolicy extends DefaultFocusTraversalPolicy{

    private static final long serialVersionUID = 8876966522510157497L;

    /** 
     *  Default accept method.
     */ 
    @Override
	public boolean accept(Component aComponent ) {
	   return super.accept(aComponent); 	
    }

}
