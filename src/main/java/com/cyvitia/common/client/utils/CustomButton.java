/*
 * Draws its own rounded, glossy button background and then lets the superclass paint on top of it.
 * The text constructor turns off the standard border, focus ring and content fill, and installs a
 * mouse listener that flips the hover flag and repaints. paintComponent reads that flag and the
 * model's pressed state on every paint. The no-argument constructor does neither, so hover stays
 * false and such a button paints at 0.7 opacity.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

/**
 * 自定义按钮类
 */
public class CustomButton extends SBTButton {
	private static final long serialVersionUID = 20120803001L;
	public static final Color enabled_bgColor = new Color(163, 200, 255);
    public static final Color enabled_halfColor = new Color(204, 255, 255, 90);	
	public static final Color disabled_Color = new Color(191, 191, 191, 90);
    /**
     * Set only by the mouse listener; while true, opacity rises from 0.7 to 1.0 and the top-half
     * gloss is added.
     */
    private boolean hover;
    public CustomButton() {
        ;
    }
    public CustomButton(String text) {
    	super(text);
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent e) {
                hover = true;
                repaint();
            }

            public void mouseExited(MouseEvent e) {
                hover = false;
                repaint();
            }
        });
    }
    /**
     * Both arc sizes equal the box's own width and height, so the rounded rectangle is an ellipse,
     * which is then cut to the part inside clipShape. For a 100 by 30 button the call below gives
     * an ellipse at (12.5, 4.5), sized 75 by 9.
     */
    private static Shape createHighlightShape(float leftX, float topY, float shapeWidth, float shapeHeight, Shape clipShape) {
        float x = leftX;
        float y = topY;
        float width = shapeWidth;
        float hight = shapeHeight;
        RoundRectangle2D roundedRectangle = new RoundRectangle2D.Float(x, y, width, hight, width, hight);
        Area area = new Area(roundedRectangle);
        area.intersect(new Area(clipShape));
        return area;
    }
    protected void paintComponent(Graphics g) {
        // Works on a copy, so the clip, composite and paint set here do not reach the Graphics
        // passed to super.paintComponent at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        Color bgColor;
        Color halfColor;
        if (isEnabled()) {
            bgColor = enabled_bgColor;
            halfColor = enabled_halfColor;
        } else {
            bgColor = disabled_Color;
            halfColor = disabled_Color;
        }
        int height = getHeight();
        int width = getWidth();
        float tran = 1.0F;
        if (!hover){
        	tran = 0.7F;
        } 
        
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        GradientPaint p1;
        GradientPaint p2;
        // Pressed swaps the start and end colours of both border gradients, so the outer edge runs
        // light-to-dark normally and dark-to-light while pressed.
        if (getModel().isPressed()) {
            p1 = new GradientPaint(0.0F, 0.0F, new Color(0, 0, 0), 0.0F, height - 1, new Color(100, 100, 100));
            p2 = new GradientPaint(0.0F, 1.0F, new Color(0, 0, 0, 50), 0.0F, height - 3, new Color(255, 255, 255, 100));
        } else {
            p1 = new GradientPaint(0.0F, 0.0F, new Color(100, 100, 100), 0.0F, height - 1, new Color(0, 0, 0));
            p2 = new GradientPaint(0.0F, 1.0F, new Color(255, 255, 255, 100), 0.0F, height - 3, new Color(0, 0, 0, 50));
        }
        g2d.setComposite(AlphaComposite.getInstance(3, tran));
        Shape clip = g2d.getClip();
        // Corner arcs are height/2 in integer division; a 31-pixel tall button gets 15.
        RoundRectangle2D.Float r2d = new RoundRectangle2D.Float(0.0F, 0.0F, width - 1, height - 1, height / 2, height / 2);
        g2d.clip(r2d);
        GradientPaint gp = new GradientPaint(0.0F, 0.0F, bgColor.brighter(), 0.0F, height, bgColor, true);
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, width, height);
        if (hover) {
            RoundRectangle2D.Float r2d2 = new RoundRectangle2D.Float(0.0F, 0.0F, width, height / 2 - 1, height / 4, height / 4);
            // Clipping intersects with the rounded clip already set, so the gloss stays inside
            // both the outline and the upper half.
            g2d.clip(r2d2);
            GradientPaint gp2 = new GradientPaint(0.0F, 0.0F, halfColor.brighter(), 0.0F, height / 2, halfColor, true);
            g2d.setPaint(gp2);
            g2d.fillRect(0, 0, width, height / 2);
        }
        g2d.setClip(clip);
        Shape highlightArea = createHighlightShape(0.125F * width, 0.15F * height, 0.75F * width, 0.3F * height, r2d);
        g2d.setColor(new Color(255, 255, 255, 200));
        g2d.fill(highlightArea);
        g2d.setPaint(p1);
        g2d.drawRoundRect(0, 0, width - 1, height - 1, height / 2, height / 2);
        g2d.setPaint(p2);
        g2d.drawRoundRect(1, 1, width - 3, height - 3, height / 2 - 2, height / 2 - 2);
        g2d.dispose();
        super.paintComponent(g);
    }
}
