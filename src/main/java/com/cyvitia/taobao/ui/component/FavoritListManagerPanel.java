/*
 * Manages saved favorite lists of one favorite type: a favorites combo box plus rename and delete
 * buttons that share one AsynActionListener and are told apart by action command. The buttons are
 * built in the constructor. The combo box is created lazily and is placed in the panel only when
 * initComponents lays it out. Rename prompts until it gets a non-blank name and then queues the
 * favorite for saving. Delete asks for confirmation first.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFavoriteComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.dydata.DyFavorite;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class FavoritListManagerPanel extends SBTClientPanel {
	public static final String RENAME = "重命名" ;
	public static final String DELETE = "删除" ;

	private final int favorite_type ;

	private SBTFavoriteComboBox favoriteComboBox ; 
	private SBTButton renameBtn ;
	private SBTButton deleteBtn ;
	
	private AsynActionListener defaultActionListener ;

	private static final long serialVersionUID = 20080703L;

	public FavoritListManagerPanel(int favorite_type_) {
		super() ;
		this.favorite_type = favorite_type_ ;
		
		init() ;
	}
	
	/**
	 * Both buttons get the same listener object, created by the first getDefaultActionListener
	 * call. Each action command equals its label, which is what the listener compares against.
	 */
	private void init() {
		renameBtn = new SBTButton(RENAME) ;
		renameBtn.setActionCommand(RENAME) ;
		renameBtn.addActionListener(this.getDefaultActionListener()) ;
		
		deleteBtn = new SBTButton(DELETE) ;
		deleteBtn.setActionCommand(DELETE) ;
		deleteBtn.addActionListener(this.getDefaultActionListener()) ;
	}
	
	public int getFavorite_type() {
		return favorite_type;
	}
	
	/**
	 * Created from SBTFavoriteComboBox for this panel's favorite_type on first call, then reused.
	 */
	public SBTFavoriteComboBox getFavoriteComboBox() {
		if(this.favoriteComboBox == null) {
			this.favoriteComboBox = SBTFavoriteComboBox.getFavoriteComboBox(this.favorite_type) ;
		}
		return favoriteComboBox;
	}

	protected void initComponents() {
		this.layoutComponents() ;
	}
	/**
	 * A single constraints object is reused, so gridwidth is reset to 1 before each row. A filler
	 * label with REMAINDER ends each row: row 1 holds the label and the combo box, row 2 the two
	 * buttons.
	 */
	private void layoutComponents() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gbl) ;
		
		gbc.fill = GridBagConstraints.HORIZONTAL;            
		gbc.insets = new Insets(20, 10, 5, 5);
		
		gbc.gridwidth = 1 ; 
		gbc.gridheight = 1 ;
		gbc.weighty = 0 ;

		//row 1
		gbc.gridwidth = 1 ;
		
		SBTLabel comboBoxLab = new SBTLabel("常用列表:") ; 
		makeField(this, comboBoxLab, gbl, gbc) ;
		
		makeField(this, getFavoriteComboBox(), gbl, gbc) ;
		
		gbc.gridwidth = GridBagConstraints.REMAINDER ; 
		makeField(this, new SBTLabel(), gbl, gbc) ;
		
		// row 2 
		gbc.gridwidth = 1 ;
		makeField(this, renameBtn, gbl, gbc) ;
		makeField(this, deleteBtn, gbl, gbc) ;
		
		gbc.gridwidth = GridBagConstraints.REMAINDER ; 
		makeField(this, new SBTLabel(), gbl, gbc) ;
	}
	
	/**
	 * GridBagLayout stores a copy of the constraints, so the caller can change c after each call
	 * without affecting fields already added.
	 */
	protected final void makeField(Container theContainer_, Component theField_, GridBagLayout gridbag, GridBagConstraints c) {
		gridbag.setConstraints(theField_, c);
		theContainer_.add(theField_) ;
	}
	
	/**
	 * Reads the favoriteComboBox field directly, so the combo box must already exist through
	 * getFavoriteComboBox. Ids of zero or below mean nothing is selected and give null.
	 */
	protected DyFavorite getSeletedFavorite() {
		int favorite_id = (Integer)favoriteComboBox.getSelectedItemKey() ;
		if(favorite_id <= 0) return null ;
		
		return DyFavorite.findDyFavorite(favorite_id) ;	
	}

	/**
	 * Returns null when nothing is selected or the user does not answer yes; otherwise returns the
	 * result of dyf.delete(null). The listener ignores the returned value.
	 */
	private CSTObject deleteFavorite() {
		DyFavorite dyf = getSeletedFavorite() ;
		if(dyf == null) return null ;

		if(JOptionPane.showConfirmDialog(this, "确定要删除吗?", "提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return null ;
		}

		return dyf.delete(null) ;
	}
	
	private void renameFavorite() {
		DyFavorite dyf = getSeletedFavorite() ;
		if(dyf == null) return ; 
		
		String favorite_name = null ;
		// Repeats until the user cancels, which returns with no change, or enters non-blank text.
		// Blank input shows a warning and asks again.
		while(true) {
			favorite_name = JOptionPane.showInputDialog(this, "请输入常用列表名字:") ;	
			if(favorite_name == null) {
				return ;
			}
			
			if (GF.isBlank(favorite_name)) {
				FunctionWindow.displayWarningMesg("常用列表名称不能为空!", this) ;
			} else {
				break ;
			}
		}

		// The new name is set on the object and its key is added to the save queue; no save is
		// performed in this method.
		dyf.setFavorite_name(favorite_name);
		dyf.getSaveQueue().add((GetDataByKeyable)dyf.getKey()) ;
	}

	protected AsynActionListener getDefaultActionListener() {
		if(this.defaultActionListener == null) {
			this.defaultActionListener = new AsynActionListener(){ 
				// Commands other than RENAME and DELETE do nothing, and the method returns false
				// in every case.
				public boolean prepareAction(ActionEvent e) {
					String actionCommand = e.getActionCommand() ;
					if(RENAME.equals(actionCommand)) {
						renameFavorite() ;
					} else if(DELETE.equals(actionCommand)) {
						deleteFavorite() ;
					} 

					return false ;
				}
			} ;
		}

		return this.defaultActionListener ;
	}
}
