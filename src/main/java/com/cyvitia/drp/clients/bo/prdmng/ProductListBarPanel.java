/*
 * Toolbar for the product list. It adds product-specific buttons for import, category, barcode
 * generation and import, and custom properties to the standard new, save, delete, sync and export
 * buttons. Each button's listener either calls a method on the owning ProductListContainer or asks
 * the top container to switch to a named panel. The button objects are created in the constructor,
 * and makeButtonList later sets their icons, wires their listeners and fixes their order on the
 * bar.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DyDataSearchToolBar;
import com.cyvitia.common.dydata.ProductBean;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class ProductListBarPanel extends DyDataSearchToolBar<ProductBean> {

    /**
     * CATEGORY is both the category button's label and the panel name passed to actionChangePanel,
     * so changing the text also changes which panel opens.
     */
    public static final String CATEGORY = "产品类别";

    public static final String BARCODE_GENERATE = "条形码生成";

    public static final String BARCODE_IMPORT = "条形码导入";

    /**
     * PRODUCT_PROPERTY is used only as the panel name to switch to; the property button gets a
     * different label in init.
     */
    public static final String PRODUCT_PROPERTY = "产品自定义属性";

    private CustomImageButton categoryBtn;

    private CustomImageButton prdImportBtn;

    private CustomImageButton barcodeGenBtn;

    private CustomImageButton barcodeImportBtn;

    private CustomImageButton propertyBtn;

    private static final long serialVersionUID = 20070328L;

    public ProductListBarPanel(ProductListContainer productListContainer) {
        super(productListContainer);
        init();
    }

    /**
     * These buttons must exist before makeButtonList runs, because makeButtonList dereferences
     * each of them; the numeric second arguments are passed through unchanged.
     */
    private void init() {
        categoryBtn = new CustomImageButton(CATEGORY, -6);
        prdImportBtn = new CustomImageButton("导入", -7);
        barcodeImportBtn = new CustomImageButton(BARCODE_IMPORT, -9);
        barcodeGenBtn = new CustomImageButton(BARCODE_GENERATE, -8);
        propertyBtn = new CustomImageButton("自定义属性", -1);
    }

    @Override
    protected int getShortCutKeyExport() {
        return KeyEvent.VK_F4;
    }

    @Override
    protected ArrayList<Object> makeButtonList() {
        // The list order is the order on the bar, and the Dimension entries act as spacers between
        // groups. The sync button is added only when the client is not the desktop system.
        Dimension seperatorDim = getSeparator();
        ArrayList<Object> rtn = new ArrayList<Object>();
        rtn.add(this.getBtnNew());
        getBtnNew().setToolTipText("打开新单据界面");
        rtn.add(this.getBtnSave());
        getBtnSave().setToolTipText("保存当前界面上的单据");
        rtn.add(getBtnDel());
        if (SBTCtapi.isDeskTopSystem() == false) {
            rtn.add(getBtnSync());
        }

        // This fixed 1×40 spacer separates the groups, while the last group break uses the size
        // from getSeparator instead.
        rtn.add(new Dimension(1, 40));

        setImageButtonProperties(prdImportBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
        prdImportBtn.addActionListener(getPrdImportActionListener());
        rtn.add(prdImportBtn);
        rtn.add(getBtnExport());

        setImageButtonProperties(categoryBtn, "/com/cyvitia/common/images/newUI/buttonIcon/prdSort.png");
        categoryBtn.addActionListener(getCategoryActionListener());
        rtn.add(categoryBtn);

        rtn.add(new Dimension(1, 40));

        setImageButtonProperties(barcodeGenBtn, "/com/cyvitia/common/images/newUI/buttonIcon/codebar.png");
        barcodeGenBtn.addActionListener(this.getBarCodeGenActionListener());
        rtn.add(barcodeGenBtn);

        setImageButtonProperties(barcodeImportBtn, "/com/cyvitia/common/images/newUI/buttonIcon/codebar.png");
        barcodeImportBtn.addActionListener(getBarCodeImportActionListener());
        rtn.add(barcodeImportBtn);

        rtn.add(seperatorDim);

        setImageButtonProperties(propertyBtn, "/com/cyvitia/common/images/newUI/buttonIcon/prdAttr.png");
        propertyBtn.addActionListener(getPropertyActionListener());
        rtn.add(propertyBtn);
        return rtn;
    }

    public CustomImageButton getImportProductButton() {
        return prdImportBtn;
    }

    public CustomImageButton getImportBarCodeButton() {
        return barcodeImportBtn;
    }

    public CustomImageButton getGenBarCodeButton() {
        return barcodeGenBtn;
    }

    public CustomImageButton getCategoryButton() {
        return categoryBtn;
    }

    /**
     * Left empty, so this bar applies no default properties of its own.
     */
    @Override
    public void setDefaultProperties() {

    }

    /**
     * The cast relies on the search object being the ProductListContainer that was handed to the
     * constructor.
     */
    private ProductListContainer getProductListContainer() {
        return (ProductListContainer) getDyDataSearch();
    }

    @Override
    protected AsynActionListener getExportActionListener() {
        AsynActionListener rtn = new AsynActionListener() {

            @Override
            public boolean prepareAction(final ActionEvent e) {
                getProductListContainer().export();
                return false;
            }

        };
        return rtn;
    }

    private AsynActionListener getPrdImportActionListener() {
        AsynActionListener rtn = new AsynActionListener() {

            @Override
            public boolean prepareAction(final ActionEvent e) {
                getProductListContainer().import_product();
                return false;
            }

        };
        return rtn;
    }

    private AsynActionListener getBarCodeImportActionListener() {
        AsynActionListener rtn = new AsynActionListener() {

            @Override
            public boolean prepareAction(final ActionEvent e) {
                getProductListContainer().import_barcode();
                return false;
            }

        };
        return rtn;
    }

    private AsynActionListener getBarCodeGenActionListener() {
        AsynActionListener rtn = new AsynActionListener() {
            @Override
            public boolean prepareAction(final ActionEvent e) {
                getProductListContainer().gen_barcode();
                return false;
            }

        };
        return rtn;
    }

    private AsynActionListener getPropertyActionListener() {
        AsynActionListener rtn = new AsynActionListener() {

            @Override
            public boolean prepareAction(final ActionEvent e) {
                // Without edit permission a warning is shown and the property panel is not opened;
                // the category button below has no such check.
                if (getProductListContainer().getActionEditPermission() == false) {
                    FunctionWindow.displayWarningMesg("您没有权限查看产品属性！", getProductListContainer());
                } else {
                    SBTUIManager.getTopContainer().actionChangePanel(PRODUCT_PROPERTY);
                }
                return false;
            }

        };
        return rtn;
    }

    private AsynActionListener getCategoryActionListener() {
        AsynActionListener rtn = new AsynActionListener() {
            @Override
            public boolean prepareAction(final ActionEvent e) {
                SBTUIManager.getTopContainer().actionChangePanel(CATEGORY);
                return false;
            }

        };
        return rtn;
    }

}
