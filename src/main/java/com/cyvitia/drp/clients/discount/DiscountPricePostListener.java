/*
 * Action listener for the approve (post) button of a discount price container. prepareAction
 * checks, in order, that the current document has been saved, that it has no unsaved edits, that
 * the user has post permission, and that isPostable returns null; any failure ends the action with
 * false. On success it shows the background hint, registers the container on the recent list table
 * and queues the document's key for posting there. When the background job ends, it refreshes the
 * toolbar for that same document.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.dydata.GetDataByKeyable;

import java.awt.event.ActionEvent;

public class DiscountPricePostListener extends AsynActionListener
{
  private final DiscountPriceMngContainer mngContainer;
  /**
   * Holds the document captured in prepareAction, so doneBackgroundJob updates the toolbar for
   * that document rather than re-reading the container.
   */
  private DiscountPrice cp;
  public DiscountPricePostListener(DiscountPriceMngContainer mngContainer_)
  {
    mngContainer = mngContainer_;
  }

  @Override
  public boolean prepareAction(ActionEvent e)
  {
    cp = mngContainer.getDyData();
    
    if (cp.getKey().getValue() < 0)
    {
      FunctionWindow.displayWarningMesg(
    		  	  cp.getDataDescription() +
                  "没有保存，不能批准！请先保存" +
                  cp.getDataDescription() + "。");
      return false;
    }

    if(cp.getIsEdited())
    {
        FunctionWindow.displayWarningMesg(cp.getDataDescription() +
                "已修改，不能批准！请先保存" +
                cp.getDataDescription() + "。");
        return false;
    }
    if(!mngContainer.getActionPostPermission())
    {
      FunctionWindow.displayWarningMesg("您没有权限批准" + cp.getDataDescription() + "！");
      return false;
    }
    // A non-null result from isPostable stops the post without any message from this listener.
    if(cp.isPostable() != null) return false;
    mngContainer.getBackgroundRunHintOptionPane(mngContainer.getPostPrompt()).setVisible(true);
    DiscountPriceListTable theRecentable_ = (DiscountPriceListTable)mngContainer.getHistListTable();
    GetDataByKeyable<DiscountPrice> cpKey = (GetDataByKeyable<DiscountPrice>)cp.getKey();
    theRecentable_.addListenerToQueue(mngContainer);
		// The document is flagged as waiting only when its key is not already queued, but postData
		// is called in both cases.
		if (!theRecentable_.getPostingQueue().contains(cpKey))
    		cp.setWaitToPost();
		theRecentable_.postData(cpKey);
    return true;
  }

  @Override
  public void doActionInBackground(ActionEvent e)
  {
  }

  @Override
  public void doneBackgroundJob(ActionEvent e)
  {
	mngContainer.setToolBarButtonStatus(cp);
  }
}
