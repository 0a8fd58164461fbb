/*
 * Internal result frame for imported products, which the user cannot close. dataProcessed() has
 * two paths. When the last event of stage 2 arrives, it collects every row's product, refreshes
 * each one, reports how many failed and says whether no rows were found. Any other event from an
 * AsyncInterface source is checked for a FATAL_ERROR status and then passed to the superclass.
 * Both paths can set a fatal message, which hides the progress prompt, resets the cursor and shows
 * the error. fireSelectedRowsUpdate() repaints the selected rows.
 */
package com.cyvitia.taobao.ui.product;

import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.component.AsynchProcessPrompt;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.CSTObject;

import java.util.ArrayList;

import javax.swing.JMenuBar;

public class ImportProductFrame extends ProductResultFrame {

	private AsynchProcessPrompt searchProductFinishedPrompt;// 淘宝宝贝下载完成对话框

	private static final long serialVersionUID = 20081113L;

	public ImportProductFrame(HistListTable<?> histListTable, String title) {
		super(histListTable, title);
		// The user cannot close these frames.
		setClosable(false);
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: getToolsMenuBar</p>
	 * <p>Description: 利用自定义的菜单栏，覆盖掉普通的菜单栏</p>
	 * @return
	 */
	@Override
	public JMenuBar getToolsMenuBar() {
		// Replaces the inherited menu bar field with this frame's own menu bar the first time it
		// is requested.
		if (searMenuBar == null) {
			searMenuBar = new TBProductFrameMenuBar(this);
		}
		return searMenuBar;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: dataProcessed</p>
	 * <p>Description: 数据处理后进行相关处理的的适配</p>
	 * @param e_
	 */
	@Override
	public void dataProcessed(DataProcessedEvent e_) {
		String fatal_error_msg = null;
		// 如果是读完数据
		if (e_.getProcessingStage() == 2 && e_.getIsLastOne()) {
			if (!e_.getProcessStatus()) {
				// A failed status only records the message. The rows are still collected and
				// refreshed below.
				fatal_error_msg = e_.getMessage();
			}
			TbProductListTable prdtbl = (TbProductListTable) getHistListTable();
			ArrayList<TBProduct> prdkeys = new ArrayList<TBProduct>();
			// 将筛选出来的商品，添加到列表中
			for (int i = 0; i < prdtbl.getRowCount(); i++) {
				TBProduct prd = prdtbl.getDyDataAt(i);
				prdkeys.add(prd);
			}

			// 下载全部的额外信息
			int err_count = this.readOtherProductInfo(prdkeys);
			// Example: if 3 of 10 refreshes return null, err_count is 3 and one error dialog
			// reports 3.
			if (err_count > 0) {
				FunctionWindow
						.displayErrorMesg("<html><H3>有<i>"
								+ err_count
								+ "</i>个宝贝详细信息读取错误！</H3><font color=red>*小贴士 </font>  "
								+ "可能原因：您导入宝贝的验证账号与登录软件的账号不一致</html>");
			}
			// The progress prompt is hidden before the empty-result notice is shown.
			getAsynchProcessPrompt().setVisible(false);
			if (prdtbl.getRowCount() == 0) {// 宝贝的数量为0个
				FunctionWindow.displayInfoMesg("没有满足条件的宝贝可以导入");
			}
		} else {
			Object source = e_.getSource();
			// Events whose source is not an AsyncInterface are ignored, and the superclass handler
			// is not called for them.
			if (!(source instanceof AsyncInterface)) {
				return;
			}
			// 得到同步接口
			AsyncInterface theSearch = (AsyncInterface) source;
			if (theSearch.getAsynStatus().equals(
					AsyncInterface.AsynStatus.FATAL_ERROR)) {
				fatal_error_msg = "<html><h3>宝贝数据下载错误！</h3><hr>淘宝网返回的错误信息:<br>"
						+ e_.getMessage() + "<br>请立即与客户服务人员联系！</html>";
			}
			// The superclass handler still runs after a fatal status has been detected.
			super.dataProcessed(e_);
		}
		if (fatal_error_msg != null) {
			getAsynchProcessPrompt().setVisible(false);// 数据下载的进度栏不可见
			this.setCursor(FunctionWindow.DEFAULT_CURSOR);// 并且光标为默认
			FunctionWindow.displayErrorMesg(fatal_error_msg);
		}
	}

	@Override
	protected int getSaveType() {
		return 1;
	}

	/**
	 * @Title: readOtherProductInfo
	 * @Description: 下载额外的产品信息，对于所有下载的产品
	 * @param prods 添加到列表中的宝贝
	 * @return 出错的个数
	 */
	private int readOtherProductInfo(ArrayList<TBProduct> prods) {
		int err_count = 0;
		for (int i = 0; i < prods.size(); i++) {
			TBProduct theProduct = prods.get(i);
			// 不进行宝贝的保存，在提交到页面的时候保存
			CSTObject rtn = theProduct.refreshFromTaobao(false);
			// 判断该宝贝是否正处于编辑状态
			TBProductToolBarPanel theSearchTooBar = (TBProductToolBarPanel) this
					.getToolBarPanel();
			// 得到贝编辑页面
			TBProductReferFrame theEditProductFrame = theSearchTooBar
					.getEditProductFrame();
			// The tool bar's edit frame is checked for every product. If it shows an equal
			// product, its container is refilled and laid out again.
			if (theEditProductFrame != null) {
				TBProductReferContainer theInstance = theEditProductFrame
						.getTBProductReferContainer();
				if (theInstance != null) {
					TBProduct tbProductInContainer = theInstance
							.getCurrentTBProduct();
					if (theProduct.equals(tbProductInContainer)) {
						theInstance.putTBProductToContainer();
						theInstance.afterLayout();
					}
				}
			}
			// A null result counts as one error, but the loop keeps refreshing the remaining
			// products.
			if (rtn == null) {
				err_count++;
			}
		}
		return err_count;
	}

	@Override
	protected AsynchProcessPrompt getAsynchProcessFinishedPrompt() {
		if (searchProductFinishedPrompt == null) {
			searchProductFinishedPrompt = new AsynchProcessPrompt();
			searchProductFinishedPrompt
					.setMessage("<br><center><font size=+1>恭喜你！已成功下载宝贝数据</center><br><hr><font color=red>请在货号栏目中编辑货号，点击保存以完成导入;"
							+ "如果不输入,软件会自动默认！<br>");
		}
		return searchProductFinishedPrompt;
	}

	/**
	 * 
	 * @Title: fireSelectedRowsUpdate 
	 * @Description: 通知许选中的行进行更新显示
	 */
	public void fireSelectedRowsUpdate() {
		HistListTable<?> histListTable = getHistListTable();
		int[] rows = histListTable.getSelectedRows();
		// Fires one row-updated event per selected row index. An empty selection does nothing.
		for (int i : rows) {
			histListTable.fireTableRowsUpdated(i);
		}
	}

}
