package com.cyvitia.common.component;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Tab component showing the tab title and a small close button; the button removes its tab from
 * the pane. Tabs that carry it are the closable ones.
 */
public class ButtonTabComponent extends JPanel {

	private static final long serialVersionUID = 20100506L;

	private final JTabbedPane pane;

	public ButtonTabComponent(final JTabbedPane pane_) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		if (pane_ == null) {
			throw new NullPointerException("TabbedPane is null");
		}
		pane = pane_;
		setOpaque(false);

		// The title is read from the pane each time, so renaming the tab shows at once.
		JLabel label = new JLabel() {
			private static final long serialVersionUID = 20100506L;

			@Override
			public String getText() {
				int i = pane.indexOfTabComponent(ButtonTabComponent.this);
				if (i != -1) {
					return pane.getTitleAt(i);
				}
				return null;
			}
		};
		add(label);
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		add(new TabButton());
		setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
	}

	private class TabButton extends JButton implements ActionListener {
		private static final long serialVersionUID = 20100506L;
		private static final int SIZE = 15;

		TabButton() {
			setPreferredSize(new Dimension(SIZE, SIZE));
			setToolTipText("关闭");
			setUI(new BasicButtonUI());
			setContentAreaFilled(false);
			setFocusable(false);
			setBorder(BorderFactory.createEtchedBorder());
			setBorderPainted(false);
			setRolloverEnabled(true);
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					setBorderPainted(true);
				}

				@Override
				public void mouseExited(MouseEvent e) {
					setBorderPainted(false);
				}
			});
			addActionListener(this);
		}

		/**
		 * The tab is selected before it is removed.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			int i = pane.indexOfTabComponent(ButtonTabComponent.this);
			if (i != -1) {
				pane.setSelectedIndex(i);
				pane.remove(i);
			}
		}

		@Override
		public void updateUI() {
			// the button keeps its own look
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g.create();
			if (getModel().isPressed()) {
				g2.translate(1, 1);
			}
			g2.setStroke(new BasicStroke(2));
			g2.setColor(getModel().isRollover() ? Color.RED : Color.DARK_GRAY);
			int delta = 5;
			g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
			g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
			g2.dispose();
		}
	}
}
