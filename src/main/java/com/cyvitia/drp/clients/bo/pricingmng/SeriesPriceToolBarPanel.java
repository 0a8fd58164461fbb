/*
 * Builds the image toolbar for editing series prices held in a SeriesPriceContainer. The
 * constructor hands the container to the base panel, then sizes the panel and draws its bottom
 * rule. makeButtonList supplies the new, delete and save buttons, plus sync outside desktop mode,
 * and the three listener factories wrap that same container in asynchronous add, delete and save
 * actions.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.BoImageToolBarPanel;
import com.cyvitia.common.component.DeleteDataInContainer;
import com.cyvitia.common.dydata.AsynActionSaveDyData;
import com.cyvitia.drp.clients.bo.AsynActionAddNewDyData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class SeriesPriceToolBarPanel extends
        BoImageToolBarPanel<DySeriesPrice> {

    public static final String ACTION_SUBMIT = "提交";
    public static final String ACTION_SEEHISTORY = "查看历史";
    private static final long serialVersionUID = 20071129L;

    public SeriesPriceToolBarPanel(SeriesPriceContainer priceContainer) {
        super(priceContainer);
        init();
    }

    private void init() {
        // Only the height is fixed, at 55 pixels; the width is whatever the panel reports at
        // construction time.
        this.setPreferredSize(new Dimension(this.getWidth(), 55));
        // A one-pixel grey line on the bottom edge only; the top, left and right widths are zero.
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(
                0x999999)));
    }

    protected ArrayList<Object> makeButtonList() {
        ArrayList<Object> rtn = new ArrayList<Object>();
        rtn.add(this.getBtnNew());
        rtn.add(this.getBtnDel());
        rtn.add(this.getBtnSave());
        // The sync button, with its icon loaded from the classpath, is added only when SBTCtapi
        // reports that this is not the desktop system, so desktop users get three buttons.
        if (!SBTCtapi.isDeskTopSystem()) {
            ImageIcon synchIcon = new ImageIcon(this.getClass().getResource(
                    "/com/cyvitia/common/images/newUI/buttonIcon/sync.png"));
            this.getBtnSync().setIcon(synchIcon);
            rtn.add(this.getBtnSync());
        }

        return rtn;
    }

    @Override
    public void removeAllActionListener(ActionListener al_) {
    }

    @Override
    public void addAllActionListener(ActionListener al_) {
    }

    @Override
    public void setDefaultProperties() {
    }

    @Override
    protected AsynActionListener getDeleteActionListener() {
        // The cast relies on the base panel returning the container given to the constructor. Each
        // call builds a fresh listener around it, and the save and add-new factories below follow
        // the same pattern.
        SeriesPriceContainer priceContainer = (SeriesPriceContainer) this
                .getDyDataContainerInterface();
        return new DeleteDataInContainer<DySeriesPrice>(priceContainer);
    }

    @Override
    protected AsynActionListener getSaveActionListener() {
        SeriesPriceContainer priceContainer = (SeriesPriceContainer) this
                .getDyDataContainerInterface();
        return new AsynActionSaveDyData<DySeriesPrice>(priceContainer);
    }

    @Override
    protected AsynActionListener getAddNewActionListener() {
        SeriesPriceContainer priceContainer = (SeriesPriceContainer) this
                .getDyDataContainerInterface();
        return new AsynActionAddNewDyData<DySeriesPrice>(priceContainer);
    }
}
