/*
 * Builds a form of Taobao item-property controls for one category and keeps it in step with the
 * SPU API. setItemProps fetches the category's property XML when the cid changes, and reLayout
 * rebuilds the TBItemPropsObject store through initAllBoxes. Single-choice properties become combo
 * boxes, a parent value gets a child combo placed after it, and multi-choice properties become
 * checkbox groups. initComponents lays the store out in order, and every layout method shares one
 * GridBagConstraints. Choosing a value in a listened combo either applies taobao.spu.get binds to
 * other controls or rebuilds the layout, and setProps pushes saved pid:vid pairs back in.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.dydata.TBCategory;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.taobao.ui.component.TBItemPropsComboBox;
import com.cyvitia.taobao.ui.component.TBItemPropsMultiCheckBox;
import com.cyvitia.taobao.utils.SBTTBapi;
import com.cyvitia.taobao.utils.TbClientComm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class TBItemPropsPanel extends SBTClientPanel implements ItemListener{
	private static final long serialVersionUID = 20080715L;
	/**
	 * Ordered store of the property controls, keyed by pid. initAllBoxes builds it, initComponents
	 * walks it by index, and setProps, refresh and the event code look controls up by pid.
	 */
	private TBItemPropsObject allBoxes = new TBItemPropsObject();
	/**
	 * Stays null until setItemProps loads a cid; while it is null, initAllBoxes builds nothing.
	 */
	private Document doc = null;
	/**
	 * Starts at 0, so the first setItemProps with any other cid triggers a load.
	 */
	private int cid;
	private TBProduct currentProduct;

	//3个基本的布局构件 
	private GridBagLayout gridbag = new GridBagLayout();
	/**
	 * Reused by every layout call, which is safe because GridBagLayout copies the constraints in
	 * setConstraints; each layout method sets gridwidth itself before placing cells.
	 */
	private GridBagConstraints c_ = new GridBagConstraints();
	private SBTButton btnSave;
	public static final String ACTION_SAVE = "确定"; //保存按钮事件

	/**
	 * Counts the properties added in the current build; addChildComboBox uses it to insert a child
	 * right after its parent.
	 */
	private int index_component = 0;
	private TBProductReferContainer productContainer;

	/**
	 * 构造函数
	 * @param productContainer 提供确定按钮事件监听的容器
	 */
	public TBItemPropsPanel(TBProductReferContainer productContainer) {
		this.productContainer = productContainer;
		init();
	}

	/**
	 * The save button is created here but added only by layoutBtn at the end of initComponents;
	 * its clicks go to the container's default listener.
	 */
	private void init() {
		setSize(new Dimension(800, 600));
		c_.fill = GridBagConstraints.BOTH;
		c_.weightx = 1.0D;
		c_.ipadx = 2;
		c_.ipady = 2;
		setLayout(gridbag);
		c_.insets = new Insets(1, 2, 1, 2);

		//确定按钮组件
		this.btnSave = new SBTButton(ACTION_SAVE);
		this.btnSave.setName(ACTION_SAVE);
		this.btnSave.setActionCommand(ACTION_SAVE);
		this.btnSave.addActionListener(productContainer.getDefaultActionListener());
	}

	/**
	 * Each semicolon-separated pair must hold a colon. Repeated pids are merged, so
	 * "20000:1;1627207:3;1627207:5" gives 20000→"1" and 1627207→"3;5", which the multi-checkbox
	 * branch of setObjectValue splits again.
	 */
	private void setProps(String props){
		HashMap<String,String> temp = new HashMap<String, String>();
		String[] list = props.split(";"); //分号为属性间的分隔符 pid:vid;pid:vid
		for(int i=0;i<list.length;i++){
			String[] temp_str = list[i].split(":"); //冒号为属性与属性值间的分隔符 pid:vid
			String key = temp_str[0];
			String value = temp_str[1];
			if(temp.containsKey(key)){ //如果属性是多选属性
				String temp_value = temp.get(key);
				temp_value += ";"+value;
				temp.put(key, temp_value);
			}else{
				temp.put(key, value);
			}
		}
		// Only pids in the store are set; pairs for other pids are dropped, and stored pids
		// without a pair get null, which setObjectValue ignores.
		for(int i=0;i<allBoxes.getSize();i++){
			String key = this.allBoxes.getCurrentProps().get(i);
			String value = temp.get(key);
			Object obj = this.allBoxes.getObjectByKey(key);
			setObjectValue(obj,value);
		}
	}

	private void setObjectValue(Object obj,String value){
		// Nothing is cleared here, so checks set earlier in a multi group stay on.
		if(GF.isBlank(value)){
			return;
		}
		if(obj instanceof TBItemPropsComboBox){ //下拉选框属性
			((TBItemPropsComboBox)obj).setSelectedItemByKeyInit(value);
		}else if(obj instanceof TBItemPropsMultiCheckBox){ //多选属性
			TBItemPropsMultiCheckBox checkBox = (TBItemPropsMultiCheckBox)obj;
			LinkedHashMap<String,SBTCheckBox> hss = checkBox.getAllItems();
			String[] values = value.split(";");
			for(int i=0;i<values.length;i++){
				SBTCheckBox box = hss.get(values[i]);
				if(box != null){
					box.setSelected(true);
				}
			}
		}
	}

	/**
	 * Follows the store's order, so a child combo inserted after its parent is drawn on the row
	 * below it; the save button row comes last.
	 */
	@Override
	protected void initComponents() {
		//绘制所有的下拉框对象和多选对象
		for(int i=0;i<this.allBoxes.getSize();i++){
			Object value = this.allBoxes.getObjectByIndex(i);
			if(value instanceof SBTComboBox){ //如果是下拉框
				this.layoutComboBox((SBTComboBox)value);
			}else if(value instanceof TBItemPropsMultiCheckBox){ //如果是多选对象
				this.layoutMultiCheckBox((TBItemPropsMultiCheckBox)value);
			}
		}
		//绘制确定按钮
		this.layoutBtn();
	}

	/**
	 * When the store already holds a control for a pid, that control is reused rather than created
	 * again.
	 */
	private void initAllBoxes(){
		if(this.doc == null){
			return ;
		}
		this.index_component = 0;
		Element root = this.doc.getRootElement();
		if ("rsp".equals(root.getName())) {
			List<Element> le = root.getChildren("item_prop");//获取所有"item_prop"类元素 
			for (int i = 0; i < le.size(); i++){ //遍历每一个
				Element item_prop = le.get(i);
				boolean multi = Boolean.parseBoolean(item_prop.getChildText("multi")); //boolean：multi的值
				String pid = item_prop.getChildText("pid"); //pid的值
				String name = item_prop.getChildText("name"); //属性名字
				Element props_value = item_prop.getChild("prop_values"); //获取prop_values属性
				List<Element> props_values = props_value.getChildren("prop_value"); //获取prop_value属性

				if(multi == false){ //如果不是多选属性
					boolean must = Boolean.parseBoolean(item_prop.getChildText("must")); //是否需要必填
					TBItemPropsComboBox scb_item_prop = (TBItemPropsComboBox)this.allBoxes.getObjectByKey(pid);
					// For a parent at the third property the counter is 3 here; addChildComboBox
					// raises it to 4 and inserts at 4-1 = 3, right after the parent.
					this.index_component++;
					if(scb_item_prop == null){
						scb_item_prop = new TBItemPropsComboBox(pid,name,must,""); //初始化一个下拉框对象
						scb_item_prop.setName(name);
						// Keeps index 0 as "nothing chosen", which itemStateChanged routes to
						// reLayout and clearComponent resets to.
						scb_item_prop.addItem("", "", false); //先初始化一个空的值
						boolean hasItemListener = this.addItemChangedListener(pid,"","",item_prop); //判断下拉框是否需要监听
						if(hasItemListener == true){
							scb_item_prop.addItemListener(this); //增加Listener
						}
						for(int j=0;j<props_values.size();j++){
							Element e_temp = props_values.get(j);
							scb_item_prop.addItemProps(e_temp); //为下拉框加入属性值
						}
					}
					this.allBoxes.addItem(pid, scb_item_prop);
					// A child combo is fetched only for a selected parent value with a non-blank
					// vid, so the empty placeholder never qualifies.
					boolean is_parent = scb_item_prop.getSeletedItemIs_parent();
					String vid = scb_item_prop.getSelectedItemKey().toString();
					if(is_parent == true && GF.isBlank(vid) == false){
						this.addChildComboBox(pid,vid,must); //这个组合框的关联属性
					}
				}else{ //如果是多选属性
					TBItemPropsMultiCheckBox multiCheckBox = (TBItemPropsMultiCheckBox)this.allBoxes.getObjectByKey(pid);
					this.index_component++;
					if(multiCheckBox == null){
						multiCheckBox = new TBItemPropsMultiCheckBox(pid, name);
						for(int j=0;j<props_values.size();j++){
							String checkbox_vid = props_values.get(j).getChildText("vid"); //得到多选属性Vid
							String checkbox_name = props_values.get(j).getChildText("name"); //得到多选属性Name
							SBTCheckBox scb_multi = new SBTCheckBox();
							scb_multi.setName(checkbox_name);
							scb_multi.setSelected(false); //注意无论什么情况下都得是未选择状态
							multiCheckBox.addItem(checkbox_vid, scb_multi);
						}
					}
					this.allBoxes.addItem(pid, multiCheckBox);
				}
			}
		}
	}

	/**
	 * Uses the same columns as a combo row: a blank cell under the prompts, the button over five
	 * columns, then a filler that ends the row.
	 */
	private void layoutBtn(){
		c_.gridwidth = 1;
		makeField(this,new SBTLabel(),gridbag,c_);

		c_.gridwidth = 5;
		makeField(this,this.btnSave,gridbag,c_);

		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(this,new SBTLabel(),gridbag,c_);
	}

	/**
	 * Four options per row, each a checkbox cell plus a label cell. With six options, row one
	 * holds the prompt, options 1–4 and a filler; row two starts with a blank cell under the
	 * prompt, then holds options 5–6 and a filler.
	 */
	private void layoutMultiCheckBox(TBItemPropsMultiCheckBox multiCheckBox){
		int line_max = 4; //一行的最大值数目
		int index = 1;
		LinkedHashMap<String,SBTCheckBox> hss = multiCheckBox.getAllItems();
		int size = hss.size();

		c_.gridwidth = 1;
		makeField(this,new SBTPrompt(multiCheckBox.getName()), gridbag, c_);
		Iterator<String> it = hss.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			SBTCheckBox scb_temp = hss.get(key);
			makeField(this,scb_temp, gridbag, c_);
			makeField(this,new SBTLabel(scb_temp.getName()), gridbag, c_);

			// Tested before the wrap rule, so when the last option falls on a multiple of four the
			// row is closed only once.
			if (index == size){ //如果剩下就是最后一个，最后留白在同一行
				c_.gridwidth = GridBagConstraints.REMAINDER;
				makeField(this,new SBTLabel(), gridbag, c_);
			}else if(index % line_max == 0){ //正常换行
				// After closing the row, gridwidth goes back to 1 for the indent cell and the
				// following option cells.
				c_.gridwidth = GridBagConstraints.REMAINDER;
				makeField(this,new SBTLabel(), gridbag, c_);
				c_.gridwidth = 1;
				makeField(this,new SBTLabel(), gridbag, c_);
			}
			index = index + 1;
		}
	}

	/**
	 * 布局一个下拉框及其标签
	 * @param box
	 */
	private void layoutComboBox(SBTComboBox box){
		c_.gridwidth = 1;
		makeField(this,new SBTPrompt(box.getName()), gridbag, c_);

		c_.gridwidth = 5;
		makeField(this,box, gridbag, c_);

		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(this,new SBTLabel(), gridbag, c_);
	}

	/**
	 * Boolean.parseBoolean is case-insensitive, and a missing is_parent child gives null, which
	 * parses as false.
	 */
	private boolean hasChild(Element e){
		if(Boolean.parseBoolean(e.getChildText("is_parent"))){
			return true;
		}
		return false;
	}

	/**
	 * Only the first prop_value is probed, so the list must not be empty. A parent value means a
	 * listener is needed; otherwise a taobao.spu.get reply with an spu element decides, and a null
	 * reply means no listener.
	 */
	private boolean addItemChangedListener(String pid,String child_pid,String child_vid,Element elem){
		Element props_value = elem.getChild("prop_values"); //获取prop_values属性
		List<Element> props_values = props_value.getChildren("prop_value"); //获取prop_value属性
		Element check = props_values.get(0);
		if(hasChild(check) && check != null){
			return true;
		}
		String vid = check.getChildText("vid");
		String url = "";
		if(GF.isBlank(child_pid)){
			url = getSPUUrl(pid,vid,"","");
		}else{
			url = getSPUUrl(pid,child_pid,child_vid,vid);
		}
		// Each probe sends its own request, so a build makes one call for every new combo whose
		// first value is not a parent.
		TbClientComm comm = new TbClientComm(TBCategory.getDefaultStoreNick());
		Document temp = comm.getQueryResult(url);
		if(temp == null){
			return false;
		}
		Element root = temp.getRootElement();
		if ("rsp".equals(root.getName())) {
			if(GF.isBlank(root.getChild("spu")) == false){
				return true; //存在孙子属性
			}
		}
		return false; //不存在孙子属性
	}

	//增加孙子属性值
	private void addChildComboBox(String pid,String vid,boolean must){
		// Only the first item_prop of the reply is used as the child. The child combo records pid
		// as its parent, which refresh reads later.
		Document temp = this.getItemPropsFromTaobao(this.cid,pid,vid);
		Element root = temp.getRootElement();
		if ("rsp".equals(root.getName())) {
			Element e_temp = (Element)root.getChildren("item_prop").get(0);
			String name = e_temp.getChildText("name");
			String child_pid = e_temp.getChildText("pid");
			Element props_value = e_temp.getChild("prop_values"); //获取prop_values属性
			List<Element> props_values = props_value.getChildren("prop_value"); //获取prop_value属性
			TBItemPropsComboBox scb_item_prop = (TBItemPropsComboBox)this.allBoxes.getObjectByKey(child_pid);
			index_component++;
			if(scb_item_prop == null){
				scb_item_prop = new TBItemPropsComboBox(child_pid,name,must,pid);
				scb_item_prop.setName(name);
				scb_item_prop.addItem("", "", false);
				for(int i=0;i<props_values.size();i++){
					Element e = props_values.get(i);
					scb_item_prop.addItemProps(e);
				}
				// Passing pid, vid and child_pid in this order makes the probe's props equal to
				// pid:vid;child_pid:firstChildVid.
				boolean hasItemListener = this.addItemChangedListener(pid,vid,child_pid,e_temp);
				if(hasItemListener == true){
					scb_item_prop.addItemListener(this); //增加Listener
				}
			}
			// Inserted rather than appended so that, in layout order, the child sits right after
			// its parent.
			this.allBoxes.insertItem(child_pid, scb_item_prop,index_component-1);
		}
	}

	private Document getItemPropsFromTaobao(int cid,String pid ,String vid){
		return SBTTBapi.getItemPropsFromTaobao(TBCategory.getDefaultStoreNick(), cid, pid, vid) ;
	}

	/**
	 * Method makeField.添加字段的通用方法
	 * 
	 * @param theContainer_
	 * @param theField_
	 * @param gridbag
	 * @param c
	 */
	protected final void makeField(Container theContainer_, Component theField_,
			GridBagLayout gridbag, GridBagConstraints c) {
		gridbag.setConstraints(theField_, c);
		theContainer_.add(theField_);
	}

	/**
	 * Only SELECTED events are handled, so a change that also reports the old item's deselection
	 * runs once.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange() == ItemEvent.DESELECTED){ //如果是未选择状态则不做处理
			return;
		}
		Object source = e.getSource();
		if(source instanceof TBItemPropsComboBox){
			TBItemPropsComboBox box = (TBItemPropsComboBox)source;
			String pid = box.getPid();
			String vid = box.getSelectedItemKey().toString();
			boolean is_parent = box.getSeletedItemIs_parent();
			int selectIndex = box.getSelectedIndex();
			// A real value that is not a parent triggers the SPU lookup. The placeholder or a
			// parent value rebuilds the form instead, so initAllBoxes can add the child combo.
			if((is_parent == false) && selectIndex != 0){
				this.refresh(pid,vid); //刷新其它下拉框
			}else{
				this.reLayout(); //重新绘制界面
			}
		}
	}

	protected void clearComponent(String pid){
		HashMap<String,Object> map = this.allBoxes.getMap();
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			Object obj = map.get(key);
			if(!key.equals(pid)){
				if(obj instanceof TBItemPropsComboBox){ //只有是下拉框才能清空
					TBItemPropsComboBox box = (TBItemPropsComboBox)obj;
					box.setSelectedIndex(0);
				}
			}
		}
		this.clearMultiCheckBox();
	}

	/**
	 * The store is rebuilt from doc before the old Swing children are removed and the inherited
	 * init status is reset, so the next component initialization draws the new store.
	 */
	private void reLayout(){
		this.allBoxes.removeAll(); //清空对象，以便后面重新初始化
		this.initAllBoxes();
		this.removeAll();
		this.setInitComponentStatus(false);
		updateUI(); //刷新界面
	}

	/**
	 * With cid 50010, getSPUUrl("20000","3","","") gives
	 * "&method=taobao.spu.get&cid=50010&fields=name,binds&props=20000:3". A non-blank child_vid
	 * adds ";child_vid:vid".
	 */
	private String getSPUUrl(String pid,String child_pid,String child_vid,String vid){
		StringBuffer sb = new StringBuffer();
		sb.append("&");
		sb.append("method");
		sb.append("=");
		sb.append("taobao.spu.get");

		sb.append("&");
		sb.append("cid");
		sb.append("=");
		sb.append(this.cid);

		sb.append("&");
		sb.append("fields");
		sb.append("=");
		sb.append("name,binds");

		sb.append("&");
		sb.append("props");
		sb.append("=");
		sb.append(pid);
		sb.append(":");
		sb.append(child_pid);
		if(GF.isBlank(child_vid) == false){
			sb.append(";");
			sb.append(child_vid);
			sb.append(":");
			sb.append(vid);
		}
		return sb.toString();
	}

	/**
	 * For a child box the parent's pid and selected vid come first in the query. For a top-level
	 * box parent_pid is blank and the query holds only pid:vid.
	 */
	private void refresh(String pid,String vid){
		// A non-blank parent_pid must name a combo in the store; that combo's selected key becomes
		// the query's first pair.
		String parent_pid = "";
		String parent_pid_key = "";
		Object temp_obj = this.allBoxes.getObjectByKey(pid);
		if(temp_obj instanceof TBItemPropsComboBox){
			TBItemPropsComboBox comboBox = (TBItemPropsComboBox)temp_obj;
			parent_pid = comboBox.getParent_pid();
			if(GF.isBlank(parent_pid) == false){
				TBItemPropsComboBox comboBox_parent = (TBItemPropsComboBox)this.allBoxes.getObjectByKey(parent_pid);
				parent_pid_key = comboBox_parent.getSelectedItemKey().toString();
			}			
		}

		TbClientComm comm = new TbClientComm(TBCategory.getDefaultStoreNick());
		Document temp = GF.isBlank(parent_pid) ? comm.getQueryResult(this.getSPUUrl(pid,vid,"",""))
				: comm.getQueryResult(this.getSPUUrl(parent_pid,parent_pid_key,pid,vid));

		// Multi groups are emptied before the reply is checked, so they stay empty even when the
		// reply is null or has no spu.
		this.clearMultiCheckBox();

		if(temp == null){
			return ;
		}
		Element root = temp.getRootElement();
		if ("rsp".equals(root.getName())) {
			Element le = root.getChild("spu");
			if(GF.isBlank(le)){
				return ;
			}
			// Each combo named in binds is set and locked against editing, and each named checkbox
			// is checked. A vid missing from its group is only logged, and pids not in the store
			// are skipped.
			String binds = le.getChildText("binds");
			String[] list = binds.split(";"); //分号为属性间的分隔符 pid:vid;pid:vid
			for(int i=0;i<list.length;i++){
				String[] temp_str = list[i].split(":"); //冒号为属性与属性值间的分隔符pid:vid
				String key = temp_str[0];
				String value = temp_str[1];
				Object obj = this.allBoxes.getObjectByKey(key);
				if(obj instanceof TBItemPropsComboBox){ //如果是下拉框
					TBItemPropsComboBox box = (TBItemPropsComboBox)obj;
					box.setSelectedItemByKey(value);
					box.setEditable(false);
				}else if(obj instanceof TBItemPropsMultiCheckBox){ //如果是多选框
					TBItemPropsMultiCheckBox box = (TBItemPropsMultiCheckBox)obj;
					LinkedHashMap<String,SBTCheckBox> hss = box.getAllItems();
					SBTCheckBox scb_temp = hss.get(value);
					if(scb_temp != null){
						scb_temp.setSelected(true);
					}else{
						CSF.logInfo("API错误:"+value+"在"+key+"属性中！");
					}
				}
			}
		}
	}

	private void clearMultiCheckBox(){
		HashMap<String,Object> map = this.allBoxes.getMap();
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			Object obj = map.get(key);
			if(obj instanceof TBItemPropsMultiCheckBox){ //如果是多选属性
				TBItemPropsMultiCheckBox box = (TBItemPropsMultiCheckBox)obj;
				LinkedHashMap<String,SBTCheckBox> hss = box.getAllItems();
				Iterator<String> iter = hss.keySet().iterator();
				while(iter.hasNext()){
					String checkBox_key = iter.next();
					hss.get(checkBox_key).setSelected(false);
				}
			}
		}
	}

	/**
	 * The form is reloaded and rebuilt only for a new cid. With the same cid, props are applied
	 * onto the existing controls, and earlier checks are not cleared.
	 */
	public void setItemProps(TBProduct currentProduct_,int cid,String props){
		this.currentProduct = currentProduct_;
		if(this.cid != cid){
			this.cid = cid;
			this.doc = this.getItemPropsFromTaobao(cid,"","");
			this.reLayout();
		}
		if(GF.isBlank(props) == false){
			this.setProps(props);
		}
	}

	public int getCid(){
		return this.cid;
	}

	public TBProduct getTBProduct(){
		return this.currentProduct;
	}

	public TBItemPropsObject getAllBoxes(){
		return this.allBoxes;
	}
}
