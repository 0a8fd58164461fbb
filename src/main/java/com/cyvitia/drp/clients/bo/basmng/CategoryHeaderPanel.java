/*
 * An editing strip for adding a new category: name and remark fields and a Submit button in one
 * grid row. Submitting runs an asynchronous listener in three steps. prepareAction builds the
 * request from the fields, refuses a blank name, and records the list table and its type id.
 * doActionInBackground finds that category and sends its add query silently. doneBackgroundJob, on
 * the success text, inserts the row with the id the server returned, clears the fields and
 * notifies the container. Fields on the listener carry state between the steps.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyCategory;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>Description:代码类数据新增时的编辑界面</p>
 */
public class CategoryHeaderPanel<T extends DyCategory>
    extends DyDataSearchEditingPage<T> {
	/**
	 * Places the component with the given constraints only; it adds no label of its own, so
	 * makeNewEditingPanel adds labels itself.
	 */
	@Override
		protected void makeLabeledField(Container theContainer_,
				JComponent theField_, GridBagLayout gridbag_,
				GridBagConstraints c_) {
			gridbag_.setConstraints(theField_, c_);
			theContainer_.add(theField_);
		}
   public static final String SUBMIT = "提交";
	protected TextInputLine catogaryName;
	protected SBTButton addBtn; /*提交按钮*/
  protected TextInputLine remark;
  private AsynActionListener submitActionListener;
  private static final long serialVersionUID = 20070913L;


  public CategoryHeaderPanel(CategoryContainer<T> categoryPage) {
    super(categoryPage);
    init();
  }

  private void init() {
    // Each field's name doubles as the text of its label in makeNewEditingPanel.
    catogaryName = new TextInputLine(10);
    catogaryName.setName("名称");
    remark = new TextInputLine(10);
    remark.setName("备注");
    addBtn = new SBTButton(SUBMIT);
    addBtn.setActionCommand(SUBMIT);
  }

  public Document getAddCondition() {
	String name = catogaryName.getText();
	// A blank name yields null, which the submit listener treats as a refusal.
	if (GF.isBlank(name)) return null;
    Element root = new Element("root");
    Document dom = new Document(root);
    root.addAttribute("name", name);
    // The remark is sent even when it is empty.
    root.addAttribute("comment", remark.getText());

    return dom;
  }

  public String validateInputFields() {
	  Exception e = new Exception("这个编辑页面的数据检查需要补上");
	  e.printStackTrace();
    return null;
  }

  public void clear() {
	    catogaryName.setText("");
	    remark.setText("");
	  }


	@Override
	protected SBTClientPanel makeNewEditingPanel() {
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();

	    c.insets = new Insets(5, 10,5, 10); //top, left, bottom, right
	    c.fill = GridBagConstraints.HORIZONTAL;

	    SBTClientPanel headerPanel = this;
	    // Four cells of width 1 (two labels, two fields), then REMAINDER on the button ends the
	    // row.
	    c.gridwidth = 1; //非结尾列
	    	
	    SBTLabel labRoleName = new SBTLabel(catogaryName.getName());
	    makeLabeledField(headerPanel, labRoleName, gridbag, c);
	    makeLabeledField(headerPanel, catogaryName, gridbag, c);
	    SBTLabel labRoleRemark = new SBTLabel(remark.getName());
	    makeLabeledField(headerPanel, labRoleRemark, gridbag, c);
	    makeLabeledField(headerPanel, remark, gridbag, c);
	    
	    c.gridwidth = GridBagConstraints.REMAINDER; //结尾列
	    addBtn.addActionListener(getSubmitActionListener());
	    makeLabeledField(headerPanel, addBtn, gridbag, c);
	    // GridBagLayout keeps the constraints given through setConstraints earlier, so setting the
	    // layout after adding still places each component.
	    headerPanel.setLayout(gridbag);
	    headerPanel.setPreferredSize(new Dimension(1,2));
	    return headerPanel;
	}

public void requestEditFocus() {
	catogaryName.requestFocus();
}
  public AsynActionListener getSubmitActionListener() {
    // Captured so the anonymous listener can clear this panel after a successful add.
    final CategoryHeaderPanel<T> me = this;
    final CategoryContainer<T> categoryContainer = (CategoryContainer<T>)getDyDataContainer();
    // Built once and cached; later calls return the same listener.
    if (submitActionListener == null) {

      submitActionListener = new AsynActionListener() {

        public boolean prepareAction(ActionEvent e)
        {

		   // Returning false here stops the background step from running.
		   submitDom = CategoryHeaderPanel.this.getAddCondition();
           if (submitDom == null) {
        	   FunctionWindow.displayInfoMesg("新系列名不能为空！");
          return false;
        }
           listTable = (CategoryListTable<T>) categoryContainer.
              getHistListTable();
		  // The type id is read from the list table during prepare, before the background step
		  // uses it.
		  tTyp_ID = listTable.getTTyp_id();

      return true;
     }

     public void doActionInBackground(ActionEvent e) {
      // The container's data finds the category with this type id, and that category supplies the
      // add query string.
      DyCategory category = ((DyCategory) categoryContainer.getDyData()).findDyCategory(tTyp_ID);
      String queryString = category.getAddCategoryStr();

      SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
      // The reply is stored for doneBackgroundJob to read.
      objReturnedFromServer = (CSTObject) theComm.getResult(queryString, submitDom);
    }

    public void doneBackgroundJob(ActionEvent e) {
      String msg = objReturnedFromServer.getMessage();
      // Success is an exact match on the reply text; any other text is shown as an error and
      // nothing changes.
      if (msg.equals("添加成功")) {
        // The server's return object is taken as the new row's id and inserted with the submitted
        // values.
        String tTyp_id = (String) objReturnedFromServer.
            getReturnObject();
        listTable.insertRow(submitDom, tTyp_id);
        me.clear();
        categoryContainer.afterChangeSuccess();
      }
      else{ 
    	  FunctionWindow.displayErrorMesg(msg); 
    	  return;
      }
  }
    // These fields carry the request, the reply, the table and the type id from one step of the
    // listener to the next.
    private CSTObject objReturnedFromServer;
    private int tTyp_ID;
    private Document submitDom;
    private CategoryListTable<T> listTable;
  };
};
return submitActionListener;
}
}
