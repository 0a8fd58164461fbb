/*
 * Paints a panel's whole background with a tiled image loaded from a classpath resource. The panel
 * installs a TextureUI for a fixed image; TextureUI turns each resource path into a TexturePaint
 * once and keeps it in a static map shared by every instance, so later panels reuse the cached
 * paint.
 */
package com.cyvitia.common.client.utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.plaf.PanelUI;

public class TextureImagePanel extends SBTClientPanel{
	
	private static final long serialVersionUID = 1L;
	@Override
	protected final void initialiateComponents2() {
		this.setUI(new TextureUI("/com/cyvitia/common/images/newUI/tabbedPaneBG.png"));
		initComponents();
	}
	
	public static class TextureUI extends PanelUI{
		/**
		 * Access goes through synchronized(tpMap), so the lookup and the insert for a path act as
		 * one step.
		 */
		private static HashMap<String, TexturePaint> tpMap = new HashMap<String, TexturePaint>();
		private TexturePaint tp;
		public TextureUI(String imageResourceUrl) {
			createTexturePaint(imageResourceUrl);
		}
		
		public void createTexturePaint(String image_resouce_url) {
			synchronized (tpMap) {
				tp=tpMap.get(image_resouce_url);
				if (tp==null){
					ImageIcon imageIcon=new ImageIcon(TextureUI.class.getResource(image_resouce_url));

					// The RGB buffer has no alpha channel, so transparency in the source image is
					// not kept.
					BufferedImage bi=new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
					bi.getGraphics().drawImage(imageIcon.getImage(), 0, 0, null);
					// Anchoring the tile at the origin with the image's own size makes the pattern
					// repeat from the component's top-left corner.
					tp=new TexturePaint(bi, new Rectangle2D.Double(0, 0, bi.getWidth(), bi.getHeight()));
					tpMap.put(image_resouce_url, tp);
				}
			}
		}
		
		@Override
		public void paint(Graphics g, JComponent c) {
			Dimension d=c.getSize();
			Graphics2D g2=(Graphics2D)g;
			Paint p=g2.getPaint();
			g2.setPaint(tp);
			g2.fillRect(0, 0, (int)d.getWidth(), (int)d.getHeight());
			// Restoring the previous Paint keeps the texture out of later painting on the same
			// Graphics.
			g2.setPaint(p);
		}
		
	}
	
	public static void main(String[] args) {
		JFrame jf=new JFrame();
		jf.getContentPane().add(new TextureImagePanel());
		jf.setSize(new Dimension(300,300));
		jf.setVisible(true);
	}

}
