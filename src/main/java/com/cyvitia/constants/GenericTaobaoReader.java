/*
 * Reader contract: fetch a JDOM Document for request parameters, validate a returned object,
 * report an error message.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.CSConstants;

import java.util.Map;

import org.jdom.Document;

public interface GenericTaobaoReader 
{
	Document getResult(Map<String,String> parameter);
	
	CSConstants.HttpCommReturnStatus validateReturnObject(Object rtnObject_);
	
	String getErrMsg();

}
