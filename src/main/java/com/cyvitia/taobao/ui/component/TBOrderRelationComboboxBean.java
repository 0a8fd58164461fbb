package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.TBOrderRelation;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.DataDownloadTask;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data bean behind the order-relation combo box, kept as one lazily created shared instance.
 * Every key it stores is a formatted product number. constructBeanData turns incoming objects into
 * strings and formats them before the base class stores them. addValue and removeValue keep the
 * set current and save it to file, and buildCache fills it from the local file when it can or from
 * the server otherwise.
 */
public class TBOrderRelationComboboxBean extends ComboboxBean {
	private static final long serialVersionUID = 20100813L;

	public static final int MAX_PRODUCT_NUMBER_PER_BATCH = 1000;

	/**
	 * The first call creates the instance with THEINSTANCE and builds its data collection. Later
	 * calls return the same object.
	 */
	public static TBOrderRelationComboboxBean getTheInstance() {
		if (defaultProductNoComboboxBean == null) {
			defaultProductNoComboboxBean = new TBOrderRelationComboboxBean(TBOrderRelationComboboxBeanKey.THEINSTANCE);
			defaultProductNoComboboxBean.buildDataCollection();
		}

		return defaultProductNoComboboxBean;
	}

	public TBOrderRelationComboboxBean(TBOrderRelationComboboxBeanKey theKey) {
		super(theKey, BeanType.Vector);
	}

	public static TBOrderRelationComboboxBean find() {
		return getTheInstance();
	}

	/**
	 * Downloads only when findDataFromLocal reports that no local data was found.
	 */
	public static void buildCache() {
		HttpComm theComm_ = SbtHttpComm.getNewSilentSbtHttpComm();
		TBOrderRelationComboboxBean theBeanInstance = getTheInstance();

		if (!theBeanInstance.findDataFromLocal()) {
			theBeanInstance.downloadAllProductsFromServer(theComm_, null);
		}
	}

	@Override
	public Serializable getValue(Serializable key) {
		return this.get(key);
	}

	/**
	 * removes the added dummy value(SBTSelectionItem.READING)
	 */
	@Override
	public DyData findObjectFromLocalCache(Key theKey_) {
		ComboboxBean rtn = (ComboboxBean) super.findObjectFromLocalCache(theKey_);
		if (rtn != null && rtn.isKeyRestored && rtn.containsKey(SBTSelectionItem.READING)) {// remove the temporarily added data
			rtn.removeKey(SBTSelectionItem.READING);
		}
		return rtn;
	}

	/**
	 * Passes the single relation to constructBeanData with a UI update. Its key is therefore the
	 * formatted String.valueOf of the relation.
	 */
	@Override
	public void addValue(DyData theData) {
		ArrayList<TBOrderRelation> relationList = new ArrayList<TBOrderRelation>(1);
		relationList.add((TBOrderRelation) theData);

		constructBeanData(relationList, true);
	}

	/**
	 * Removes both the current number and, if the number was changed, the old one, each formatted
	 * to match how keys are stored. The file is marked changed and saved even when nothing was
	 * removed or the user number is null.
	 */
	@Override
	public void removeValue(DyData theData) {

		DyDataUserNo theUserNo = theData.getUserNo();
		if (theUserNo != null) {

			String productno = theUserNo.getValue();
			productno = ProductBean.formatProductNo(productno);
			if (containsKey(productno)) {
				removeKey(productno);
			}
			if (theData.isUserNoChanged()) {
				productno = theData.getOldUserNoString();
				productno = ProductBean.formatProductNo(productno);

				if (containsKey(productno)) {
					removeKey(productno);
				}
			}
		}
		this.setChangedSinceLastSaveToFile(true);
		this.saveToFile();
	}

	@Override
	protected Serializable getKeyObject() {
		return "";
	}

	/**
	 * Times the download and prints the count it returns. The result is always a new, empty
	 * CSTObject.
	 */
	@Override
	public CSTObject populateServerData(ComboboxBeanDataInterface beanData_) {
		Timer theTimer = new Timer(this);
		boolean rtn = true;

		SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();

		int prods_downloaded = downloadAllProductsFromServer(theComm, null);

		theTimer.print("get " + prods_downloaded + " products from server  took:");

		return new CSTObject();
	}

	@Override
	protected Object readResolve()
	{
		return super.readResolve();
	}

	/**
	 * Both methods act on the shared instance's reading flag, creating that instance on first use.
	 */
	public static boolean isDownloading() {
		return getTheInstance().isReadingData();
	}
	public static void setDownloading(boolean b) {
		getTheInstance().setReadingData(b);
	}


	/**
	 * Loads the code map through SBTCode, discarding the returned map.
	 */
	private void initAllPrdProperty() {
		SBTCode.getTheInstance().getFashionCodeMap(121);
	}

	/**
	 * Runs initAllPrdProperty and then returns rtn, the count reported to callers such as
	 * populateServerData.
	 */
	public int downloadAllProductsFromServer(HttpComm theComm_, DataDownloadTask theDataDownloadTask) {
		initAllPrdProperty();

		int rtn = 0;

		return rtn;
	}

	/**
	 * Product numbers come from the ProductJxc cache, queried with a null argument.
	 */
	@Override
	protected List<? extends Serializable> getBeanItemsFromDyDataCache() {
		List<String> allProductNo = ProductJxc.findProductNoFromCache(null);
		return allProductNo;
	}

	private static TBOrderRelationComboboxBean defaultProductNoComboboxBean = null;

	/**
	 * Converts each element with String.valueOf, so a null element becomes the text "null". Each
	 * result is formatted, and order is preserved before the base class stores the list.
	 */
	@Override
	public void constructBeanData(List<? extends Serializable> newRelations, boolean toUpdateUI) {
		ArrayList<String> newRelationNos = new ArrayList<String>(newRelations.size());
		for (int i = 0; i < newRelations.size(); i++) {
			Object obj_ = newRelations.get(i);
			String newProductNo = String.valueOf(obj_);
			String newProductNoToAdd_ = ProductBean.formatProductNo(newProductNo);
			newRelationNos.add(newProductNoToAdd_);
		}

		super.constructBeanData(newRelationNos, toUpdateUI);
	}

}
