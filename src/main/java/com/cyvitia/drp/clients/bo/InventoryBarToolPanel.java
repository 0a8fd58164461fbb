/*
 * Toolbar for inventory order screens. init creates the condition-toggle, inventory-manage and
 * update-inventory buttons, and makeButtonList wires them with icons and listeners next to the
 * inherited export and search buttons. Each listener casts the owning container to
 * InventoryContainer and calls it to toggle panels, post orders, refresh product inventory, export
 * or search. The search listener splits one request into three steps that share fields: show a
 * loading prompt and read the conditions, send them to the server, then load the reply into the
 * result table and switch panels.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import org.jdom.Document;

public class InventoryBarToolPanel extends OrderContainerToolPanel {

	public static final String CHANGE_CONDITION_PANEL 	= "隐藏条件";

	public static final String SELECTALL	= "全部选中";
	public static final String CANCELALL	= "全部取消";

	public static final String INVENTORYMANAGE = "入库";

	public static final String UPDATEINVENTRORY = "更新库存";

	private CustomImageButton showConditionPanelButton;
	private CustomImageButton inventoryManageButton;
	private CustomImageButton updateInvButton;

	private static final long serialVersionUID = 20070202L;

	public InventoryBarToolPanel( InventoryContainer invContainer ) {
		super( invContainer );
		// Runs after the superclass constructor, so the three buttons exist only from this point
		// on.
		init();
	}

	public boolean getSearchBtnState() {
        // True only when the search button is both visible and enabled.
        return getBtnSearch().isVisible() && getBtnSearch().isEnabled();
    }

	public boolean getSearchBtnEnable() {
		return getBtnSearch().isEnabled();
	}

	public void setSearchBtnEnable(boolean state_) {
        getBtnSearch().setEnabled(state_);
    }

	public void setConditionBtnText(String text) {
		this.showConditionPanelButton.setText(text);
	}

	public void setShowConditionBtn(final boolean status_) {

		this.showConditionPanelButton.setVisible( status_ );

    }

	public void setInventoryManageText(String text_) {
		this.inventoryManageButton.setText(text_);
	}

	public void setInventoryMangeEnable( final boolean isEnable ) {
		this.inventoryManageButton.setEnabled( isEnable );

	}

	protected ArrayList<Object> makeButtonList(){
        // Relies on init having created the three buttons; they are listed together with export
        // and search in this order.
        ArrayList<Object> rtn = new ArrayList<Object>();
        showConditionPanelButton.setToolTipText("显示或隐藏出入库单的查询条件");
        setImageButtonProperties( showConditionPanelButton, "/com/cyvitia/common/images/newUI/buttonIcon/new.png" );
        showConditionPanelButton.addActionListener( getShowConditionPanelActionListener() );

        rtn.add( this.showConditionPanelButton );

        inventoryManageButton.setToolTipText("调整库存");
        setImageButtonProperties( inventoryManageButton, "/com/cyvitia/common/images/newUI/buttonIcon/prdSort.png" );
        inventoryManageButton.addActionListener( getInventoryManageActionListener() );

        rtn.add( this.inventoryManageButton);

        rtn.add( this.getBtnExport() );

		setImageButtonProperties( updateInvButton, "/com/cyvitia/common/images/newUI/buttonIcon/recModify.png" );
        updateInvButton.addActionListener( getUpdateInvActionListener() );

        rtn.add( this.updateInvButton );

        rtn.add( this.getBtnSearch() );

        return rtn;
    }

	public int getShortCutKeySearch(){
        return KeyEvent.VK_F1;
    }

	private void init() {
		// Keeps the current width, fixes the preferred height at 55 pixels and draws a one-pixel
		// gray line along the bottom edge.
		setPreferredSize(new Dimension( this.getWidth() ,55 ));
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));

        // The condition toggle answers to F2 and the manage button to F5.
        showConditionPanelButton	= new CustomImageButton(CHANGE_CONDITION_PANEL, KeyEvent.VK_F2);
        inventoryManageButton      = new CustomImageButton(INVENTORYMANAGE, KeyEvent.VK_F5);
        // -1: no shortcut key
        updateInvButton = new CustomImageButton( UPDATEINVENTRORY, -1);

	}

	public void setInventoryManageButtonText(String text_ ) {
		this.inventoryManageButton.setText( text_ );
	}

	public void removeAllActionListener( ActionListener el_ ) {


	}

	public void addAllActionListener( ActionListener el_ ) {

	}

	public void setDefaultProperties() {

		this.getBtnSearch().setVisible( true );
	    this.getBtnExport().setVisible( true );
	    this.showConditionPanelButton.setVisible( true );
	    this.inventoryManageButton.setVisible( true );

	}

	private AsynActionListener getShowConditionPanelActionListener(){
		return new AsynActionListener(){
			// The panel switch runs directly in prepareAction, and this listener defines no
			// background step.
			public boolean prepareAction( final ActionEvent e ) {
				((InventoryContainer)getDyDataContainerInterface()).changePanel();
                return false;
			}
		};
	}

	private AsynActionListener getUpdateInvActionListener() {
		return new AsynActionListener() {

			// Returns true and leaves the refresh of the container order's product inventory to
			// doActionInBackground.
			public boolean prepareAction(ActionEvent e) {
				return true;
			}
			@Override
			public void doActionInBackground(ActionEvent e) {
				OrderFashion theContainerOrder_ = ((InventoryContainer) getDyDataContainerInterface()).getOrder();
				theContainerOrder_.refreshProductInventoryBean();

			}

		};
	}

	private AsynActionListener getInventoryManageActionListener() {
		return new AsynActionListener() {

			// Posting runs in prepareAction through the container, and no background step is
			// defined.
			public boolean prepareAction( final ActionEvent e ) {

				((InventoryContainer)getDyDataContainerInterface()).postOrders();
                return false;
			}

		};
	}

	protected AsynActionListener getExportActionListener() {

		return new AsynActionListener() {

			// Returns true with no preparation, and the export itself runs in
			// doActionInBackground.
			public boolean prepareAction( final ActionEvent e ) {
				return true;
			}

			public void doActionInBackground( final ActionEvent e ) {
				InventoryContainer invContainer = (InventoryContainer)getDyDataContainerInterface();
				invContainer.InventoryExport();
			}

		};
	}


	protected AsynActionListener getSearchActionListener() {
		return new AsynActionListener(){

			// Each call builds a new listener, so these fields carry one search's condition and
			// reply from step to step.
			private CSTObject cstObject;

			private Document conditionDom;

			public boolean prepareAction( final ActionEvent e ) {
				// Shows the loading prompt on the result table and captures the condition document
				// before the server call, which reads conditionDom.
				final InventoryContainer invContainer = (InventoryContainer)getDyDataContainerInterface();
				InventoryOrderPanel theResultPanel_ = invContainer.getResultPanel();
				theResultPanel_.getInventoryOrderTable().showLoadingPrompt();

				conditionDom = invContainer.theConditionPanel.getSearchCondition();
				return true;
			}

			public void doActionInBackground( final ActionEvent e ) {
				final InventoryContainer invContainer = (InventoryContainer)getDyDataContainerInterface();

				// The request names the search mode, order type and company, and the conditions go
				// as the posted document; with order type 10 and company ID 5 it becomes
				// 18018&mode=InventorySearch&orderType=10&companyID=5.
				String actionStr = "18018&mode=InventorySearch"+
			                       "&orderType="+invContainer.getOrderType()+
			                       "&companyID="+invContainer.getCompanyID();
	            cstObject = SbtHttpComm.getPostResult( actionStr, conditionDom );

			}

			public void doneBackgroundJob( final ActionEvent e ) {
				final InventoryContainer invContainer = (InventoryContainer)getDyDataContainerInterface();
				TableDataVector rtn_;
				// A missing reply becomes a null data vector; otherwise the return object is cast
				// to TableDataVector, so any other type throws.
				if ( cstObject == null ) {
					rtn_ = null;
				} else {
					rtn_ = (TableDataVector)cstObject.getReturnObject();
				}

				InventoryOrderPanel theResultPanel_ = invContainer.getResultPanel();
				// The table is loaded and populated, and then the container switches panels, the
				// same call the condition toggle makes.
				theResultPanel_.getInventoryOrderTable().setDataVector( rtn_ );
				theResultPanel_.getInventoryOrderTable().populateTable(false);
                invContainer.changePanel();
			}

        };
	}
}
