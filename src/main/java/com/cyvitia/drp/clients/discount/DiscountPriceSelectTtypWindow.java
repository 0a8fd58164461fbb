/*
 * Popup window that adds item rows in bulk, by type, to the discount price item table of a
 * DiscountPriceMngContainer. The constructor installs a DiscountPriceTypeSelecter as the popup
 * editor and binds the container's item table, and getDyData returns the container's current
 * document. Submitting hides the window and saves the selector's value. It then inserts one row
 * per selected type into the item table, all with the single discount the selector holds. The
 * submit listener does all its work inside prepareAction, which always returns false.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.MembersData;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.sbttable.MemberSelectionCellEdingWindow;

import java.awt.event.ActionEvent;

public class DiscountPriceSelectTtypWindow  extends MemberSelectionCellEdingWindow<SBTSelectionItem>
{
  private final DiscountPriceMngContainer myParentContainer;
  private static final long serialVersionUID = 20100916L;


  public DiscountPriceSelectTtypWindow(DiscountPriceMngContainer myParentContainer)
  {
    super("请为这个折扣指定类别");
    this.myParentContainer = myParentContainer;
    setPopupCellEditor(new DiscountPriceTypeSelecter(myParentContainer));
    setTable(myParentContainer.getItemTable());
  }

  @Override
  public DiscountPriceTypeSelecter getPopupCellEditor()
  {
    return (DiscountPriceTypeSelecter) super.getPopupCellEditor();
  }


  @Override
  public TableRowData getDyData()
  {
    return myParentContainer.getDyData();
  }

  public DiscountPriceMngContainer getDiscountPriceMngContainer()
  {
    return myParentContainer;
  }
  
  @SuppressWarnings("unchecked")
@Override
	protected AsynActionListener makeSubmitListener() {
		AsynActionListener rtn = new AsynActionListener() {

			@Override
			public boolean prepareAction(ActionEvent e) {
				setVisible(false);

				DiscountPriceItemTable priceItemTable = (DiscountPriceItemTable)getJTableObject();
				DiscountPriceTypeSelecter editingDataModifier = getPopupCellEditor();
				// The selector's value is saved before its members and discount are read, so the
				// reads reflect what the user chose.
				editingDataModifier.saveValueToData();
				MembersData<SBTSelectionItem> selectedTypes = editingDataModifier.getMembersData();
				
				
				// With no selection, nothing is inserted. For example, three selected types with a
				// discount of 0.9 give three inserted rows, each at 0.9.
				if (selectedTypes != null){
					float discount = editingDataModifier.getTypeDiscount();
					// Commits any open cell edit before rows are inserted into the table.
					priceItemTable.stopCellEditing();
					for (int i = 0;i < selectedTypes.size();i++){
						SBTSelectionItem theType_ = selectedTypes.get(i);
						priceItemTable.insertCategoryToTable(theType_, discount);
					}
				}
				return false;
			}
			
		};
		return rtn;
	}
	
}
