/*
 * Single-instance window for entering the nickname of a new Taobao store. buildComponents lays out
 * a text field with confirm and cancel buttons; confirm is handled by an
 * AddNewTaobaoStoreListener, and cancel only hides the window. getNewStoreName returns the trimmed
 * entry, and each time the window is shown setVisible clears the field and centres the window.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * 新增淘宝店窗口：输入新淘宝店的昵称，确定后由AddNewTaobaoStoreListener新增分店和用户并绑定淘宝店。
 */
public class AddTaobaoStoreFrame extends SBTFrame {

	private static final long serialVersionUID = 20110915L;

	private static AddTaobaoStoreFrame theInstance;

	private TextInputLine storeNameField;

	public static AddTaobaoStoreFrame getTheInstance() {
		// Created on the first request and reused after that.
		if (theInstance == null) {
			theInstance = new AddTaobaoStoreFrame();
		}
		return theInstance;
	}

	private AddTaobaoStoreFrame() {
		super("新增淘宝店");
		buildComponents();
	}

	private void buildComponents() {
		storeNameField = new TextInputLine(20);
		storeNameField.setName("淘宝店名称");

		JPanel inputPanel_ = new JPanel(new FlowLayout(FlowLayout.LEFT));
		inputPanel_.setOpaque(false);
		inputPanel_.add(new SBTLabel("淘宝店名称(昵称)："));
		inputPanel_.add(storeNameField);

		SBTImageButton confirmBtn_ = new SBTImageButton("确定");
		confirmBtn_.setActionCommand("确定");
		// A new listener instance is attached here; the window keeps no other reference to it.
		confirmBtn_.addActionListener(new AddNewTaobaoStoreListener());

		SBTImageButton cancelBtn_ = new SBTImageButton("取消");
		cancelBtn_.setActionCommand("取消");
		cancelBtn_.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hiding keeps the instance and its field for the next time it is shown.
				setVisible(false);
			}
		});

		JPanel buttonPanel_ = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel_.setOpaque(false);
		buttonPanel_.add(confirmBtn_);
		buttonPanel_.add(cancelBtn_);

		JPanel mainPanel_ = new JPanel(new BorderLayout());
		mainPanel_.add(inputPanel_, BorderLayout.CENTER);
		mainPanel_.add(buttonPanel_, BorderLayout.SOUTH);

		Container con_ = getContentPane();
		con_.setLayout(new BorderLayout());
		con_.add(SBTUIManager.getDefaultContentShapedPanel(mainPanel_), BorderLayout.CENTER);
		// The 420 by 160 preferred size is set before pack so that pack uses it.
		setPreferredSize(new Dimension(420, 160));
		pack();
	}

	/**
	 * @return 输入的淘宝店名称，去掉前后空格
	 */
	public String getNewStoreName() {
		String text_ = storeNameField.getText();
		// Surrounding spaces are removed, e.g. "  shop  " becomes "shop"; input made only of
		// spaces gives an empty string, not null.
		return text_ == null ? null : text_.trim();
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			// The field is cleared only when the window is shown, so text typed before hiding
			// stays until then.
			storeNameField.setText("");
			setLocation(SBTUIManager.getScreenCenterLocation(this));
		}
		super.setVisible(b);
	}
}
