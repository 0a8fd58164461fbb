/*
 * Shows one shared frame that lists the help lines of a guide page. popup forwards to showPage,
 * which clears the old contents, sets the title, adds one row per HelpDisplayItem, rebuilds the
 * vertical layout and shows the window at 500 by 300. Each row is a header label, a link button
 * wired to that item's step listener, and a right button, placed in a GridBagLayout panel.
 * HelpLines keeps each row's widgets and reuses them on later pages, and the title, line and
 * background panels are all created lazily by their getters.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.HelpGuide.SBTGuideManager.HelpDisplayItem;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTGridBagConstraints;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.AlveoliPopup;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

public class HelpWindow extends SBTFrame {
	/**
	 * Created when the class loads; the constructor is private, so this is the only instance.
	 */
	final public static HelpWindow Instance = new HelpWindow();
	public static void popup(String title_, ArrayList<HelpDisplayItem> lines){
		Instance.showPage(title_, lines);
	}
	private HelpWindow() {
		super(null);
	}

	public void showPage(String title_, ArrayList<HelpDisplayItem> lines){
		// Clearing must come first: it resets the row counter that addLine uses to pick cached row
		// widgets, and it empties the background panel that reLayout fills again.
		removeAllContents();
		setTitle(title_);
		for(int i=0;i<lines.size();i++){
			HelpDisplayItem line_ = lines.get(i);
			addLine(line_);
		}
		// Runs after the rows are added, because removeAllContents took the title and line panels
		// out of the background panel and they must be put back.
		reLayout();
		setSize(500,300);
		setVisible(true);
	}
	@Override
	public void setTitle(String title){ 
		// titleLabel is created inside getTitlePanel, so this call keeps it from being null the
		// first time.
		getTitlePanel();
		titleLabel.setText(title);
	}
	public void setTitleFont(Font titleFont_){
		getTitlePanel();
		titleLabel.setFont(titleFont_);
	}
	public void addLine(HelpDisplayItem helpItem){
		mainPanel = getMainPanel();
		mainPanel.addLine(helpItem);
	}
	public void reLayout(){
		// Stacks the title panel, the line panel, glue, an empty panel and more glue top to
		// bottom, so extra height goes to the glue and not to the rows.
		SBTSimplePanel backgroundPanel_ = getBackgroundPanel();
		BoxLayout bl = new BoxLayout(backgroundPanel_, BoxLayout.Y_AXIS);
		backgroundPanel_.setLayout(bl);
		mainPanel = getMainPanel();
		backgroundPanel_.add(getTitlePanel());
		backgroundPanel_.add(mainPanel);
		Component bottomGlue_ = Box.createVerticalGlue();
		backgroundPanel_.add(bottomGlue_);
		backgroundPanel_.add(new SBTSimplePanel());
		bottomGlue_ = Box.createVerticalGlue();
		backgroundPanel_.add(bottomGlue_);
	}
	@Override
	public void initComponents() {
		setLayout(new BorderLayout());
		// The background panel is the scroll pane's viewport, so a long list of lines scrolls
		// inside the window.
		SBTScrollPane scroll_pane = new SBTScrollPane();
		add(scroll_pane,BorderLayout.CENTER);
		scroll_pane.setViewportView(getBackgroundPanel());
	}

	/**
	 * Empties the panels but keeps the cached row widgets, which are reused on the next page.
	 */
	public void removeAllContents(){
		SBTSimplePanel backgroundPanel_ = getBackgroundPanel();
		backgroundPanel_.removeAll();
		mainPanel = getMainPanel();
		mainPanel.removeAllContents();
	}
	
	/**
	 * The widgets of one help row. stepListener records the listener added to hyperLinkText, so
	 * the listener can be taken off when the row is reused.
	 */
	private static class HelpLineComponents{
		public HelpLineComponents(){
			
		}
		public void setHyperLinkText(String text_) {
			hyperLinkText.setText(text_);
		}
		public final JLabel line_header = new JLabel();
		public final GuideHyperButton hyperLinkText = new GuideHyperButton();
		public final SBTButton rightButton = new SBTButton();
		public ActionListener stepListener;
	}
	/**
	 * The GridBagLayout panel of rows. total_lines counts the rows added since the last clear and
	 * is also the index of the next cached row to reuse.
	 */
	private static class HelpLines extends SBTSimplePanel{
		public HelpLines(){
			initComponents();
		}
		private void initComponents(){
			gridbag = new GridBagLayout();  
			setLayout(gridbag);
		}

		public void addLine(HelpDisplayItem helpItem){
			HelpLineComponents help_line_components = getNewHelpLineComponents();
			// The count goes up after the row is fetched, so the fetch used the index before this
			// line.
			total_lines++;
			help_line_components.setHyperLinkText(helpItem.text);
			// A reused link button drops the step listener it got on the earlier page before the
			// new one is added.
			if(help_line_components.stepListener != null) help_line_components.hyperLinkText.removeActionListener(help_line_components.stepListener);
			help_line_components.hyperLinkText.addActionListener(helpItem.stepHelp);
			help_line_components.stepListener = helpItem.stepHelp;
			// Each row adds header, link and right button in that order, and the right button gets
			// SBTGridBagConstraintsLast.
			SBTGridBagConstraints c0 = new SBTGridBagConstraints();
			gridbag.setConstraints(help_line_components.line_header, c0);  
			add(help_line_components.line_header);
			SBTGridBagConstraints c1 = new SBTGridBagConstraints();
			gridbag.setConstraints(help_line_components.hyperLinkText, c1);  
			add(help_line_components.hyperLinkText);
			SBTGridBagConstraints.SBTGridBagConstraintsLast c2 = new SBTGridBagConstraints.SBTGridBagConstraintsLast(); 
			gridbag.setConstraints(help_line_components.rightButton, c2);  
			add(help_line_components.rightButton);
		}
		
		/**
		 * Resets total_lines to 0 so that the next page reuses cached rows from index 0.
		 */
		public void removeAllContents(){
			Component [] content_component_ = this.getComponents();
			if(content_component_ != null && content_component_.length > 0){
				for(int i=0; i<content_component_.length; i++){
					Component comp_i = content_component_[i]; 
					this.remove(comp_i);
				}
			}
			total_lines = 0;
		}
		
		// line components are cached and reused across pages
		private HelpLineComponents getNewHelpLineComponents(){
			HelpLineComponents rtn;
			// Example: a first page of 3 items creates and caches 3 rows. After a clear, a page of
			// 2 items reuses rows 0 and 1, and the cache stays at 3.
			if(total_lines >= helpLines.size()){
				rtn = new HelpLineComponents();
				helpLines.add(rtn);
			}else{
				rtn = helpLines.get(total_lines);
			}
			return rtn;
		}

		private final ArrayList<HelpLineComponents> helpLines = new ArrayList<HelpLineComponents>();
		private GridBagLayout gridbag;
		private int total_lines;
		private static final long serialVersionUID = 20121029L;
	}
	private HelpLines mainPanel;

	private SBTSimplePanel titlePanel;
	private JLabel titleLabel;
	private SBTSimplePanel backgroundPanel;
	private HelpLines getMainPanel(){
		// Built once with a red line border and no background fill.
		if(mainPanel == null){
			mainPanel = new HelpLines();
			mainPanel.setOpaque(false);
			mainPanel.setBorder(BorderFactory.createLineBorder(Color.RED));
		}
		return mainPanel;
	}
	private SBTSimplePanel getBackgroundPanel(){
		// Built once with a blue line border and AlveoliPopup's background colour.
		if(backgroundPanel == null){
			backgroundPanel = new SBTSimplePanel();
			backgroundPanel.setBorder(BorderFactory.createLineBorder(Color.BLUE));
			backgroundPanel.setBackground(AlveoliPopup.color_bak);
		}
		return backgroundPanel;
	}
	private SBTSimplePanel getTitlePanel(){
		// The label sits between two horizontal glues, which centres it. This getter is the only
		// place titleLabel is created.
		if(titlePanel == null){
			titlePanel = new SBTSimplePanel();
			titlePanel.setOpaque(false);
			BoxLayout bl = new BoxLayout(titlePanel, BoxLayout.X_AXIS);
			titlePanel.setLayout(bl);
			titlePanel.setBorder(BorderFactory.createLineBorder(Color.black));
			titleLabel = new JLabel();
			titleLabel.setFont(GF.UI.SBT_CLIENT_FONT);
			titleLabel.setOpaque(false);
			Component leftGlue_ = Box.createHorizontalGlue();
			titlePanel.add(leftGlue_);
			titlePanel.add(titleLabel);
			titlePanel.add(Box.createHorizontalGlue());
		}
		return titlePanel;
	}
	private static final long serialVersionUID = 20121029L;

}
