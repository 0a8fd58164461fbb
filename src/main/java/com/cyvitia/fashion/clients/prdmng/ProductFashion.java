/*
 * Extends the JXC product with fashion data: style, stylist, and colour, size and material sets.
 * Loading from a DTProductInfo sets the style and stylist properties, then converts its colour,
 * size and face lists into sets. populateDTProductInfo writes the non-null sets back as key-value
 * lists, and updateInfo refreshes the colour and size columns. getBarcode resolves colour and size
 * codes from the order's print data.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.ProductMaterialSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.ProductFashionColumnIdentifier;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

public class ProductFashion extends ProductJxc{

	public final static String PRODUCT_NO_PATTERN_STRING = "@#$";
	private static final long serialVersionUID = 201006213L;

	public ProductFashion(ProductKey<?> key_) {
		super(key_);
	}

	protected ProductFashion(){
		super();
	}

	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return ProductFashionColumnIdentifier.INSTANCE;
	}


	/**
	 * The superclass fills the common fields first; the style (款式) and stylist (设计师) keys are the
	 * same ones setStyle and setStylist use.
	 */
	@Override
	protected void setSpecialProductInfo(DTProductInfo productInfo){
		super.setSpecialProductInfo(productInfo);
		setCodePropertyValue("款式",productInfo.getStyle());
		setCodePropertyValue("设计师",productInfo.getStylist());
		makeColorAndSizeAndMaterialTitle(productInfo);		
	}

	@Override
	public ProductFashion makeNewInstance(Key key_) {
		return new ProductFashion((ProductKey<?>)key_);
	}


	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * The product info's face list becomes the material set.
	 */
	private void makeColorAndSizeAndMaterialTitle(DTProductInfo productInfo){
		ProductColorSet allColor = convertColorArrayListToVector(productInfo.getColors());
		ProductSizeSet allSize = convertSizeArrayListToVector(productInfo.getSizes());
		ProductMaterialSet allMaterial = convertMaterialArrayListToVector(productInfo.getFaces());
		setProductColorSet(allColor);
		setProductSizeSet(allSize);
		setProductMaterialSet(allMaterial);
	}

	/**
	 * Reads the colour and size entries of the order's print data at colorIndex, takes their code
	 * ids and passes them to getBarCode. Any exception, such as a cast failure or a null entry, is
	 * logged and null is returned.
	 */
	@Override
	public String getBarcode(int colorIndex, int sizeIndex,OrderBean orderBean) {
		String rtn = null;

		try{
			PrintItemDataVector itemPrintDataVector = JXCApplication.getTheApplicationFunctions()
					.getOrderPrintItemDataVector((OrderFashion)orderBean);
			ColorString cs = (ColorString) itemPrintDataVector.getItemValueAt(colorIndex, "颜色");
			SizeString ss = (SizeString) itemPrintDataVector.getItemValueAt(colorIndex, "尺寸");

			long size_id = ss.getCodeid();
			long color_id = cs.getCodeid();
			rtn = getBarCode(color_id, size_id);
		}catch(Exception e){
			GF.logMesg(e);
		}
		return rtn;

	}


	/**
	 * After the superclass update, only the colour (颜色) and size (尺寸) columns are refreshed, each
	 * given a new empty set of its matching kind; materials are not updated here.
	 */
	@Override
	public void updateInfo(DyDataInfo theInfo, Object[] columns) {
		super.updateInfo(theInfo, columns);
		updateProductCodeSetValue(theInfo, "颜色", columns, new ProductColorSet());
		updateProductCodeSetValue(theInfo, "尺寸", columns,  new ProductSizeSet());
	}

	/**
	 * Null sets are skipped, so the matching fields of productInfo keep whatever the superclass or
	 * the caller put there.
	 */
	@Override
	protected void populateDTProductInfo(DTProductInfo productInfo,boolean isBarCodeChanged_) {
		super.populateDTProductInfo(productInfo,isBarCodeChanged_);
		ProductColorSet colorSet = getColors();
		ProductSizeSet sizeSet = getSizes();
		ProductMaterialSet materialSet = getMaterials();
		if (colorSet != null)
			productInfo.setColors(colorSet.getKeyValues());
		if (sizeSet != null)
			productInfo.setSizes(sizeSet.getKeyValues());
		if (materialSet != null)
			productInfo.setFaces(materialSet.getKeyValues());

	}

	public void setStyle(SBTSelectionItem theStyle){
		setPropertyValue("款式", theStyle);
	}

	public void  setStylist(SBTSelectionItem theStylist){
		setPropertyValue("设计师", theStylist);
	}
}
