/*
 * Lets the user pick a category from four cascading lists, where each level holds the children of
 * the entry chosen one level up. Selecting an entry clears every deeper list and looks up the
 * entry's id by its display text. It then opens the next level when the name carries the arrow
 * marker, or enables the confirm button for a leaf. resetCatalogDataAll rebuilds the lists for a
 * given id by climbing its parents. For each level the list model and its id-to-name map are kept
 * in step; refreshCatalogData always changes both together.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.dydata.TBItem;
import com.cyvitia.common.dydata.TBItemCatsComboBoxBean;
import com.cyvitia.common.dydata.TbItemCatsComboBoxKey;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 淘宝类目选择面板
 */
public class TBItemCatsPanel  extends SBTClientPanel implements ListSelectionListener {

	public static final String BUTTON_SURE = "确定";
	public static final String ACTION_ITEMCATAS_COMMAND = "changeItemCatas";
	/**
	 * Appended to the names of categories that have children. valueChanged tests for this suffix
	 * to decide whether to expand, so names and marker must stay consistent.
	 */
	public static final String RIGHT_FORWARD = " » ";

	/**
	 * 宝贝类目，固定为四级
	 */
	private JList[] catalogJListArray;
	
	/**
	 * 四级类目的模型
	 */
	private DefaultListModel[] catalogJlistModel;
	
	/**
	 * 上面四级，每级的 key - value
	 */
	private Map<String,String>[] catalogValueArray;
	
	private SBTButton btnSure;
	
	private SBTLabel selectLab;
	
	/**
	 * 上一次的宝贝类目标识符
	 */
	private int oldCid;
	
	/**
	 * 当前选中的目类ID
	 */
	private int curCid;
	
	private TBProductReferContainer productContainer;

	/**
	 * 默认动作监听
	 */
	private AsynActionListener defaultActionListener;
	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 20080715L;
	
	private GridBagLayout gridbag = new GridBagLayout();
	private GridBagConstraints c_ = new GridBagConstraints();
	
	/**
	 * The container stays null here, so confirm uses this panel's default listener. The path to
	 * the given category is then preselected.
	 */
	public TBItemCatsPanel(int cid) {
		super();
		init();
		layoutComponent();
		resetCatalogDataAll(cid);
	}
	
	public TBItemCatsPanel(TBProductReferContainer productContainer) {
		super();
		// Must be set before init, which reads it to choose the confirm button's listener.
		this.productContainer = productContainer;
		init();
		layoutComponent();
	}
	
	public void setItemCatId(int cid) {
		resetCatalogDataAll(cid);
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() instanceof JList){
			JList list = (JList)e.getSource();
			String labTxt = "";
			int curIndex = 0;
			// Joins the selected names of lists 0 up to the list that fired into the path text,
			// stopping there so deeper levels are left out. curIndex stays 0 if the source is none
			// of the four lists.
			for (int i=0; i<catalogJListArray.length; i++){
				labTxt += (catalogJListArray[i].getSelectedValue() == null ? "":
					catalogJListArray[i].getSelectedValue());
				if (list == catalogJListArray[i]){
					curIndex = i;
					break;
				}
			}
			
			// Clears every deeper level, since -1 means clear only, so children of an earlier
			// choice vanish.
			for (int i = curIndex + 1;i < catalogJListArray.length; i ++){
				refreshCatalogData(i,-1);
			}
			
			String value = (String)catalogJListArray[curIndex].getSelectedValue();
			
			// Finds the id by display text, and the first matching entry wins. If two siblings
			// share a name, the map's iteration order decides. When nothing matches, for example a
			// null selection, curCid keeps its previous value.
			Iterator<Map.Entry<String,String>> it = catalogValueArray[curIndex].entrySet().iterator();
			while (it.hasNext()){
				Map.Entry<String, String> entry = it.next();
				if (entry.getValue().equals(value)){
					curCid = Integer.parseInt(entry.getKey());
					break;
				}
			}
			
			// 有子类目时继续展开下一级，只有叶子类目才允许确定
			if (value != null && value.endsWith(RIGHT_FORWARD)){
				// Example: choosing "A » " in list 0 loads A's children into list 1 and disables
				// confirm until a leaf is picked.
				refreshCatalogData(curIndex + 1,curCid);
				btnSure.setEnabled(false);
			}else{
				btnSure.setEnabled(true);
			}
			selectLab.setText(labTxt);
		}
	}
	
	/** 按约束将组件加入容器
	 */
	protected final void makeField(Container theContainer_, Component theField_, GridBagLayout gridbag, GridBagConstraints c) {
		// setConstraints copies the constraints, so callers can keep changing the shared c_ for
		// the next component.
		gridbag.setConstraints(theField_, c);
		theContainer_.add(theField_);
	}
	
	private void init(){
		// The four levels are fixed, and the three arrays are parallel by index: list, its model,
		// and its id-to-name map.
		catalogJListArray = new JList[4];
		catalogJlistModel = new DefaultListModel[4];
		catalogValueArray = new HashMap[4];
		
		btnSure = new SBTButton(BUTTON_SURE);
		
		selectLab = new SBTLabel(100);
		for (int i=0; i<catalogJListArray.length; i++){
			catalogJListArray[i] = new JList();
			catalogJListArray[i].setFixedCellWidth(185);
			catalogJListArray[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// One listener serves all four lists; valueChanged tells the level apart by comparing
			// the event source.
			catalogJListArray[i].addListSelectionListener(this);
			catalogJlistModel[i] = new DefaultListModel();
			catalogJListArray[i].setModel(catalogJlistModel[i]);
			catalogValueArray[i] = new HashMap<String,String>();
		}
		
		btnSure.setName(BUTTON_SURE);
		btnSure.setActionCommand(ACTION_ITEMCATAS_COMMAND);
		// Uses the container's shared listener when there is one, otherwise the local listener.
		btnSure.addActionListener(productContainer != null ? productContainer.getDefaultActionListener() : getDefaultActionListener());
	}
	
	private void layoutComponent(){
		this.setSize(new Dimension(850,600));
		this.setLayout(gridbag);
		
		c_.fill = GridBagConstraints.BOTH;
		c_.insets = new Insets(1,2,1,2);
		
		c_.gridx = 0;
		c_.gridy = 0;
		c_.gridwidth = 1;
		c_.gridheight = 1;
		// A blank label in column 0 gives the left margin.
		makeField(this,new SBTLabel("   "),gridbag,c_);

		c_.gridx = 1;
		c_.gridy = 0;
		makeField(this,new SBTLabel("请选择宝贝类目："),gridbag,c_);
		
		c_.gridy = 1;
		c_.gridx = 0;
		// gridx starts at 0 and is incremented before each add, so the lists fill columns 1 to 4
		// of row 1.
		for (int i=0; i<catalogJListArray.length; i++){
			c_.gridx ++;
			makeField(this,new SBTScrollPane(catalogJListArray[i]),gridbag,c_);
		}
		
		c_.gridx = 1;
		c_.gridy = 2;
		// Spans the four list columns.
		c_.gridwidth = 4;
		
		SBTClientPanel jp = new SBTClientPanel();
		jp.setLayout(new FlowLayout(FlowLayout.LEFT));
		jp.add(new SBTLabel("你当前选择的是："));
		jp.add(selectLab);
		makeField(this,jp,gridbag,c_);

		c_.gridwidth = 1;
		c_.gridx = 3;
		c_.gridy = 3;
		makeField(this,btnSure,gridbag,c_);
		
		// A blank label at column 5, row 4 is the last cell of the grid.
		c_.gridx = 5;
		c_.gridy = 4;
		makeField(this,new SBTLabel("   "),gridbag,c_);
	}
	
	/**
	 * 根据传进来的宝贝类目ID，初始化类目列表，并定位到对象的类目
	 * @param cid - 四级类目ID
	 */
	private void resetCatalogDataAll(int cid){
		LinkedList<Map<String,String>> cids = new LinkedList<Map<String,String>>();
        LinkedList<String> selectName = new LinkedList<String>();
        String cata = "";
        // The old and current ids both start at the given category, and the walk below climbs from
        // it.
        oldCid = cid;
        curCid = oldCid;
		int tempCid = oldCid;
		
		//逐级向上查找父类目，最多四级
		for (int i = 0 ; i < 4; i ++){
			//1.先查找出当前类目
			TBItem tempIt = TBItem.findObjectByCid(tempCid);
			if (tempIt == null)  break;
			String name = tempIt.getItemName();
			if (tempIt.isParent()){
				name += RIGHT_FORWARD;
			}
			selectName.addFirst(name);
			TBItem parentIt = TBItem.findObjectByCid(tempIt.getParent_cid());
			if (parentIt == null) break;
			int parentCid = (int)parentIt.getKey().getValue();
			Map<String,String> map = getsubCatalog(parentCid);
			cids.addFirst(map);
			tempCid = parentCid;
			if (0 == parentCid) break;
		}

		for (int i = 0; i < cids.size(); i++){
			// setSelectedValue below fires valueChanged, which may load the next level and updates
			// curCid and the button. This clear discards what that listener loaded before the
			// level is filled from cids.
			refreshCatalogData(i, -1);
			Collection<String> vals = cids.get(i).values();
			Iterator<String> it = vals.iterator();
			while (it.hasNext()){
				catalogJlistModel[i].addElement(it.next());
			}
			catalogValueArray[i].putAll(cids.get(i));
			if (i < selectName.size()) {
				// Matches only when the name's arrow suffix, taken from isParent, agrees with the
				// list entry's suffix, taken from checkCidHasChildren.
				catalogJListArray[i].setSelectedValue(selectName.get(i),true);
				cata += selectName.get(i);
			}
		}
		
		// Replaces the partial path that the selection listener wrote while levels were being
		// selected.
		selectLab.setText(cata);
	}
	
	/**
	 * 刷新类目数据
	 * @param index - 已经清空了数据的JList 索引id
	 * @param parentCid - 父类目id，-1 表示只清空
	 */
	private void refreshCatalogData(int index, int parentCid){
		// Clearing model and map together keeps them parallel. With parentCid -1 the level is
		// simply left empty.
		catalogJlistModel[index].removeAllElements();
		catalogValueArray[index].clear();
		if (parentCid == -1) return;
		
		Map<String,String> map = getsubCatalog(parentCid);
		
		// A null or empty child map also leaves the level empty.
		if (map != null && !map.isEmpty()){
			Collection<String> vals = map.values();
			Iterator<String> it = vals.iterator();
			while (it.hasNext()){
				catalogJlistModel[index].addElement(it.next());
			}
			catalogValueArray[index].putAll(map);
		}
	}
	
	
    /**
     * Copies the children of cid from the combo-box bean and appends the arrow to the name of each
     * child that has children itself.
     */
    private Map<String,String> getsubCatalog(int cid){
    	HashMap map2 = (HashMap)TBItemCatsComboBoxBean.findItemCatsComboBoxBean(new TbItemCatsComboBoxKey(cid)).buildDataCollection();
        Map<String,String> rtnMap = new HashMap<String,String>();
        Set<Map.Entry<String,String>> set = map2.entrySet();
        Iterator<Map.Entry<String,String>> it = set.iterator();
        while (it.hasNext()){
        	Map.Entry<String,String> entry = it.next();
        	String key = entry.getKey();
        	// A null key, or one without children, keeps its plain name. A non-numeric key throws
        	// NumberFormatException.
        	if (key != null && TBItem.checkCidHasChildren(Integer.parseInt(key))){
        		rtnMap.put(key,entry.getValue() + RIGHT_FORWARD);
        	}else{
        		rtnMap.put(key, entry.getValue());
        	}
        }
        return rtnMap;
    }

	public int getCurrentCid() {
		return curCid;
	}

	public AsynActionListener getDefaultActionListener() {
		// Built on first use and cached. On confirm it hides the component three parents above
		// this panel.
		if (defaultActionListener == null){
			defaultActionListener = new AsynActionListener("") {
				@Override
				public boolean prepareAction(ActionEvent e) {
					TBItemCatsPanel.this.getParent().getParent().getParent().setVisible(false);
					return false;
				}
    		};
		}
		return defaultActionListener;
	}
}
