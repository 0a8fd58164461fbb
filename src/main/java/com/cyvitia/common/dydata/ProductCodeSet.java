/*
 * Base for a multi-value product attribute that stores only tcode ids (Long) of a single code
 * type, and resolves each id to a CodeString for the current tenant when a name is needed. Every
 * add or set override raises needSorting, and the display and index-lookup methods call
 * performSort first, so ordering is deferred until it is observed. getKeyValues,
 * getSelectedKeyStringValues and equals read the order as it stands. The set converts to and from
 * comma-separated id strings, builds display lists and a grid string, and matches a name to a
 * member by exact alias and then by approximate alias.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.CodeStringIDComparator;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DyCodeNameAlias;
import com.cyvitia.common.transport.NoDuplicationList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 产品资料里，多值成员仅由tcode_id组成
 * */
abstract public class ProductCodeSet<T extends CodeString> extends SBTVector<Long> implements MembersData<Long>, Clonable {

	@Override
	public ProductCodeSet<T> clone() {
		return (ProductCodeSet<T>)super.clone();
	}
	//----------
	public ProductCodeSet(final int initSize , final int code_type_) {
		super(initSize);
		code_type = code_type_;
		init();
	}
	public int getTCodeType() {
		return code_type;
	}
	/**
	 * 显示是否为同一个集合
	 *如果都为null，也算一样
	 *如果有一个不为null，则按照第一个的equals()方法
	 * */
	public static boolean areSame(final ProductCodeSet<?> code_set1_,
			final ProductCodeSet<?> code_set2_) {
		if(code_set1_ == null && code_set2_ == null) return true;
		if(code_set2_ == null) return false;
		if(code_set1_ == null) return false;
		// When both are non-null, the first set's equals decides, which requires the same runtime
		// class and equal ids in the same positions.
		return code_set1_.equals(code_set2_);
	}

	public ProductCodeSet(final int code_type_) {
		code_type = code_type_;
		init();
	}
	private void init() {
		// Both constructors pass through here, so every set starts with an input width of 15.
		this.display_length = 15;
	}
	public T getCodeString(final long tcode_id) {
		// Resolved from the tenant given by SBTCtapi, this set's code type and the id. The
		// unchecked cast assumes the factory returns the T that matches code_type.
		return (T)CodeStringFactory.getCodeString(SBTCtapi.getTenant_id(), code_type, tcode_id);
	}
	//----------------------------------------
	/**告知该集合，需要重新排列
	 * 下次调用getDisplayValues时将会重新按照顺序罗列名称
	 * */
	public boolean isNeedSort() {
		return needSorting;
	}
	/**
	 * The flag is always stored. For a read-only set an exception is only built and logged to
	 * record the attempt; it is never thrown, so the change still happens.
	 */
	public void setNeedSort(final boolean needSort) {
		needSorting = needSort;
		if(isReadOnly) {
			final Exception e = new Exception("试图改变只读集合" + getClass().getSimpleName());
			GF.logMesg(e);
		}
	}
	
	/**
	 * @param row_index_
	 *            若该行无内容，可能返回null，调用后应判断不为null再读取值
	 * */
	public T getCodeStringAtElement(final int row_index_) {
		performSort();
		final Long code_id_ = get(row_index_);
		return getCodeString(code_id_);
	}

	/**通过属性名称来获得在向量中的项次
	 * 如果无，则返回-1
	 * 必须加判断
	 * */
	public int getIndexByName(final String name) {
		// Linear scan in sorted order with a case-insensitive name compare; the first match wins.
		// Every element scanned must resolve to a CodeString, because getName is called on it
		// directly.
		performSort();
		int rtn = -1;
		for (int i = 0; i < this.size(); i++) {
			final Long code_id = this.get(i);
			final T codeString = getCodeString(code_id);
			if (codeString.getName().equalsIgnoreCase(name)) {
				rtn = i;
				break;
			}
		}
		return rtn;
	}
	
	/**通过特定的代码来获得在向量中的项次
	 * 如果无，则返回-1
	 * 必须加判断
	 * */
	public int getIndexByTcode_id(final long tcode_id) {
		performSort();
		int rtn = -1;
		for (int i = 0; i < this.size(); i++) {
			final Long code_id_in_list = this.get(i);
			// The Long is unboxed against the primitive, so values are compared, not references.
			if(code_id_in_list == tcode_id) {
				rtn = i;
				break;
			} 
		}
		return rtn;
	}
	//----------非接口中的方法----------
	public int getDisplay_length() {
		return display_length;
	}
	/**录入时控件的长度
	 * */
	public void setDisplay_length(final int displayLength) {
		display_length = displayLength;
	}
	//------------实现多值的接口方法
	/**
	 * 根据字串的值解析出元素
	 * */
	public void parseValue(final String keyValues) {
		// Replaces the contents: a blank string leaves the set empty; otherwise the ids are split
		// on commas and appended in the given order before sorting.
		clear();
		if(!GF.isBlank(keyValues)) {
			final List<Long> list = GF.getLongListByStr(keyValues ,",");
			for(int i =0 ; i < list.size() ; i++) {
				final Long key = list.get(i);
				add(key);
			}
		}
		// Calls sort() directly rather than performSort, so needSorting stays raised by the adds
		// and the next display read sorts again.
		sort();
	}
	
	/**********实现tcode向量需要的接口***********/
	protected SBTCodeBean getSBTCodeBeanDummy() {
		return SBTCodeBean.getDUMMY();
	}
	/**通用逻辑中的；
	 * 1,设置需要排列标记为真
	 * */
	@Override
	public synchronized boolean add(final Long key) {
		setNeedSort(true);
		return super.add(key);
	}
	@Override
	public void add(final int index,final Long element) {
		setNeedSort(true);
		super.add(index, element);
	}	
	@Override
	public synchronized boolean addAll(final Collection<? extends Long> c) {
		boolean rtn = false;
		setNeedSort(true);
		final Iterator<? extends Long> ite_ = c.iterator();
		while(ite_.hasNext()) {
			final Long id_ = ite_.next();
			if(!contains(id_)) {
				add(id_);
				rtn = true;
			}
		}
		return rtn;
	}
	@Override
	public synchronized boolean addAll(final int index_, final Collection<? extends Long> c) {
		setNeedSort(true);
		// Passed straight to the superclass, without the contains filter used by
		// addAll(Collection).
		return super.addAll(index_, c);
	}

	@Override
	public synchronized void addElement(final Long e) {
		setNeedSort(true);
		super.addElement(e);
	}
	@Override
	public synchronized Long set(final int index,final Long element) {
		setNeedSort(true);
		return super.set(index, element);
	}
	@Override
	public synchronized void setElementAt(final Long element, final int index) {
		setNeedSort(true);
		super.setElementAt(element, index);
	}
	//----------
	public  Vector<String> getDisplays(final boolean toIncludeSubTotalColumn) {
		// Blank names become "-" with a warning, including negative ids, for which getDisplay
		// yields "". For example, [-1, 5] gives ["-", name of 5], plus a final subtotal label when
		// requested, so that case returns size()+1 entries.
		performSort();
		final Vector<String> rtn = new Vector<String>(this.size());
		for (int i = 0; i < this.size(); i++) {
			String name = getDisplay(i);
			if (GF.isBlank(name)) {
				name = "-";
				CSF.logWarning("$ProductCodeSet.getDisplays(boolean)," + "无法获得" + this.getClass().getSimpleName()
						+ ",tcode_id=" + this.get(i) + "的名称");
			}
			rtn.add(name);
		}
		if(toIncludeSubTotalColumn) {
			rtn.add("小计");
		}
		return rtn;
	}
	
	/**
	 * 获得第i个元素的名称，
	 * i从0起算
	 * */
	public String getDisplay(final int i) {
		performSort();
		final Long code_id = get(i);
		final String name ;
		// Only non-negative ids are resolved; id 0 is looked up like any other.
		if(code_id >= 0)
			name = getCodeString(code_id).getName();
		else {//只处理非负的元素
			name = "";
		}
		return name;
	}	
	/**在获得集合字串前进行排序
	 * */
	protected void performSort() {
		// Does nothing unless flagged. Read-only is lowered for the duration so that
		// setNeedSort(false) does not log, and is then restored to its earlier value.
		if(this.isNeedSort()) {
			final boolean oldReadOnlyStatus = this.isReadOnly();
			setReadOnly(false);//暂时解除只读属性
			sort();
			setNeedSort(false);
			setReadOnly(oldReadOnlyStatus);//恢复原来的只读状态
		}
	}
	/**根据类型，得到《具体》的排序方法
	 * */
	public void sort() {
		// Orders by CodeStringIDComparator for this code type. It does not clear needSorting;
		// performSort does that.
		Collections.sort(this, new CodeStringIDComparator(code_type));
	}
	/**
	 * 获得可供选择的代码项
	 * */
	public Vector<KeyAccessed.KeyAccessedInterface> getCodeSelectionItem() {
		performSort();
		final Vector<KeyAccessed.KeyAccessedInterface> rtn = new Vector<KeyAccessed.KeyAccessedInterface>(this.size());
		for (int i = 0; i < this.size(); i++) {
			final Long code_id = this.get(i);
			// Negative ids are left out, so the result can be shorter than size().
			if(code_id >= 0) {//只处理非负的元素
				final T codeString = getCodeString(code_id);
				rtn.add(codeString);
			}
		}
		return rtn;
	}
	
	/**
	 * 得到各元素的显示值
	 * */
	public ArrayList<String> getDisplayValues() {
		performSort();
		final ArrayList<String> rtn = new ArrayList<String>(this.size());
		for (int i = 0; i < this.size(); i++) {
			final Long code_id = this.get(i);
			// As with the selection items, negative ids are skipped and the result may be shorter
			// than the set.
			if(code_id >= 0) {//只处理非负的元素
				final String display_ = getDisplay(i);
				rtn.add(display_);
			}
		}
		return rtn;
	}
	//----------------------------------------
	/**
	 * 取得多值成员对应的多个值
	 * */
	public NoDuplicationList<Long> getKeyValues() {
		// Reads the current order without sorting and keeps only non-negative ids.
		final NoDuplicationList<Long> rtn = new NoDuplicationList<Long>(this.size());
		for (int i = 0; i < this.size(); i++) {
			final Long code_id = this.get(i);
			if(code_id >= 0) {//只处理非负的元素
				rtn.add(code_id);
			}
		}
		return rtn;
	}
	/**
	 * 取得所有值，用","分隔成字串然后返回
	 * */
	public String getKeyValue() {
		return KeyAccessed.makeLongString(this);
	}
	/**
	 * 显示在Grid列中的字符串
	 * 为getDisplay()串的长度添加一些黏合剂
	 * */
	@Override
	public final synchronized String toString() {
		// Builds the grid text from the display names in sorted order (no subtotal), sized by
		// display_length.
		final Vector<String> displays = getDisplays(false);
		return DyMembersData.getDisplay(displays , this.display_length);
	}
	@Override
	public int indexOf(final Long member) {
		return super.indexOf(member);
	}
	//------------
	/* (non-Javadoc)
	 * @see java.util.Vector#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object another) {
		if(another == null) return false;
		// Compares runtime class names, so two different subclasses are never equal even with the
		// same ids. No sort is done, so [1,2] and [2,1] are unequal.
		if(!this.getClass().getName().equals(another.getClass().getName())) return false;
		final ProductCodeSet<?> anotherCodeSet_ = (ProductCodeSet<?>) another;
		if(this.size() != anotherCodeSet_.size()) return false;
		for(int i= 0 ; i < this.size() ; i++) {
			final Long element_i = this.get(i);
			final Long another_element_i = anotherCodeSet_.get(i);
			// The ids are compared by value, so sets built separately are equal when their ids are,
			// e.g. 1000L and 1000L boxed apart.
			if(!CSF.isSameObject(element_i, another_element_i))
				return false;
		}
		return true;
	}
	@Override
	public String getSelectedKeyStringValues() {
		// Joins every element in current order, negatives included, with no trailing comma: [3,7]
		// gives "3,7". parseValue reads this form back.
		final StringBuffer rtn = new StringBuffer();
		for(int i= 0 ; i < this.size() ; i++)
		{
			final Long theItem = this.get(i);
			rtn.append(String.valueOf(theItem));
			if( i< this.size()-1)
				rtn.append(",");
		}
		return rtn.toString();
	}
	@Override
	public void setSelectedKeyStringValues(final String keyStringValues) {
		// 解析字符串，生成由tcode_id串构成的集合
		this.parseValue(keyStringValues);
	}
	/**
	 * 根据显示值设置成员</br>
	 * 可能添加codestring资料，</br>
	 * 若已存在，则不必添加
	 * */
	public void populateCodeSetByValues(final String[] values_) {
		// Appends to the existing contents without clearing them. Blank entries are skipped, and
		// each display name is turned into an id of this set's code type by the dummy bean.
		final int type_ = this.code_type;
		final SBTCodeBean dummy_ = SBTCodeBean.getDUMMY();
		for (int i = 0; i < values_.length; i++) {
			final String code_display_ = values_[i];
			if(CSF.isBlank(code_display_)) continue;
			final long tcode_id_ = dummy_.getCodeIdByTCodeNameWithAdd(code_display_, type_);
			this.add(tcode_id_);
		}
	}
	//----------------------------------------
	/* (non-Javadoc)
	 * @see MembersData#isReadOnly()
	 */
	@Override
	public boolean isReadOnly() {
		return this.isReadOnly;
	}
	/* (non-Javadoc)
	 * @see MembersData#setReadOnly(boolean)
	 */
	@Override
	public void setReadOnly(final boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}
	//----------------------------------------
	/**
	 * 只有一个元素时直接返回它；
	 * 否则先找同名的，找不到再按别名找近似的
	 * */
	public final T getMostCloselyMatchedCodeString(String code_name) {
		// A single-member set returns that member whatever the name. Otherwise an exact alias
		// match is tried first and an approximate one only if it fails; the result can be null.
		if(size() == 1) {
			final Long code_id_ = get(0);
			return getCodeString(code_id_);
		}
		final DyCodeNameAlias codeNameAlias_ = DyCodeNameAlias.makeInstance(code_type, code_name);
		code_name = DTProductBase.convertToAnsiChars(code_name);
		T code_string_ = null;
		code_string_ = findSameCodeString(codeNameAlias_);
		if(code_string_ == null) { 
			code_string_ = findsimilarCodeString(codeNameAlias_);
		}
		return code_string_;
	}
	/**按别名查找近似的代码串
	 * */
	public T findsimilarCodeString(final DyCodeNameAlias codeNameAlias_) {
		final T rtn_ = codeNameAlias_.findMatchCodeString(this);
		return rtn_;
	}
	
	/**在目标集合中查找与别名同名的代码串
	 * */
	public T findSameCodeString(final DyCodeNameAlias codeNameAlias) {
		T code_string_ = null;
		// Walks the members in sorted order, building an alias from each display name, and returns
		// the first one that isSameTo the wanted alias, or null.
		for(int k = 0 ; k < size() ; k++) {
			final String name_at_k_ = getDisplay(k);
			final DyCodeNameAlias codeNameAlias_at_k = DyCodeNameAlias.makeInstance(code_type, name_at_k_);
			if(codeNameAlias.isSameTo(codeNameAlias_at_k)) {	//同名逻辑
				code_string_ = getCodeStringAtElement(k);
				break;
			}
		}
		return code_string_;
	}
	//----------------
	public String getProperty_name() {
		return property_name;
	}

	public void setProperty_name(final String property_name) {
		this.property_name = property_name;
	}

	/**
	 * Read by subclasses to decide whether a blank property name falls back to a default.
	 */
	protected boolean isPropertyNameRequired = true;
	//----------
	private String property_name;
	/**代码类型，由构造方法的参数指定
	 * */
	private final int code_type;
	//----------
	private int display_length;
	/**
	 * Starts raised, so a new set is sorted on its first display or lookup read.
	 */
	private boolean needSorting = true;
	private boolean isReadOnly = false;
	//----------
	private static final long serialVersionUID = 201009152L;
}
