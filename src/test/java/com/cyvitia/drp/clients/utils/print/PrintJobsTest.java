package com.cyvitia.drp.clients.utils.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.PrintPreviewDialog;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.AddressFieldFull;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.ExpressInfoBean;
import com.cyvitia.common.dydata.ExpressInfoData;
import com.cyvitia.common.dydata.ExpressInfoDataHandler;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DistColumnIdentifier;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.drp.clients.bo.NewPurchaseContainer;
import com.cyvitia.drp.clients.bo.NewSalesContainer;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderContainerToolPanel;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderPurchase;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.basmng.DistListContainer;
import com.cyvitia.drp.clients.bo.basmng.SpprListContainer;
import com.cyvitia.drp.clients.report.PostedOrders;
import com.cyvitia.drp.clients.utils.expressprint.CompanyExpressInfoData;
import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintEditPanel;
import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintToolComponents;
import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintWindow;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressBillPrintDialog2;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressPrintLayout2;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressPrintSetContainer2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An order's print preview (打印单据) and an express bill previewed with a
 * saved template (邮寄打印设置), in the distribution edition against a paid stand-in.
 */
public class PrintJobsTest {

	private static final String PRODUCT_NO = "PRT-01";

	/** A branch with a street, saved on 分支机构 before any screen lists the customers. */
	private static DyDist branch;

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
		JobScreens.open("分支机构");
		branch = JobScreens.save(DistListContainer.getTheInstance(), DistColumnIdentifier.INSTANCE.getCompanyNameTitle(),
				"城南店", "街道", "建国路88号");
		// the start-up job sets up the client's code and product sources behind the shown window
		for (int i = 0; i < 240 && (CodeStringFactory.getCodeStringSource() == null || ProductJxc.getDUMMY() == null); i++) {
			Thread.sleep(250);
		}
	}

	/**
	 * Two purchase orders of PRT-01 entered and saved on 采购单 (新增, the supplier picked, 订货时间
	 * set to the day, a row typed, 保存), opened on their screen in turn as the order list opens them;
	 * each 打印单据 previews that order alone (1/1单) with its item line, 制单人 by name and 单据时间 from
	 * the 订货时间 the date field holds; the screen's export titles (导出) name the supplier and the
	 * remark lines.
	 */
	@Test
	public void ordersPrintedInTurnPreviewEachItsOwn() throws Exception {
		product();
		JobScreens.open("供应商");
		JobScreens.save(SpprListContainer.getTheInstance(), "供应商名称", PostedOrders.SUPPLIER);
		int from = JobScreens.log().length();
		for (final String day : new String[] { "2024-03-05", "2024-03-06" }) {
			final OrderContainer entered = PostedOrders.openNewOrder("采购单", "供应商", PostedOrders.SUPPLIER);
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() throws Exception {
					PostedOrders.named(entered.getHeaderPanel(), DateField.class, "订货时间")
							.setValue(new SimpleDateFormat("yyyy-MM-dd").parse(day));
					return null;
				}
			});
			JobScreens.typeIntoCell(entered.getItemTable(), 0, "货号", PRODUCT_NO);
			JobScreens.typeIntoCell(entered.getItemTable(), 0, "数量", "3");
			final OrderFashion order = PostedOrders.save(entered);
			final String orderNo = order.getOrderNoClean().trim();
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					// as the order list's open: the row's order by its key, shown on its screen
					OrderContainer.showOrder(OrderFashion.findByKey((Key) order.getKey()));
					return null;
				}
			});
			final NewPurchaseContainer screen = NewPurchaseContainer.getTheInstance();
			JobScreens.waitUntil("the order on its screen", 30, new Callable<Boolean>() {
				public Boolean call() {
					return screen.isShowing() && screen.getOrder() != null
							&& orderNo.equals(String.valueOf(screen.getOrder().getOrderNoClean()).trim());
				}
			});
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					screen.getToolBarPanel().getBtnPrint().doClick();
					return null;
				}
			});
			JobScreens.waitUntil("the print preview of " + orderNo, 30, new Callable<Boolean>() {
				public Boolean call() {
					return PrintPreviewDialog.Instance.isShowing()
							&& PrintPreviewDialog.Instance.getPrintPagePane().getPrintablePane().getText().contains(orderNo);
				}
			});
			String page = JobScreens.onEdt(new Callable<String>() {
				public String call() {
					JTextComponent orders = null;
					for (JTextComponent l : labels(PrintPreviewDialog.Instance, new ArrayList<JTextComponent>())) {
						orders = l.getText() != null && l.getText().endsWith("单") ? l : orders;
					}
					PrintPreviewDialog.Instance.setVisible(false);
					return orders.getText() + text(PrintPreviewDialog.Instance.getPrintPagePane().getPrintablePane().getText());
				}
			});
			assertTrue(page, page.startsWith("1/1单"));
			assertTrue(page, page.contains(PRODUCT_NO));
			assertTrue(page, page.contains("制单人：admin"));
			assertTrue(page, page.contains("单据时间：" + day));
			Vector<String> titles = JobScreens.onEdt(new Callable<Vector<String>>() {
				public Vector<String> call() {
					screen.getHeaderPanel().getInputDesc().setText("备注" + day);
					return screen.getSmallTitleVector();
				}
			});
			assertTrue(titles.toString(), titles.contains("－－备注：备注" + day));
			assertTrue(titles.toString(), titles.toString().contains("－－供应商") && !titles.toString().contains("null"));
		}
		JobScreens.assertClean(JobScreens.log().substring(from) + JobScreens.closeMessages());
	}

	/**
	 * 运行环境 → 普通单据打印设置: a template saved with 另存为 is listed; 删除 takes it out of the
	 * chooser and off the server, so 刷 新 does not bring it back, and deleting it once more is refused.
	 */
	@Test
	public void savedTemplateIsDeleted() throws Exception {
		final String name = "模板" + System.nanoTime() % 10000;
		int from = JobScreens.log().length();
		final PrintSetingPanel panel = printSettings();
		saveAs(panel, name);
		final OrderLayoutSetting template = JobScreens.onEdt(new Callable<OrderLayoutSetting>() {
			public OrderLayoutSetting call() {
				return (OrderLayoutSetting) listed(panel, name);
			}
		});
		assertTrue(name + " not listed", template != null);

		click(panel, PrintSetingPanel.DELETE);
		JobScreens.waitUntil(name + " gone from the chooser", 20, new Callable<Boolean>() {
			public Boolean call() {
				return listed(panel, name) == null && !panel.getSelectedOrderLayoutSetting().equals(template);
			}
		});
		click(panel, PrintSetingPanel.SYNCHBUT);
		Thread.sleep(3000);
		assertTrue(name + " back after 刷 新", JobScreens.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return listed(panel, name) == null;
			}
		}));
		CSTObject again = template.delete(null);
		assertFalse(again.getMessage(), "删除成功".equals(again.getMessage()));
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				panel.setVisible(false);
				return null;
			}
		});
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/**
	 * 普通单据打印设置 with 自动计算 unticked, 一页内打印行数 cleared and 打印宽度 90%, saved with 另存为: picked
	 * again after the template chosen before, it shows those settings; a purchase order of PRT-01 saved
	 * on 采购单 and printed with it (打印单据) opens its preview with the order's item line.
	 */
	@Test
	public void templateWithBlankLineCountLoadsAndPrints() throws Exception {
		product();
		final String supplier = "印单供应商" + System.nanoTime() % 10000;
		JobScreens.open("供应商");
		JobScreens.save(SpprListContainer.getTheInstance(), "供应商名称", supplier);
		final String name = "空行数" + System.nanoTime() % 10000;
		int from = JobScreens.log().length();
		final PrintSetingPanel panel = printSettings();
		final AnnoOtherSetPanel other = panel.getOtherSetPanel();
		final String before = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				if (other.getLineCountCheckBox().isSelected()) {
					other.getLineCountCheckBox().doClick();
				}
				other.getLineCount().setText("");
				other.getWidthTxt().setText("90%");
				return panel.getSelectedOrderLayoutSetting().getSettingName();
			}
		});
		saveAs(panel, name);
		JobScreens.pick(panel.getPrintsetProgramComboBox(), before);
		JobScreens.pick(panel.getPrintsetProgramComboBox(), name);
		String shown = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				String s = "自动计算 " + other.getLineCountCheckBox().isSelected() + ", 一页内打印行数 '" + other.getLineCount().getText()
						+ "', 打印宽度 " + other.getWidthTxt().getText();
				panel.setVisible(false);
				return s;
			}
		});
		assertEquals("自动计算 false, 一页内打印行数 '', 打印宽度 90%", shown);

		final OrderContainer entered = PostedOrders.openNewOrder("采购单", "供应商", supplier);
		JobScreens.typeIntoCell(entered.getItemTable(), 0, "货号", PRODUCT_NO);
		JobScreens.typeIntoCell(entered.getItemTable(), 0, "数量", "2");
		final String orderNo = PostedOrders.save(entered).getOrderNoClean().trim();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((OrderContainerToolPanel) entered.getToolBarPanel()).getBtnPrint().doClick();
			}
		});
		JobScreens.waitUntil("the print preview of " + orderNo + " with " + name, 30, new Callable<Boolean>() {
			public Boolean call() {
				return PrintPreviewDialog.Instance.isShowing()
						&& PrintPreviewDialog.Instance.getPrintPagePane().getPrintablePane().getText().contains(orderNo);
			}
		});
		String page = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				PrintPreviewDialog.Instance.setVisible(false);
				return text(PrintPreviewDialog.Instance.getPrintPagePane().getPrintablePane().getText());
			}
		});
		assertTrue(page, page.contains(PRODUCT_NO));
		// the template chosen before is chosen again for the other jobs
		final PrintSetingPanel again = printSettings();
		JobScreens.pick(again.getPrintsetProgramComboBox(), before);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				again.setVisible(false);
				return null;
			}
		});
		JobScreens.assertClean(JobScreens.log().substring(from) + JobScreens.closeMessages());
	}

	/** 运行环境 → 普通单据打印设置, shown. */
	static PrintSetingPanel printSettings() throws Exception {
		JobScreens.command("运行环境");
		JobScreens.waitUntil("the 普通单据打印设置 button clicked", 30, new Callable<Boolean>() {
			public Boolean call() {
				AbstractButton open = null;
				for (Window w : Window.getWindows()) {
					open = open == null && w.isShowing() ? JobScreens.find(w, AbstractButton.class, "普通单据打印设置") : open;
				}
				if (open != null && open.isShowing()) {
					open.dispatchEvent(new MouseEvent(open, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
				}
				return open != null && open.isShowing();
			}
		});
		final PrintSetingPanel panel = PrintSetingPanel.getTheInstance();
		JobScreens.waitUntil("the print settings", 30, new Callable<Boolean>() {
			public Boolean call() {
				return panel.isShowing() && panel.getPrintsetProgramComboBox().isShowing();
			}
		});
		return panel;
	}

	/** 另存为 with that name, 确定, and 保存成功 shown. */
	static void saveAs(PrintSetingPanel panel, final String name) throws Exception {
		click(panel, PrintSetingPanel.SAVEAS);
		JobScreens.waitUntil("the save-as dialog", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof SettingSaveAsDialog && w.isShowing()) {
						JobScreens.find(w, SBTTextFieldWrapper.class, null).setText(name);
						JobScreens.click(w, "确定");
						return true;
					}
				}
				return false;
			}
		});
		String said = JobScreens.messagesUntil("保存成功", 80);
		assertTrue("no 保存成功 after 另存为 " + name + ". " + said, said.indexOf("保存成功") >= 0);
	}

	/** Clicks the button of that text on the print settings later on the EDT, as its actions may show a dialog. */
	static void click(final Component root, final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(root, text);
			}
		});
	}

	/** The template of that name in the print settings' chooser, or null. */
	private static Object listed(PrintSetingPanel panel, String name) {
		SBTComboBox chooser = panel.getPrintsetProgramComboBox();
		for (int i = 0; i < chooser.getItemCount(); i++) {
			Object o = chooser.getItemAt(i);
			if (o instanceof OrderLayoutSetting && name.equals(((OrderLayoutSetting) o).getSettingName())) {
				return o;
			}
		}
		return null;
	}

	/**
	 * 批发单 → 打印地址: a wholesale order to a branch saved on 分支机构, entered and saved on its screen,
	 * opens the address window for that branch, and the bill's 收件人完整地址 is the branch's
	 * address without a country it has none of.
	 */
	@Test
	public void wholesaleOrderPrintsItsCustomersAddress() throws Exception {
		product();
		JobScreens.open("批发单");
		final NewSalesContainer c = NewSalesContainer.getTheInstance();
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "新增");
				return null;
			}
		});
		JobScreens.waitUntil("the branch among the customers", 20, new Callable<Boolean>() {
			public Boolean call() {
				JComboBox<?> list = c.getHeaderPanel().getDistComBox();
				for (int i = 0; i < list.getItemCount(); i++) {
					if (String.valueOf(list.getItemAt(i)).contains("城南店")) {
						return true;
					}
				}
				return false;
			}
		});
		JobScreens.pick(c.getHeaderPanel().getDistComBox(), "城南店");
		JobScreens.typeIntoCell(c.getItemTable(), 0, "货号", PRODUCT_NO);
		JobScreens.typeIntoCell(c.getItemTable(), 0, "数量", "2");
		PostedOrders.save(c);
		// from here on: the item table's own stock display is not this job's
		int from = JobScreens.log().length();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), OrderContainerToolPanel.PRINTEXPRESS);
			}
		});
		JobScreens.waitUntil("the address window for 城南店", 30, new Callable<Boolean>() {
			public Boolean call() {
				ExpressPrintWindow w = ExpressPrintWindow.getTheInstance();
				return w.isShowing() && JobScreens.find(w, SBTTextFieldWrapper.class, null) != null && hasText(w, "城南店");
			}
		});
		// as the window's preview draws the receiver field of a bill
		String full = ExpressPrintLayout2.getExpressPrintFieldByName(AddressFieldFull.FIELDNAME)
				.getValue(new CompanyExpressInfoData(branch));
		assertTrue(full, full.endsWith("建国路88号城南店") && !full.contains("null"));
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				ExpressPrintWindow.getTheInstance().setVisible(false);
				return null;
			}
		});
		JobScreens.assertClean(JobScreens.log().substring(from) + JobScreens.closeMessages());
	}

	private static ProductJxc savedProduct;

	/** The product PRT-01, saved once. */
	private static ProductJxc product() throws Exception {
		if (savedProduct == null) {
			final ProductJxc p = JobScreens.onEdt(new Callable<ProductJxc>() {
				public ProductJxc call() {
					ProductJxc p = ProductJxc.getNewInstance();
					p.setProductNo(PRODUCT_NO);
					p.setProductName("打印测试产品");
					p.setPropertyValue("是否已停售", new SBTSelectionItem(0, "否"));
					p.setProductColors(Arrays.asList(Long.valueOf(ColorString.DEFAULT_COLOR_ID_INT)));
					p.setProductSizes(Arrays.asList(Long.valueOf(SizeString.DEFAULT_SIZE_ID_INT)));
					return p;
				}
			});
			// through its own save queue, as the product screen saves it
			p.save();
			for (int i = 0; i < 80 && p.getKey().getValue() < 0; i++) {
				Thread.sleep(250);
			}
			assertTrue("the product was not saved", p.getKey().getValue() > 0);
			savedProduct = p;
		}
		return savedProduct;
	}

	private static boolean hasText(Component c, String text) {
		if (c instanceof JTextComponent && String.valueOf(((JTextComponent) c).getText()).contains(text)) {
			return true;
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			if (hasText(child, text)) {
				return true;
			}
		}
		return false;
	}

	/** The labels (SBTLabel is a text field) inside the component. */
	private static List<JTextComponent> labels(Component c, List<JTextComponent> found) {
		if (c instanceof JTextComponent) {
			found.add((JTextComponent) c);
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			labels(child, found);
		}
		return found;
	}

	/** The text of the preview's HTML, its tags dropped and its character references read. */
	private static String text(String html) {
		StringBuilder sb = new StringBuilder();
		Matcher m = Pattern.compile("&#(\\d+);|<[^>]*>|\\s+").matcher(html);
		int at = 0;
		while (m.find()) {
			sb.append(html, at, m.start()).append(m.group(1) != null ? String.valueOf((char) Integer.parseInt(m.group(1))) : "");
			at = m.end();
		}
		return sb.append(html.substring(at)).toString();
	}

	/**
	 * A new express-bill template made on 邮寄打印设置 (新增, the company name, a bill image,
	 * a 收件人姓名 field placed on it, 保存: 18061 uploadImg and saveExpressPrintSet), then a bill
	 * previewed with it in the express-bill print dialog shows the receiver's name in that field.
	 */
	@Test
	public void savedTemplatePreviewsABill() throws Exception {
		final File image = File.createTempFile("express", ".jpg");
		image.deleteOnExit();
		ImageIO.write(new BufferedImage(400, 240, BufferedImage.TYPE_INT_RGB), "jpg", image);

		int from = JobScreens.log().length();
		JobScreens.open("邮寄打印设置");
		final ExpressPrintToolComponents set = JobScreens.onEdt(new Callable<ExpressPrintToolComponents>() {
			public ExpressPrintToolComponents call() {
				ExpressPrintToolComponents t = JobScreens.find(ExpressPrintSetContainer2.getTheInstance(),
						ExpressPrintToolComponents.class, null);
				JobScreens.click(t, "新增");
				JobScreens.named(t, "快递公司").setText("测试快递");
				return t;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(set, "快递单图片...");
			}
		});
		JobScreens.waitUntil("the image file chooser", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					JFileChooser chooser = w.isShowing() ? JobScreens.find(w, JFileChooser.class, null) : null;
					if (chooser != null) {
						chooser.setSelectedFile(image);
						chooser.approveSelection();
						return true;
					}
				}
				return false;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// a double click on the bill shows the field list there; choosing a field puts it there
				ExpressPrintEditPanel edit = set.getPrintEdit();
				edit.dispatchEvent(new MouseEvent(edit, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 60, 50, 2, false));
				SBTComboBox fields = edit.getFieldComboBox();
				for (int i = 0; i < fields.getItemCount(); i++) {
					if ("收件人姓名".equals(String.valueOf(fields.getItemAt(i)))) {
						fields.setSelectedIndex(i);
					}
				}
				JobScreens.click(set, "保存");
				return null;
			}
		});
		String said = JobScreens.messagesUntil("打印设置保存", 80);
		assertTrue(said, said.indexOf("打印设置保存成功") >= 0);

		final OrderPurchase order = JobScreens.onEdt(new Callable<OrderPurchase>() {
			public OrderPurchase call() {
				return OrderPurchase.getNewPurchaseOrder();
			}
		});
		// as the online-store manual order's 打印地址 opens it (TBRetailOrderContainerToolPanel)
		final ExpressBillPrintDialog2 dialog = JobScreens.onEdt(new Callable<ExpressBillPrintDialog2>() {
			public ExpressBillPrintDialog2 call() {
				ExpressBillPrintDialog2 d = ExpressBillPrintDialog2.getExpressBillPrintDialog2();
				ExpressInfoData data = new ExpressInfoData(new ExpressInfoData.ExpressInfoDataKey<>(order.getKey()));
				ExpressInfoBean buyer = new ExpressInfoBean();
				buyer.setPersonal_name("张收件");
				data.setBuyerExpressInfo(buyer);
				data.setSellerExpressInfo(new ExpressInfoBean());
				ArrayList<ExpressInfoDataHandler> list = new ArrayList<ExpressInfoDataHandler>();
				list.add(data);
				d.setCurrentSender(data.getSellerExpressInfo());
				String err = d.setExpressInfoList(list);
				assertTrue(err, err == null);
				d.setVisible(true);
				return d;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				SBTComboBox box = JobScreens.find(dialog.getContentPane(), SBTComboBox.class, null);
				// the bill's template chosen in the dialog's 快递单 box
				box.setSelectedItemByDisplay("测试快递");
				return null;
			}
		});
		JobScreens.waitUntil("the bill's 收件人姓名 in the preview", 20, new Callable<Boolean>() {
			public Boolean call() {
				JTextArea name = JobScreens.find(dialog.getCentralPanel(), JTextArea.class, null);
				return name != null && "张收件".equals(name.getText());
			}
		});
		JobScreens.assertClean(JobScreens.log().substring(from) + JobScreens.closeMessages());
	}
}
