/*
 * Toolbar for the member point deal view, holding a single search button. getSearchActionListener
 * builds a listener that reads the condition document from the detail container's top panel, posts
 * it to the server in the background, and loads the returned data vector into the result panel's
 * table. The listener's three callbacks share state through its fields: the container and
 * conditions set in prepareAction are read by the later steps, and the server reply stored in the
 * background step is read in doneBackgroundJob.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import org.jdom.Document;

public class MemberPointDealToolBarPanel extends ImageToolBarPanel {

    private static final long serialVersionUID = 20071121L;

    public MemberPointDealToolBarPanel() {
            init();
    }

    private void init() {
        // Only the 55-pixel height is fixed. The width is taken from getWidth, which is zero
        // before the panel has been laid out.
        this.setPreferredSize(new Dimension(this.getWidth(), 55));
        // Draws a one-pixel grey line along the bottom edge only.
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
                                                       new Color(153, 153, 153)));
    }

    /**
     * The search button is the only entry in the list.
     */
    protected ArrayList<Object> makeButtonList() {
        ArrayList<Object> rtn = new ArrayList<Object> ();
        rtn.add(this.getBtnSearch());
        return rtn;
    }

    /**
     * Only the search button receives listeners, so adding and removing act on that one button.
     */
    public void addAllActionListener(ActionListener al_) {
        this.getBtnSearch().addActionListener(al_);
    }

    public void removeAllActionListener(ActionListener al_) {
        this.getBtnSearch().removeActionListener(al_);
    }

    public void setDefaultProperties() {

    }

    /**
     * Returns a new listener on every call. Its fields belong to that instance alone, so two
     * listeners never share a reply.
     */
    public AsynActionListener getSearchActionListener() {
            return new AsynActionListener() {

                private Document conditionDom;
                private CSTObject cstObject;
                private MemberPointDealDetailContainer detailContainer;

                public boolean prepareAction(ActionEvent e) {
                    detailContainer = MemberPointDealDetailContainer.
                                      getTheInstance();
                    conditionDom = detailContainer.getTopPanel().getConditionDom();
                    return true;
                }

                public void doActionInBackground(ActionEvent e) {
                    // The condition document gathered in prepareAction is posted as the request
                    // body.
                    cstObject = SbtHttpComm.getPostResult(
                            "18043&mode=searchDetail", conditionDom);
                }

                public void doneBackgroundJob(ActionEvent e) {
                    TableDataVector dataVector = (TableDataVector) cstObject.
                            getReturnObject();
                    MemberCardDealListTable theTable =
                            detailContainer.getResultPanel().
                            getListTable();
                    // The second argument is the message the table shows when the result holds no
                    // rows.
                    theTable.modifyTable(
                            dataVector, "没有满足条件的数据");
                }
            };
        }

}
