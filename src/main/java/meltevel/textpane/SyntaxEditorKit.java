/*
 * Supplies SyntaxDocument as the default document and acts as its own view factory, building a
 * SyntaxView for each element.
 */
package meltevel.textpane;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class SyntaxEditorKit extends DefaultEditorKit implements ViewFactory  
{	
	public ViewFactory getViewFactory()  { return this; }
	
	public Document createDefaultDocument()		{	return new SyntaxDocument();	}

	public View create( Element o ) 			{  
													new SyntaxView( o );
										   			return new SyntaxView( o );       							
 										   		}   


}
