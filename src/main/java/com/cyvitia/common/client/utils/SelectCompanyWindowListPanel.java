/*
 * Builds a Swing panel of company check boxes for a SelectCompanyWindow, sorting each company into
 * a state/region taken from the window company's address map and laying the boxes out four per
 * row. A "全部" tab holds every region, each headed by a red select-all box; when there is more than
 * one region, each region also gets its own tab with copies of its boxes. One shared action
 * listener keeps select-all boxes and members in step through CompanyGroup, and it opens a child
 * window when a company marked with UNICODE_CHAR_MORE is checked. Option maps and check boxes are
 * built lazily per instance, and rebuildCache clears them on every constructed panel through a
 * static registry. Selected and unselected ids or labels are read back as comma-joined strings.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.ConcurrentCheckBoxFactory;
import com.cyvitia.common.component.ConcurrentCheckBoxFactory.ConcurrentCheckBox;
import com.cyvitia.common.component.DistComboBox;
import com.cyvitia.common.component.DistCompanyRetailComboBox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.CompanyAddrComboboxBean;
import com.cyvitia.common.dydata.StateSelectionItem;
import com.cyvitia.common.sbttable.ColortableData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * <p>Description:定义相应的机构选择面板listPanel，供选择商户等选择中使用</p>
 * 
 */
public class SelectCompanyWindowListPanel extends SBTClientPanel {
	
	/**缓存的地址信息及所有分销商，声明为静态以便各层window共享
	 * */
	private static Map<? extends Serializable,? extends Serializable> ALLUSERSADDRINFO;
	/**
	 * Filled on the first call to getAllDistUsers from the login company's user id and shared by
	 * all panels; rebuildCache does not clear it.
	 */
	private static Map<? extends Serializable,? extends Serializable> ALLDISTUSERS ;
	private AsynActionListener defaultActionListener;
	/**
	 * Appended to a company label when hasChild is true; the listener detects such boxes by this
	 * suffix to open a child window.
	 */
	private static final String UNICODE_CHAR_MORE = " \u2641";//有子机构的标记
	/**
	 * Every panel is added in its constructor so rebuildCache can reset each one; the shown code
	 * never removes entries.
	 */
	private static final Vector<SelectCompanyWindowListPanel> allInstances = new Vector<SelectCompanyWindowListPanel>();
	private static final long serialVersionUID = 20100414L;
	/*区域内选中状态：全部选中、全部未选中、部分选中*/
	private static final int GROUP_STATUS_ALL = 1;
	private static final int GROUP_STATUS_NONE = 2;
	private static final int GROUP_STATUS_PART = 3;
	
	/**
	 * Set true at the end of layoutComponents and set false by rebuildCache.
	 */
	private boolean initSatatus = false;
	
	private boolean refreshed = false;
	private GridBagLayout gbl ;
	private GridBagConstraints gbc ;
	/**
	 * Company key to display value, loaded lazily by getAllCheckValues and cleared by reInit and
	 * rebuildCache.
	 */
	private Map<? extends Serializable,? extends Serializable> allCheckValues;

	/**
	 * Values have the form state + "_" + company user id, e.g. "CA_5", matching the keys of
	 * stateDesc and allCompanyGroups.
	 */
	private Hashtable<Serializable,String> companyState;//记录该公司属于的区域
	private Hashtable<Serializable,SBTCheckBox> companyCheckBoxes;//记录每个公司的CheckBox
	private Hashtable<String,String> stateDesc; //客户区域和描述信息
	private Vector<String> stateVec_ ;//记录所有的区域
	private Hashtable<Object,CompanyGroup> allCompanyGroups ;//记录同一个区域的CheckBox
	private final ConcurrentCheckBoxFactory checkBoxFactory; 
	private SBTTabbedPane tabbedPane; //此ListPanel使用tabbedPane进行组织，每个区域一个标签
	private final SelectCompanyWindow window;
	/**
	 * 有参构造器，必须提供公司窗口以及checkBow生成器
	 * @param win 基础窗口
	 * @param factory 此窗口需要的checkBox的生成器
	 */
	public SelectCompanyWindowListPanel(SelectCompanyWindow win,ConcurrentCheckBoxFactory factory) {
		window = win;
		checkBoxFactory = factory;
		init();
	}
	private void init(){
		allInstances.add(this);
	}
	/**
	 * 跟踪组件的初始化状态，主要是自发线程方式
	 * @param status_ 标识
	 */
	public void setIsComponentsInitFinished(boolean status_){
		initSatatus = status_;
		
	}
	public boolean getIsComponentsInitFinished(){
		return initSatatus;
	}
	
	@Override
	final
	protected RunnableOnce createDataPreparationTask() {
		RunnableOnce r = new RunnableOnce(){
			@Override
			public Status doRun() {
				// Results are discarded; the task only calls the address, option and child lookups
				// that layoutComponents and getCompanyCheckBoxes also call, then reports success.
				CompanyAddrComboboxBean.getDistAddrInfoByCompanyMap(window.getCompanyUserId());
				getAllUsersAddrInfo();
				Iterator<?> it = getAllCheckValues().keySet().iterator();
				while(it.hasNext()){
					Object key = it.next();
					hasChild(key);
				}
				return Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}
	@Override
	@SuppressWarnings({ "unchecked", "unused" })
	protected void initComponents(){
		// Removing the previous tab pane first keeps repeated initialisation from stacking
		// layouts.
		this.removeAll();
		layoutComponents();
		refreshed = false;
	}
	/**
	 * Builds the company boxes once and returns the same map until rebuildCache sets it to null;
	 * layout and all readers share these boxes.
	 */
	private Hashtable<Serializable,SBTCheckBox> getCompanyCheckBoxes(){
		if (companyCheckBoxes==null) {
			companyCheckBoxes = new Hashtable<Serializable,SBTCheckBox>();
			Iterator<? extends Serializable> it = getAllCheckValues().keySet().iterator();
			while (it.hasNext()){
				Serializable key = (Serializable)it.next();
				// Integer keys of zero or below get no box, so such entries never appear in the
				// panel or in the id strings.
				if (key instanceof Integer && ((Integer)key).intValue()<=0) continue;	
				// The label is unwrapped in two steps: a ColortableData gives its value, then a
				// StringAccessedInterface gives its display text.
				Serializable key_ = (Serializable) getAllCheckValues().get(key);
				if (key_ instanceof ColortableData) {
					key_ = (Serializable) ((ColortableData)key_).getValue();
				}
				if (key_ instanceof StringAccessedInterface) {
					key_ = ((StringAccessedInterface)key_).getDisplay();
				}
				String text = String.valueOf(key_);
				boolean hasChild = hasChild(key); 
				if (hasChild) text+=UNICODE_CHAR_MORE;
				SBTCheckBox cb = checkBoxFactory.produceCheckBox(key,text);
				// The name holds the label without the child marker; it is compared with the
				// headquarters name below and copied to per-region boxes.
				cb.setName(String.valueOf(key_));
				// The headquarters box is enabled only when the user's allowStatHeadQuarters
				// permission is runnable.
				if (SBTCtapi.getHeadQuarterCompanyName().equals(cb.getName())) {
					cb.setEnabled(SBTCtapi.getUserFuncGrpPerms(FuncGrpIdDef.allowStatHeadQuarters).runnable);
				}
				cb.addActionListener(getDefaultActionListener());
				companyCheckBoxes.put(key,cb);
			}
		}
		return companyCheckBoxes;
	}
	/**
	 * 按区域分组显示所有客户：“全部”标签包含所有区域，多区域时每个区域另有一个标签
	 */
	protected void layoutComponents() {
		// All region bookkeeping is rebuilt on each layout, so regions follow the current address
		// map.
		companyState = new Hashtable<Serializable,String>();
		stateDesc = new Hashtable<String,String>();
		stateVec_ = new Vector<String>();
		allCompanyGroups = new Hashtable<Object,CompanyGroup>();
		SBTScrollPane allCompanyScrollpane = new SBTScrollPane(); //包容所有客户区域以及所有客户的面板
		allCompanyScrollpane.setOpaque(false);
		allCompanyScrollpane.getViewport().setOpaque(false);
		SBTClientPanel allCompanyPanel = new SBTClientPanel(); //所有的客户区域都在此界面
		allCompanyPanel.setOpaque(false);
		gbl = new GridBagLayout();
		gbc = new GridBagConstraints();
		allCompanyPanel.setLayout(gbl);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 1;
		//以下循环计算有多少州的客户
		String stateNameKeyTitle ;
		Iterator<? extends Serializable> it = getAllCheckValues().keySet().iterator();
		Map<? extends Serializable, ? extends Serializable> allUsersAddr = getAllUsersAddrInfo();
		while (it.hasNext()){
			String stateName_ = "";
			Serializable key = (Serializable) it.next(); //Integer
			String text = String.valueOf(getAllCheckValues().get(key));
			boolean hasChild = hasChild(key);
			if (hasChild)
				text += UNICODE_CHAR_MORE;
			// A missing or "-1" state leaves the name empty; an empty name or a null display text
			// sets the description to "其它".
			stateNameKeyTitle = CompanyAddrComboboxBean.getStateNameKeyTitle(key);
			Object stateNameObj_ = allUsersAddr.get(stateNameKeyTitle);
			String stateDesc_ = StateSelectionItem.getDisplay(String.valueOf(stateNameObj_));
			if (stateNameObj_ != null)
				stateName_ = stateNameObj_.toString();
			if (stateName_.equals("-1"))
				stateName_ = "";
			if (GF.isBlank(stateName_) || stateDesc_ == null) {
				stateDesc_ = "其它";
			}
			// Suffixing the window's company user id gives keys like "CA_5" for company user 5, or
			// "_5" for companies with no state.
			stateName_ += "_" + window.getCompanyUserId();
			if (!stateVec_.contains(stateName_))
				stateVec_.add(stateName_);
			companyState.put(key, stateName_);
			if (!stateDesc.containsKey(stateName_))
				stateDesc.put(stateName_, stateDesc_);
		}
		//排序客户类型,以保证每次按顺序在面板中显示
		try {
			// Sorting fixes tab and group order; a failure is only printed and leaves the unsorted
			// order.
			Collections.sort(stateVec_, new StringComparator()); //按名称升序排列
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		//至此，循环结束
		
		tabbedPane = SBTUIManager.getTopContainer().makeNewTabbedPane();
		tabbedPane.setOpaque(false);
		tabbedPane.setTabPlacement(SwingConstants.TOP);//标签显示在顶部
		SBTClientPanel companyPanel = new SBTClientPanel();
		companyPanel.setOpaque(false);
		companyPanel.setLayout(new BorderLayout());
		companyPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		companyPanel.add(allCompanyScrollpane ,BorderLayout.CENTER);
		// The "全部" tab is added before any region tab and holds every region group.
		tabbedPane.add("全部", companyPanel);
		
		// With a single region no extra tab is made and its group header reads "全选" instead of the
		// region description.
		boolean oneState = stateVec_.size()==1; //判断个数
		for (int j = 0; j < stateVec_.size(); j++) {
			SBTClientPanel statePanel = null;
			String stateName = stateVec_.get(j).toString().trim();
			String stateDescStr = stateDesc.get(stateName).toString();
			if (!oneState){
				statePanel = new SBTClientPanel(); //一个州新建一个面板
				statePanel.setOpaque(false);
				// Sharing gbl across panels works because addComp, addState and addBlank set each
				// component's constraints on that layout right after adding it.
				statePanel.setLayout(gbl); //与全部面板共用同一布局
				SBTScrollPane scrollPane = new SBTScrollPane();
				scrollPane.setViewportView(statePanel);
				scrollPane.setOpaque(false);
				scrollPane.getViewport().setOpaque(false);
				
				SBTClientPanel thePanel = new SBTClientPanel();
				thePanel.setOpaque(false);
				thePanel.setLayout(new BorderLayout());
				thePanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
				thePanel.add(scrollPane ,BorderLayout.CENTER);
				tabbedPane.add(stateDescStr, thePanel);
			}else { //只有一个区域时，区域全选框直接显示“全选”
				stateDescStr="全选";
			}
			// The group records the header box and, below, only the boxes on the "全部" panel; the
			// per-region tab copies are not members.
			CompanyGroup group = new CompanyGroup();
			allCompanyGroups.put(stateName, group);
			ConcurrentCheckBox theStateCheckBox = checkBoxFactory.produceCheckBox(stateName,stateDescStr);
			group.setSelectAllCheckBox(theStateCheckBox);
			theStateCheckBox.setIsSelectAll(true);
			theStateCheckBox.addActionListener(getDefaultActionListener()); //更改默认的ActionListener
			addState(theStateCheckBox, allCompanyPanel);
			if (statePanel!=null) {
				// The tab's own header is keyed by the same region name, so the listener treats it
				// exactly like the "全部" header.
				ConcurrentCheckBox checkBox = checkBoxFactory.produceCheckBox(stateName,"全选");
				checkBox.setIsSelectAll(true);
				checkBox.addActionListener(getDefaultActionListener()); //更改默认的ActionListener
				addState(checkBox, statePanel);
			}
			/**
			 * 以下循环计算这个州有多少客户.
			 * 此面板按4个一行分别建立 checkBox 布局
			 */
			int size = 0;
			// Boxes are scanned in map order for each region; a key with no entry in companyState
			// is skipped.
			Hashtable<Serializable,SBTCheckBox> companyCheckBox = getCompanyCheckBoxes();
			Iterator<Serializable> allCompany = companyCheckBox.keySet().iterator();
			while (allCompany.hasNext()) {
				Object key_ = allCompany.next();
				String stateKey_ = companyState.get(key_);
				if (stateKey_ == null)
					continue;
				String state_ = stateKey_.toString().trim(); //Value
				if (state_.equals(stateName)) { //必须同属一地域;
					// Four per row: index 0 mod 4 starts a row at LINE_START, 3 mod 4 ends it with
					// REMAINDER, the rest sit centred. With six companies, index 3 ends row one
					// and indexes 4 and 5 start row two.
					if (size % 4 == 0) {
						gbc.gridwidth = 1;
						gbc.anchor = GridBagConstraints.LINE_START;
					} else if (size % 4 == 3) {
						gbc.gridwidth = GridBagConstraints.REMAINDER;
						gbc.anchor = GridBagConstraints.LINE_END;
					} else{
						gbc.gridwidth = 1 ;
						gbc.anchor = GridBagConstraints.CENTER;
					}
					ConcurrentCheckBox cb = (ConcurrentCheckBox) companyCheckBox.get(key_);
					addComp(cb,allCompanyPanel);
					group.addMember(cb);
					if (statePanel!=null){ 
						// The tab copy gets the same key, label and name but is a separate box, so
						// the headquarters permission rule is applied to it again.
						SBTCheckBox checkBox = checkBoxFactory.produceCheckBox(cb.getKey(),cb.getText());
						checkBox.setName(cb.getName());
						checkBox.addActionListener(getDefaultActionListener()); //更改默认的ActionListener
						addComp(checkBox, statePanel);
						if (SBTCtapi.getHeadQuarterCompanyName().equals(checkBox.getName())) {
							checkBox.setEnabled(SBTCtapi.getUserFuncGrpPerms(FuncGrpIdDef.allowStatHeadQuarters).runnable);
						}
					}
					size++;
				}
			}
			// A short last row is closed with a blank REMAINDER label so the next region's header
			// starts a new line; with six companies, 6 % 4 = 2 triggers it.
			if ((size % 4) != 0) { //不是4整数倍多声明一行(声明空白项即可)进行填补
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.anchor = GridBagConstraints.LINE_END;
				addBlank(allCompanyPanel);
				if (statePanel!=null){
					addBlank(statePanel);
				}
			}
		}
		allCompanyScrollpane.setViewportView(allCompanyPanel);
		allCompanyScrollpane.getViewport().setOpaque(false);
		tabbedPane.setOpaque(false);
		setLayout(new BorderLayout());
		add(tabbedPane,BorderLayout.CENTER);
		updateUI();//更新界面.
		validate();
		// Completion is marked only after the tab pane is added and validated.
		this.setIsComponentsInitFinished(true);
	}
	
	/**
	 * 设置已选取的公司
	 * @param selectCmps
	 */
	public void setSelectedCompanies(String selectCmps){
		Hashtable<Serializable,SBTCheckBox>  companyCheckBox = getCompanyCheckBoxes();
		// Clearing first makes the string the whole selection; before the first layout stateDesc
		// is null and nothing is cleared.
		selectAll(false);
		//以下程序设看默认选中项.
		if (GF.isBlank(selectCmps)) return;
		String[] cmps = selectCmps.split(",");
		for (int i = 0;i < cmps.length; i++) {
			// Ids that parse to zero or below are ignored; the lookup autoboxes to Integer, so
			// only Integer keys can match. For "3,0,7", boxes 3 and 7 are selected if present.
			int cmp_id = GF.parseInt(cmps[i]);
			if (cmp_id > 0){
				SBTCheckBox checkBox = companyCheckBox.get(cmp_id);
				if (checkBox != null)
					checkBox.setSelected(true);
			}
		}
		window.repaintAllWindow(null);
	}
	/**
	 * 重置标志位,下次操作时强制从新读取.
	 */
	public static void rebuildCache(){
		// The address map is dropped here, while the shared distributor map is kept.
		ALLUSERSADDRINFO = null;
		for (int i=0;i<allInstances.size();i++){
			SelectCompanyWindowListPanel thePanel = allInstances.get(i);
			thePanel.initSatatus = false;
			thePanel.allCheckValues =null;
			thePanel.companyCheckBoxes = null;
			thePanel.setInitComponentStatus(false);
		}
	}
	
	protected Map<? extends Serializable,? extends Serializable> getAllUsersAddrInfo(){
		// Reloads on every call and overwrites the static field for all panels with this window's
		// company data.
		ALLUSERSADDRINFO = CompanyAddrComboboxBean.getDistAddrInfoByCompanyMap(window.getCompanyUserId());
		return ALLUSERSADDRINFO;
	}
	/**
	 * 所有分销商users 
	 * @return 所有分销商
	 */
	protected static Map<? extends Serializable,? extends Serializable> getAllDistUsers(){
		if (ALLDISTUSERS == null) {
			ALLDISTUSERS = DistComboBox.getDistComboBoxMap(SBTCtapi.getLoginCompanyUserID());
		}
		return ALLDISTUSERS;
	}
	
	/**
	 * 判断该分销商（机构）是否有子机构
	 * @param key id
	 * @return true | false
	 */
	@SuppressWarnings("unused")
	private boolean hasChild(Object key){
		// In supplier selection no company is marked as having children.
		if (window.isSelectSppr()) return false;
		boolean rtn = false;
		Map<? extends Serializable,? extends Serializable> distMap = getAllDistUsers();
		if (distMap.containsKey(key)){
			int user_id = GF.parseInt(key);
			// The window's own company is never marked, even when it is a distributor.
			if (user_id!=window.getCompanyUserId()){
				// refreshed is reset to false in initComponents; when it is true, this
				// distributor's child cache is dropped before re-reading.
				if (refreshed)
					DistCompanyRetailComboBox.removeCache(user_id);
				Map<?,?> childs = DistCompanyRetailComboBox.getAllDistCompanyRetailsMap(user_id);
				// Only a child map with more than one entry counts; a single entry returns false.
				if (childs.size()>1)
					rtn = true;
			}
		}
		return rtn;
	}
	
	/* 单纯的空白行面板 */
	private void addBlank(SBTClientPanel panel){
		JLabel label = new JLabel("");
		panel.add(label);
		gbl.setConstraints(label, gbc);
	}
	/*往指定多客户panel中添加*/
	private void addComp(Component c,SBTClientPanel panel){
		panel.add(c) ;
		gbl.setConstraints(c, gbc);
	}
	private void addState(Component c,SBTClientPanel panel){
		// Headers take the rest of the row and are drawn red, so each region starts with its
		// select-all box on its own line.
		gbc.gridwidth = GridBagConstraints.REMAINDER; //本组件占满该行剩余位置
		gbc.anchor = GridBagConstraints.LINE_END;
		c.setForeground(Color.RED);//设置了字体为红色
		panel.add(c);
		gbl.setConstraints(c, gbc);
	}
	/**
	 * 清除缓存的选项数据，并标记组件需要重新初始化
	 */
	public void reInit(){
		// Unlike rebuildCache, this keeps companyCheckBoxes, so the existing boxes are reused on
		// the next layout.
		allCheckValues = null;
		setInitComponentStatus(false);
	}
	public Map<? extends Serializable,? extends Serializable> getAllCheckValues() {
		if (allCheckValues == null) {
			// Supplier mode reads the supplier map; otherwise it reads the retail map of the
			// window's company.
			if (window.isSelectSppr()){
				allCheckValues = SBTCtapi.getSpprMap(window.getCompanyUserId());
			}else{
				allCheckValues = DistCompanyRetailComboBox.getAllDistCompanyRetailsMap(window.getCompanyUserId());
			}
		}
		return allCheckValues;
	}
	/*所有选中的（子）机构*/
	public String getSelectedCompanyID(){
		StringBuffer temp = new StringBuffer("");
		Hashtable<Serializable,SBTCheckBox> companyCheckBox = getCompanyCheckBoxes();
		// Order follows Hashtable iteration, not display order; keys implementing
		// StringAccessedInterface contribute getKeyValue. Selected 3 and 7 give "3,7" or "7,3",
		// and no selection gives an empty string.
		Iterator<SBTCheckBox> it = companyCheckBox.values().iterator();
		while (it.hasNext()){
			SBTCheckBox cb = it.next();
			if (cb.isSelected()) {
				Serializable key = cb.getKey();
				// Selected keys are unwrapped to their key value. The unselected list below
				// does the same.
				if (key instanceof StringAccessedInterface) 
					key = ((StringAccessedInterface)key).getKeyValue();
				temp.append(key);
				temp.append(",");
			}
		}
		// Each appended key leaves a trailing comma, which is cut here.
		if (temp.indexOf(",")>= 0) return temp.substring(0, temp.length()-1);
		return "";
	}
	
	public String getDisSelectedCompanyID(){
		StringBuffer temp = new StringBuffer("");
		Hashtable<Serializable,SBTCheckBox> companyCheckBox = getCompanyCheckBoxes();
		Iterator<SBTCheckBox> it = companyCheckBox.values().iterator();
		while (it.hasNext()){
			SBTCheckBox cb = it.next();
			if (!cb.isSelected()) {
				Serializable key = cb.getKey();
				if (key instanceof StringAccessedInterface) 
					key = ((StringAccessedInterface)key).getKeyValue();
				temp.append(key);
				temp.append(",");
			}
		}
		if (temp.indexOf(",")>= 0) return temp.substring(0, temp.length()-1);
		return "";
	}
	
	public String getCompanyValues(){
		Hashtable<Serializable,SBTCheckBox> companyCheckBox = getCompanyCheckBoxes();
		if (companyCheckBox.values() == null) return "";
		StringBuffer temp = new StringBuffer("");
		Iterator<SBTCheckBox> it = companyCheckBox.values().iterator();
		while (it.hasNext()){
			SBTCheckBox cb = it.next();
			if (cb.isSelected()) {
				// Labels include the child marker for companies that have children.
				temp.append(cb.getText());
				temp.append(",");
			}
		}
		if (temp.indexOf(",")>= 0) return temp.substring(0, temp.length()-1);
		return "";
	}
	
	public String getDeSelectedCompanyValues(){
		Hashtable<Serializable,SBTCheckBox> companyCheckBox = getCompanyCheckBoxes();
		if (companyCheckBox.values() == null) return "";
		StringBuffer temp = new StringBuffer("");
		Iterator<SBTCheckBox> it = companyCheckBox.values().iterator();
		while (it.hasNext()){
			SBTCheckBox cb = it.next();
			if (!cb.isSelected()) {
				temp.append(cb.getText());
				temp.append(",");
			}
		}
		if (temp.indexOf(",")>= 0) return temp.substring(0, temp.length()-1);
		return "";
	}
	
	/*全部未选中*/
	public void reset(){
		Hashtable<Serializable,SBTCheckBox> companyCheckBox = getCompanyCheckBoxes();
		Iterator<SBTCheckBox> it = companyCheckBox.values().iterator();
		while (it.hasNext()){
			SBTCheckBox cb = it.next();
			// Only company boxes are cleared; select-all headers keep their state until
			// repaintSelectAllCheckBox runs.
			cb.setSelected(false);
		}
	}
	
	/* 根据自己的地域的状态决定本组的全选按钮的状态*/
	protected void repaintSelectAllCheckBox(String stateName){
		if (stateName!=null){
			// Any suffix after the first '_' is replaced by this window's company user id, so
			// "CA_12" maps to group "CA_5" in the panel for company 5; null refreshes every group.
			int pos = stateName.indexOf('_');
			if (pos>=0)
				stateName = stateName.substring(0,pos);
			stateName += "_"+window.getCompanyUserId();
			CompanyGroup group = allCompanyGroups.get(stateName);
			if (group!=null)
				group.fireSelectAllChanged();
		}else if (allCompanyGroups!=null){
			Iterator<CompanyGroup> it = allCompanyGroups.values().iterator();
			while(it.hasNext()){
				CompanyGroup group = it.next();
				group.fireSelectAllChanged();
			}
		}
		updateUI();
	}
		
	/**
	 * 选中所有选中 or 取消所有
	 * @param selected 
	 */
	public void selectAll(boolean selected) {
		// Before layoutComponents runs there are no regions and nothing is selected.
		if (stateDesc == null)
			return;
		if (stateDesc.keySet() == null)
			return;
		Iterator<String> it = stateDesc.keySet().iterator();
		while (it.hasNext()) {
			String stateName = it.next();
			// stateDesc and allCompanyGroups share keys, both filled per region in
			// layoutComponents.
			selectAllMyCompany(stateName,selected);
		}
		window.repaintAllWindow(null);
	}
	/*只选中本客户(地域)的所有！*/
	protected void selectAllMyCompany(String stateName,boolean isSelect_){
		CompanyGroup group = allCompanyGroups.get(stateName);
		group.setAllSelected(isSelect_);
	}
	
	public ConcurrentCheckBoxFactory getFactory() {
		return checkBoxFactory;
	}
	
	/**
	 * Holds one region's member boxes and its header box; the header state is derived from the
	 * members in fireSelectAllChanged.
	 */
	private class CompanyGroup{
		private ConcurrentCheckBox selectAllCheckBox;
		private Vector<ConcurrentCheckBox> allMembers = new Vector<ConcurrentCheckBox>();
		void setAllSelected(boolean isSelect_) {
			for (int i=0;i<allMembers.size();i++){
				ConcurrentCheckBox box = allMembers.get(i);
				box.setSelected(isSelect_);
			}
		}
		
		void setSelectAllCheckBox(ConcurrentCheckBox selectAll){
			this.selectAllCheckBox = selectAll;
		}
		
		void addMember(ConcurrentCheckBox member){
			// Duplicates are ignored, so a box added twice is counted once.
			if (allMembers.contains(member)) return;
			allMembers.add(member);
		}
		
		void fireSelectAllChanged(){
			// Only a fully selected group checks the header; partial and empty selections both
			// uncheck it.
			int selectStatus = getSelectStatus();
			if (selectStatus==GROUP_STATUS_ALL)
				selectAllCheckBox.setSelected(true);
			else if (selectStatus==GROUP_STATUS_NONE)
				selectAllCheckBox.setSelected(false);
			else 
				selectAllCheckBox.setSelected(false);
		}
		
		int getSelectStatus(){
			// The loop stops once both a selected and an unselected box are seen. A group with no
			// members stays GROUP_STATUS_ALL.
			boolean isSelectAll = true;
			boolean isSelectPart = false;
			for(int i=0;i<allMembers.size();i++){
				ConcurrentCheckBox checkBox = allMembers.get(i);
				if (!checkBox.isSelected()){
					isSelectAll = false;
					if (isSelectPart) break;
				}else{
					isSelectPart = true;
					if (!isSelectAll) break;
				}
			}
			if (isSelectAll) return GROUP_STATUS_ALL;
			if (isSelectPart) return GROUP_STATUS_PART;
			return GROUP_STATUS_NONE;
		}
		
	}
	private AsynActionListener getDefaultActionListener() {
		if (defaultActionListener==null){
			defaultActionListener = new AsynActionListener(){
				@Override
				public boolean prepareAction(ActionEvent e) {
					// Only ConcurrentCheckBox sources are handled; other events do nothing.
					if (e.getSource() instanceof ConcurrentCheckBox){
						String stateName=null;
						ConcurrentCheckBox cb = (ConcurrentCheckBox) e.getSource();
						// Select-all boxes are keyed by region name, so that key selects the
						// group's members.
						if (cb.isSelectAll()){//全选多选框
							selectAllMyCompany((String)cb.getKey(),cb.isSelected());
							stateName = (String) cb.getKey();
						}else{//普通CheckBox
							String text = cb.getText();
							// Checking a box with the child marker opens the child window for that
							// distributor, whose key is cast to Integer; unchecking opens nothing.
							if (text.endsWith(UNICODE_CHAR_MORE)){
								boolean isSelected = cb.isSelected();
								if (isSelected){
									Integer dist = (Integer)cb.getKey();
									SelectCompanyWindow childWin = window.getDistCompanyWindow(dist);
									childWin.show();
								}
							}
							// The region is looked up so repaintAllWindow can refresh that group's
							// header.
							stateName = companyState.get(cb.getKey());
						}
						window.repaintAllWindow(stateName);
					}
					// Returns false in every case.
					return false;
				}
			};
		}
		return defaultActionListener;
	}
	
}
