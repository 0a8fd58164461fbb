/*
 * Shows a modal information dialog that explains how default product codes are generated and used.
 * The class only exposes a static method, and it extends JOptionPane without ever being
 * instantiated.
 */
package com.cyvitia.common.client.utils;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class Help extends JOptionPane{

	private static final long serialVersionUID = 7479116744843929776L;
	
	/**
	 * The private constructor stops instances from being created, so callers use the static method
	 * directly.
	 */
	private Help(){
		
	}
	
	public static void TaobaoProductNoGeneratingHelp(){
		StringBuilder text = new StringBuilder();
		// The HTML lets JLabel render paragraphs, margins and non-breaking-space indents. The text
		// says stock is counted per code, and that the default code falls back from the item code
		// to the merchant code to the item's serial id.
		String str = 	"<html><p style = \"margin:7px\"><font size=+1>系统已经为每个宝贝默认生成了数宝货号</p></font>"+
						"<p style = \"margin:7px\">数宝货号的用处：库存是根据货号计算的。</p>"+

						"<p style = \"text-indent:2EM;margin:3px\">"+
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"(1)如果您有同一款商品以不同的宝贝销售，只要将它们的数宝货号设置相同，"+
						"它们就共享同一个商品的库存；</p>"+
						
						"<p style = \"margin:3px\">"+
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
						"(2)在手工做其他类型的单据时（比如盘点单、进货单等），要根据数宝货号选择宝贝。</p>"+

						"<p style = \"margin:7px\">数宝货号默认生成的规则：</p>"+
						
						"<p style = \"margin:3px\">"+
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
						"(1)如果您在淘宝网上为这个宝贝设置了货号，就采用这个宝贝货号；</p>"+
											
						"<p style = \"margin:3px\">"+
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
						"(2)如果您没有设置宝贝货号，就采用商家编号；</p>"+
					
						"<p style = \"margin:3px\">"+
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
						"(3)如果您也没有设置商家编号，就采用宝贝的流水号(即宝贝的iid)。</p>"+
						
				"</html>" ;
		
		text.append(str);
		
		JLabel label = new JLabel(text.toString());
		// A null parent uses the default frame, and a null icon keeps the look-and-feel icon for
		// the information type.
		JOptionPane.showMessageDialog(null,label,"数宝货号默认生成",
				  JOptionPane.INFORMATION_MESSAGE, null);
		
	}

}
