/*
 * Editor for choosing the product codes that belong to a product group bean. It loads the members
 * from the ProductBaseGroupBean found by the edited item's id, falling back to the set passed to
 * the constructor, and writes the edited set back to that bean. Selected values travel as a
 * key-value string through initSelectedValue and getSelectedValue. Subclasses supply the checkbox
 * map. getSaveDataToServerRunnable returns null, and saving marks the bean edited when a value
 * changed.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.MembersEditingContainer;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.MembersData;
import com.cyvitia.common.dydata.ProductCodeSet;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseGroupBean;

/**
 * @param <T> 需要继承CodeString
 * @see {@link CodeString }
 */
public abstract class ProductCodeSelecter<T extends CodeString> extends
		MembersEditingContainer<Long, Number> {
	/**
	 * Fallback member set, also used as the template cloned for beans that have no members; it is
	 * cleared before either use.
	 */
	private final ProductCodeSet<T> typeProductCodeSet;

	private static final long serialVersionUID = 20100915L;

	@Override
	protected abstract SelectionItemMap<Number> getCheckBoxesMap();

	protected ProductCodeSelecter(ProductCodeSet<T> productCodeSet_) {
		super("全选");
		init();
		typeProductCodeSet = productCodeSet_;
	}

	private void init() {
	}

	public void initSelectedValue(final String selectedKeyValues) {
		typeProductCodeSet.parseValue(selectedKeyValues);
	}

	public String getSelectedValue() {
		ProductCodeSet<T> memberData = (ProductCodeSet<T>) getMembersData();
		// Returns an empty string when no members are loaded, otherwise the set's key-value
		// string.
		if (memberData == null) {
			return "";
		}
		return memberData.getKeyValue();
	}

	@Override
	public boolean isDataReady(int editingRow, int editingColumn) {
		return SBTCode.getTheInstance().isDataReady();
	}

	protected ProductBaseGroupBean getProductBaseBean() {
		// The bean is looked up by the DyData id of the edited item, and the result is null when
		// no bean has that id.
		int productBaseBeanId = getDyDataID();
		final ProductBaseGroupBean theProductBean = (ProductBaseGroupBean) ProductBaseGroupBean.DUMMY
				.findObject(productBaseBeanId);
		return theProductBean;
	}

	@Override
	public MembersData<Long> loadSelectedMembers() {
		ProductBaseGroupBean theProductBean = getProductBaseBean();
		if (theProductBean == null) {
			// Without a bean, the cleared fallback set itself is returned, so edits go into that
			// one shared object.
			typeProductCodeSet.clear();
			return typeProductCodeSet;
		}
		ProductCodeSet<T> productCodeSet_ = (ProductCodeSet<T>) theProductBean
				.getMembers();
		// A bean without members gets a clone of the cleared fallback set. The bean then holds its
		// own set object instead of typeProductCodeSet.
		if (productCodeSet_ == null) {
			typeProductCodeSet.clear();
			productCodeSet_ = typeProductCodeSet.clone();
			theProductBean.setMembers(productCodeSet_);
		}
		return productCodeSet_;
	}

	@Override
	public RunnableWithMessage getSaveDataToServerRunnable(int editingRow_,
			int editingCol_) {
		return null;
	}

	@Override
	public boolean saveValueToData() {
		// The inherited save runs first and reports whether the value changed. The bean then
		// receives the current members and is marked edited only on a change.
		boolean isValueChanged_ = super.saveValueToData();
		ProductCodeSet<T> copy = (ProductCodeSet<T>) getMembersData();
		// When getProductBaseBean returns null, there is no bean to write the members to.
		final ProductBaseGroupBean theProductGroupBean = getProductBaseBean();
		if (theProductGroupBean == null) {
			return isValueChanged_;
		}
		theProductGroupBean.setMembers(copy);
		if (isValueChanged_) {
			theProductGroupBean.setIsEdited();
		}
		return isValueChanged_;
	}
	@Override
	protected Long convertToType(Long key, String name) {
		// The name is ignored; the key itself is the member value.
		return key;
	}

	@Override
	protected Long getLongValueOfMember(Object member) {
		Long rtn;
		// CodeString members map to their code id; any other member falls back to the inherited
		// conversion.
		if ( member instanceof CodeString ) {
			rtn = ((CodeString) member).getCodeid();
		} else {
			rtn = super.getLongValueOfMember(member);
		}
		return rtn;
	}

}
