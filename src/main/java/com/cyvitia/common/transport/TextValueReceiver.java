package com.cyvitia.common.transport;

/**
 * this interface is for some cell editor/CellEditorExtension which supports the ValueReceiver Properties , example combo box
 */
public interface TextValueReceiver
{
	/**
	 * method call back
	 * called by the CellEditator object 
	 */
	public void setTextValue( String fullText_ ) ;
	
	/**
	 * support ValueReceiver, called by the CellEditator object 
	 */
	public String getTextValue() ;
	
}
