/*
 * Runs one statistics query as an asynchronous action in three steps. prepareAction checks the
 * condition panel and copies its values into the container's StatObject; a false return stops the
 * action. doActionInBackground sends the condition document to the server and fills the StatObject
 * with the results. doneBackgroundJob marks the object old and refreshes the UI. checkCondition
 * stores the condition document and action string in fields that performSearch reads later, so
 * prepareAction must succeed before the background step runs.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

public class StatSearchAction extends AsynActionListener
{
	private StatContainer statContainer;
	private StatObject theStatObject;
	
	private Document conditionDom;
	private Element queryValue;
	private String actionStr;
	
	private static final long serialVersionUID = 20090905L;
	
	public StatSearchAction(StatContainer statContainer_)
	{
		statContainer = statContainer_;
	}

	@Override
	public boolean prepareAction(ActionEvent e)
	{
		StatConditionPanel theTopPanel = statContainer.getTopPanel();
		theStatObject = statContainer.getStatObject();
		// The reset button is disabled before any check, on the rejected paths as well.
		statContainer.getTopPanel().getResetConditionButton().setEnabled(false);
		// A StatObject that has already been searched is refused outright, before its progress
		// status is touched.
		if (theStatObject.isOld())
		{
			FunctionWindow.displayInfoMesg("<font size=+1 >不可再查询！</font><li>如果仅改变统计方式，请按下面的\"重新统计\"按钮;</li><li>如果统计条件变化，请按上面的\"新统计\"按钮.</li>");
			return false;
		}
		boolean rtn = true;
		// progress status: 0 = not started, 1 = started, 2 = in progress
		theStatObject.setProgressStatus(1);
		// A null result means the panel's conditions are valid.
		String err = theTopPanel.validateCondition();
		if (err != null)
		{
			FunctionWindow.displayErrorMesg(err);
			rtn = false;
		} else
		{
			boolean checkCondition = checkCondition();
			if (!checkCondition)
			{
				rtn = false;
			} else
			{
				// Clearing the stat time here means a failed search later leaves it set only by
				// performSearch.
				theStatObject.setChangedSinceLastSaveToFile(true);
				theStatObject.setStatTime(null);
				theStatObject.prepareUIbeforeDoStat(statContainer, true);
				boolean showInventory = theTopPanel.isSearchResultContainsInventory();
				theStatObject.setShowInventoryData(showInventory);
				setTopConditionToStatObject(theStatObject);
			}
		}
		// A rejected run goes back to 0 and an accepted one moves to 2, so status 1 is only seen
		// during the checks.
		int progressStatus;
		if (!rtn)
		{
			progressStatus = 0;
		} else
		{
			progressStatus = 2;
		}
		theStatObject.setProgressStatus(progressStatus);
		statContainer.setContainerStatus(theStatObject);
		return rtn;
	}
	
	@Override
	public void doActionInBackground(ActionEvent e)
	{
		Timer theTimer = new Timer(this);
		theStatObject.setProgressStatus(2);
		performSearch();
		theTimer.print("performSearch took:");
	}
	
	
	@Override
	public void doneBackgroundJob(ActionEvent e)
	{		
		// Marked old even when performSearch only stored an error, so the next prepareAction
		// refuses this object.
		theStatObject.setIsOld(true);
		theStatObject.updateUIAfterStat(statContainer);
		Object source = e.getSource();
		// Only a run started from the search button disables the whole top panel; other sources
		// leave it enabled.
		if(source == statContainer.getTopPanel().getDoSearchButton())
			statContainer.getTopPanel().setEnabled(false);
		statContainer.setContainerStatus(theStatObject);
	}
	
	/**
	 * Runs four checks in order: the query document must exist, contain no ERROR child, come with
	 * a non-blank action string and contain a queryValue element; the first failure returns false.
	 */
	private boolean checkCondition()
	{
		StatConditionPanel theTopPanel = statContainer.getTopPanel();
		conditionDom = theTopPanel.getStatListQueryDom();
		if (conditionDom == null)
		{
			FunctionWindow.displayErrorMesg("查询条件不符合要求!");
			return false;
		}

		Element root = conditionDom.getRootElement();
		Element ele = root.getChild("ERROR");
		if (ele != null)
		{
			FunctionWindow.displayErrorMesg(ele.getAttributeValue("message"));
			return false;
		}
		actionStr = statContainer.getActionStr();
		if (GF.isBlank(actionStr))
		{
			// A null action string shows a message, but a blank non-null one fails without one.
			if (actionStr == null)
			{
				FunctionWindow.displayErrorMesg("系统错误!");
			}
			return false;
		}
		queryValue = conditionDom.getRootElement().getChild("queryValue");
		if (queryValue == null)
		{
			FunctionWindow.displayErrorMesg("系统错误,请与客户服务人员联系。");
			return false;
		}

		return true;
	}
	
	private void performSearch()
	{
		try
		{
			SbtHttpComm theCom = new SbtHttpComm();
			theCom.setBackgroundJob();
			CSTObject obj = (CSTObject) theCom.getResult(actionStr, conditionDom);
			// The stat time is taken from the reply before the error check, so it is set even when
			// an error is stored.
			theStatObject.setStatTime(new SBTDate(obj.getTimeStamp()));
			String errMsg = theCom.getErrMsg();
			// A transport error takes precedence; the reply's own message is used only when the
			// transport reports none.
			if (GF.isBlank(errMsg))
			{
				errMsg = obj.getMessage();
			}
			if (!GF.isBlank(errMsg))
			{
				theStatObject.setSyncErrorMessage(errMsg);
				return;
			}
			setCSTObjectToStatObject(theStatObject, obj);
			theStatObject.doStat();
		} catch (Exception e)
		{
			e.printStackTrace();
			theStatObject.setSyncErrorMessage("查询出错!");
		}
	}
	
	private void setTopConditionToStatObject(StatObject theStatObj)
	{
		StatConditionPanel theTopPanel = statContainer.getTopPanel();
		// Sizes from an earlier search are cleared before the new bounds are copied in.
		theStatObj.getAllSizes().clear();
		theStatObj.setBeginDiscount(theTopPanel.getBeginDiscount());
		theStatObj.setEndDiscount(theTopPanel.getEndDiscount());
		theStatObj.setBeginPrice(theTopPanel.getBeginPrice());
		theStatObj.setEndPrice(theTopPanel.getEndPrice());
		theStatObj.setBeginQty(theTopPanel.getBeginQty());
		theStatObj.setEndQty(theTopPanel.getEndQty());
	}
	
	private void setCSTObjectToStatObject(StatObject theStatObj, CSTObject obj)
	{
		String message_ = obj.getWarningMesgInHtml();
		
		theStatObj.setMessage(message_);
		// Casting the return object to a raw Vector throws if the reply holds anything else;
		// performSearch catches that.
		theStatObj.setDTStatResults((Vector) obj.getReturnObject());
	}
}
