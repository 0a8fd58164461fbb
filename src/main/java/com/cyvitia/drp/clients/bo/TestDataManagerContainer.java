/*
 * Singleton that asks the server to create or delete test data through two lazily built
 * AsynActionListeners, which deleteTestData and buildTestData trigger with a null event. Each
 * listener confirms with a Yes/No dialog, sends a query string in doActionInBackground and shows
 * the server message in doneBackgroundJob. After a delete whose message equals the success text,
 * the returned map of deleted IDs goes to handlers for orders, products, suppliers and customers.
 * These handlers remove list rows and local cache entries, and the supplier combo box is then
 * refreshed. Each listener keeps its result in its own fields between the background and
 * completion steps.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.SpprComboBox;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.basmng.DistListContainer;
import com.cyvitia.drp.clients.bo.basmng.SpprBean;
import com.cyvitia.drp.clients.bo.basmng.SpprListContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductListContainer;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class TestDataManagerContainer
{
	/**
	 * Both listeners are created on first use and then reused, so state held in their fields
	 * carries over to later runs.
	 */
	private AsynActionListener buildTestDataListener;
	private AsynActionListener deleteTestDataListener;
	private static TestDataManagerContainer theInstance;

	/**
	 * get the singleton instance.
	 * 
	 * @return this class singleton.
	 */
	public static TestDataManagerContainer getTheInstance()
	{
		// The instance is created on the first call; every later call returns that same object.
		if (theInstance == null)
		{
			theInstance = new TestDataManagerContainer();
		}
		return theInstance;
	}

	/**
	 * constructor of class TestDataManagerContainer
	 */
	private TestDataManagerContainer()
	{
		super();
	}

	/**
	 * 执行删除测试数据的后台操作.
	 */
	public void deleteTestData()
	{
		// The listener methods shown never read the event, so passing null is enough to start the
		// confirm, request and report sequence.
		getDeleteTestDataListener().actionPerformed(null);
	}

	/**
	 * 从删除操作返回的数据中对相关的数据进行刷新，此刷新包括对本地缓冲中的数据项的清除，同时刷新与此数据项相关的面板，让操作员看见被删除的条目从界面中清除掉（主要是一些列表面板）.
	 * 
	 * @param deletedResult
	 *            删除服务器端的数据,传回的数据键为 "order", "product", "sppr", "customer",
	 *            值为Vector<Integer>类型，每个值代表一个被删除的测试数据ID.
	 */
	private void dealWithDeletedResult(HashMap<String, Vector<?>> deletedResult)
	{
		// Each handler iterates its vector directly, so the map must contain all four keys,
		// "order", "product", "sppr" and "customer", each with a vector of Integer IDs.
		Vector<?> deletedOrders = deletedResult.get("order");
		dealWithDeletedOrders(deletedOrders);
		Vector<?> deletedProduct = deletedResult.get("product");
		dealWithDeletedProducts(deletedProduct);
		Vector<?> deletedSppr = deletedResult.get("sppr");
		dealWithDeletedSpprs(deletedSppr);
		Vector<?> deletedCustomer = deletedResult.get("customer");
		dealWithDeletedCustomers(deletedCustomer);
	}

	/**
	 * 处理顾客.
	 * @param deletedCustomer
	 */
	private void dealWithDeletedCustomers(Vector<?> deletedCustomer)
	{
		// 得到客户列表面板的容器.
        DistListContainer container = DistListContainer.getTheInstance();
		// Each element is cast to Integer and unboxed, so a non-Integer element throws
		// ClassCastException. The list row is removed even when the customer is not in the local
		// cache.
		for(int i = 0 ; i < deletedCustomer.size(); i ++){
			int id = (Integer)deletedCustomer.get(i);
			DyUsersKey theKey = new DyUsersKey(id);
			container.deleteFromListTable(theKey);
			// 从本地的缓存中删除.
			DyDist theCustomer = (DyDist)DyDist.DUMMY.findObjectFromLocalCache(theKey);
			// Only a customer found in the local cache is evicted; an ID that was never cached is
			// skipped.
			if(theCustomer != null){
				theCustomer.removeFromCache();
			}
		}
	}

	/**
	 * 处理被删除的供应商.
	 * @param deletedSppr
	 */
	private void dealWithDeletedSpprs(Vector<?> deletedSppr)
	{
		// 得到供应商列表面板的容器.
		SpprListContainer container = SpprListContainer.getTheInstance();
		// Suppliers use the same DyUsersKey type as customers; the row is removed from the
		// supplier list before the cache lookup.
		for(int i = 0 ; i < deletedSppr.size(); i ++){
			int id = (Integer)deletedSppr.get(i);
			DyUsersKey theKey = new DyUsersKey(id);
			container.deleteFromListTable(theKey);
			
			// 从本地的缓存中删除.
			SpprBean theSppr = (SpprBean)SpprBean.DUMMY.findObjectFromLocalCache(theKey);
			if(theSppr != null){
				theSppr.removeFromCache();
			}
		}
	}

	/**
	 * 处理被删除的商品.
	 * @param deletedProduct
	 */
	private void dealWithDeletedProducts(Vector<?> deletedProduct)
	{
		// The product list container comes from the application function registry rather than a
		// singleton getter, and product IDs are wrapped in JxcProductKey.
		ProductListContainer container = JXCApplication.getTheApplicationFunctions().getProductListContainer();
		for(int i = 0 ; i < deletedProduct.size(); i ++){
			int id = (Integer)deletedProduct.get(i);
			JxcProductKey theKey = new JxcProductKey(id);
			container.deleteFromListTable(theKey);
			
			// 从本地缓存中删除.
			ProductBean theProduct = (ProductBean)ProductJxc.getDUMMY().findObjectFromLocalCache(theKey);
			if(theProduct != null){
				theProduct.removeFromCache();
			}
		}
	}

	/**
	 * 处理被删除的订单.
	 * @param deletedOrders
	 */
	private void dealWithDeletedOrders(Vector<?> deletedOrders)
	{
		// Unlike the other handlers, the list row is removed only when the order is in the local
		// cache, because OrderContainer.makeContainer needs the order object to pick its list
		// container.
		for(int i = 0 ; i < deletedOrders.size(); i ++){
			int id = (Integer)deletedOrders.get(i);
			OrderKey theKey = new OrderKey(id);
			// 从缓存中查找.
			OrderFashion theOrder = (OrderFashion)OrderFashion.getORDER_BEAN_DUMMY().findObjectFromLocalCache(theKey);
			if(theOrder != null){
				// 先从列表中去掉.
				OrderContainer orderContainer = OrderContainer.makeContainer(theOrder);
				orderContainer.deleteFromListTable(theKey);
				// 从本地缓存中删除.
				theOrder.removeFromCache();
			}
		}
	}

	/**
	 * 产生测试数据.
	 */
	public void buildTestData(){
		getBuildTestDataListener().actionPerformed(null);
	}
	/**
	 * @return the deleteTestDataListener
	 */
	private AsynActionListener getDeleteTestDataListener()
	{
		// The anonymous listener is built once; its delMsg and obj fields keep the previous run's
		// values until the next background step overwrites them.
		if (deleteTestDataListener == null)
		{
			deleteTestDataListener = new AsynActionListener()
			{
				// 以下两个变量为后台线程运行时具备相互通讯的功能.
				private String delMsg;
				// obj and delMsg are written in doActionInBackground and read in
				// doneBackgroundJob, which lets the completion step reach the server reply.
				private CSTObject obj;

				/**
				 * 运行前提示.
				 */
				@Override
				public boolean prepareAction(ActionEvent e)
				{
					// Returns true only for the Yes button; No or closing the dialog returns
					// false.
					if (JOptionPane.showConfirmDialog(null, "确定要删除测试数据吗?",
							"提示", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
					{
						return true;
					}
					return false;
				}

				/**
				 * 向服务器发送删除请求并取回结果信息.
				 */
				@Override
				public void doActionInBackground(ActionEvent e)
				{
					// The server reply object is kept whole because its return object carries the
					// deleted-ID map needed after success.
					obj = SbtHttpComm.getQueryResult("18058&mode=deleteTestData");
					delMsg = obj.getMessage();
				}

				/**
				 * 后台处理完成，转回到UI线程.
				 */
				@Override
				public void doneBackgroundJob(ActionEvent e)
				{
					// Success is decided only by exact equality with the message text; any other
					// message, including null, is shown as an error and nothing is refreshed.
					if ("删除成功".equals(delMsg))
					{
						FunctionWindow.displayInfoMesg(delMsg);
						// 对刷新下相关的面板内容.
						HashMap<String, Vector<?>> deletedResult = (HashMap<String, Vector<?>>) obj
								.getReturnObject();
						// The return object is cast without a type check to the map that
						// dealWithDeletedResult expects.
						dealWithDeletedResult(deletedResult);
						// 要刷新一下.
						reConstructSpprCombobox();
					}
					else
					{
						FunctionWindow.displayErrorMesg(delMsg);
					}
				}

				/**
				 * 让供应商下拉菜单刷新一下.
				 */
				private void reConstructSpprCombobox()
				{
					// On the event thread, the refresh work is moved to a pool thread through a
					// SwingWorker so the UI is not blocked; off it, the refresh is run on the
					// event thread with invokeAndWait, so the caller waits.
					if (SwingUtilities.isEventDispatchThread())
					{
						SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
						{
							private ComboboxBean dataBean;
							private SpprComboBox spprComboBox;

							/**
							 * 在后台运行刷新过程,得到更新的数据.
							 */
							@Override
							protected Void doInBackground() throws Exception
							{
								// 取得供应商下拉菜单.
								spprComboBox = SBTCtapi.getSpprCombox();
								dataBean = spprComboBox.getComboboxBean();
								// The refresh is skipped when the bean exists and is not older
								// than 180000; the dialog text states the interval as 180 seconds.
								if (dataBean != null && !dataBean.isOlder(180000))
								{
									FunctionWindow
											.showDialogAndWait("<html>下拉框刚刷新过，请不要频繁刷新。<br><font size=-1>(每两次刷新的时间间隔不小于180秒)</font></html>");
									return null;
								}
								// 设置下为正将装载数据.
								dataBean.setReadingData(true);
								spprComboBox.actUponRefreshButton();
								return null;
							}

							/**
							 * 这个回调方法将唤醒GUI线程.将会触发监听下拉菜单的对象的响应.
							 */
							@Override
							protected void done()
							{
								// SwingWorker runs done on the event thread even after the early
								// throttled return, so the value-change event fires in both cases.
								dataBean.fireValueChangeEvent();
							}
						};

						// A SwingWorker is a Runnable, so it can go to the pool executor while
						// still delivering done on the event thread.
						CSF.executeRunnableWithPoolThread(sw);
					}
					else
					{
						// This branch has no refresh-interval check; it always refreshes and fires
						// the event.
						Runnable r = new Runnable()
						{
							private ComboboxBean dataBean;
							private SpprComboBox spprComboBox;

							@Override
							public void run()
							{
								spprComboBox = SBTCtapi.getSpprCombox();
								dataBean = spprComboBox.getComboboxBean();
								spprComboBox.actUponRefreshButton();
								dataBean.fireValueChangeEvent();
							}

						};
						try
						{
							// Exceptions from the wait, or thrown by the runnable, are logged and
							// not rethrown.
							SwingUtilities.invokeAndWait(r);
						}
						catch (Exception e1)
						{
							GF.logMesg(e1);
						}
					}
				}
			};
		}
		return deleteTestDataListener;
	}
	/**
	 * @return the buildTestDataListener
	 */
	private AsynActionListener getBuildTestDataListener()
	{
		// Built once like the delete listener; buildMsg keeps the last server message between
		// runs.
		if (buildTestDataListener == null)
		{
			buildTestDataListener = new AsynActionListener()
			{
				private String buildMsg;

				/**
				 * 运行前提示.
				 */
				@Override
				public boolean prepareAction(ActionEvent e)
				{
					if (JOptionPane.showConfirmDialog(null, "确定要生成测试数据吗?",
							"提示", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
					{
						return true;
					}
					return false;
				}

				/**
				 * 向服务器发送生成请求并取回结果信息.
				 */
				@Override
				public void doActionInBackground(ActionEvent e)
				{
					// Only the message of the reply is used; no return object is read after
					// creation.
					CSTObject obj = SbtHttpComm
							.getQueryResult("18058&mode=createTestData");
					buildMsg = obj.getMessage();
				}

				/**
				 * 后台处理完成，转回到UI线程.
				 */
				@Override
				public void doneBackgroundJob(ActionEvent e)
				{
					// As with delete, only an exact match of the success text counts as success,
					// and no panels are refreshed afterwards.
					if ("生成成功".equals(buildMsg))
					{
						FunctionWindow.displayInfoMesg(buildMsg);
					}
					else
					{
						FunctionWindow.displayErrorMesg(buildMsg);
					}
				}
			};
		}
		return buildTestDataListener;
	}
}
