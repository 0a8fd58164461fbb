/*
 * Makes the DrpFuncGrpIdDef ids available through a class that subclasses inherit.
 */
package com.cyvitia.drp.clients.constants;

public class FunctionGroup implements DrpFuncGrpIdDef{

     
}
