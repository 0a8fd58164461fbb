/*
 * Toolbar for the product dynamic property screen, with new, save, delete and sync buttons in that
 * order. Each listener works through the owning container or its list table. New asks the
 * container to show a blank record. Save and delete act on the container's list table. Sync
 * reloads all properties in the background and then rebuilds the table rows. Sync splits its work
 * between doActionInBackground, which fills the result field, and doneBackgroundJob, which reads
 * it, so the two must run in that order.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.BoImageToolBarPanel;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.sbttable.AsynActionDeleteDyData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.HistTableSaveActionListener;
import com.cyvitia.common.transport.DTProductDynaProperty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

public class ProductDynaPropToolbarPanel extends
        BoImageToolBarPanel<ProductDynaProperty> {

	private static final long serialVersionUID = 20090424L;

	public ProductDynaPropToolbarPanel(ProductDynaPropContainer dynaPropContainer) {
		super(dynaPropContainer);
	}
	

	@Override
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>() ;
		rtn.add(getBtnNew());
		rtn.add(getBtnSave());
		rtn.add(getBtnDel());
		rtn.add(getBtnSync()) ;
		return rtn ;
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
    protected AsynActionListener getAddNewActionListener() {
        AsynActionListener rtn = new AsynActionListener() {

            @Override
            public boolean prepareAction(ActionEvent e) {
                // The container's showNewData is called directly inside prepareAction.
                ProductDynaPropToolbarPanel.this.getDyDataContainerInterface().showNewData();
                return false;
            }

        };
        return rtn;
    }

	@Override
	protected AsynActionListener getSaveActionListener() {
		AsynActionListener rtn = new HistTableSaveActionListener(
				getHistListTable()) {
			@Override
			public boolean prepareAction(ActionEvent e) {
				// The list table is read again from the panel when the action runs. This replaces
				// the table captured when the listener was built, so the table current at save
				// time is the one saved.
				setListTable(ProductDynaPropToolbarPanel.this.getHistListTable());
				return super.prepareAction(e);
			}
		};
		return rtn;
	}

	@Override
	protected AsynActionListener getDeleteActionListener() {
		AsynActionListener rtn = new AsynActionDeleteDyData<ProductDynaProperty>() {
			@Override
			protected boolean getDeletePermission() {
				// Deletion is allowed in every case; no permission check is made here.
				return true;
			}

			@Override
			protected HistListTable<ProductDynaProperty> getHistListTable() {
				return (HistListTable<ProductDynaProperty>) ProductDynaPropToolbarPanel.this.getHistListTable();
			}
		};
		return rtn;
	}

	@Override
	protected AsynActionListener getSyncActionListener() {
		return new AsynActionListener() {
			 // Written by doActionInBackground and read by doneBackgroundJob; it holds the list
			 // from the latest sync run.
			 private Vector<DTProductDynaProperty> result;
			 @Override
             public boolean prepareAction(ActionEvent e) {
                 return true;
			 }

			@Override
			public void doActionInBackground(ActionEvent e) {
				// refreshAllProductDynaProps runs before the list is read, a step the table's
				// initial load does not take.
				ProductDynaProperty.refreshAllProductDynaProps();
				result = ProductDynaProperty.getAllProductDynaProps();
			}

			@Override
			public void doneBackgroundJob(ActionEvent e) {
				HistTableDataVector<ProductDynaProperty> rtn = new HistTableDataVector<ProductDynaProperty>(
						ProductDynaProperty.DUMMY);
				// A null result gives an empty vector, so the table is then rebuilt with no rows.
				if (result != null) {
					for (int i = 0; i < result.size(); i++) {
						DTProductDynaProperty dtProperty = result.get(i);
						ProductDynaProperty property = ProductDynaProperty.getNewInstance(dtProperty);
						property.updateRowInfo();
						rtn.add(property.getRowDataVector());
					}
				}

				// The cast requires the owning container to be a ProductDynaPropContainer.
				ProductDynaPropContainer dynaPropContainer = (ProductDynaPropContainer) ProductDynaPropToolbarPanel.this.getDyDataContainerInterface();
				// The rebuilt rows go to modifyTable, and then populateTable(true) and showNewData
				// are called, in this order.
				dynaPropContainer.getHistListTable().modifyTable(rtn);
				dynaPropContainer.getHistListTable().populateTable(true);
				dynaPropContainer.showNewData();
			}
		};
	}
}
