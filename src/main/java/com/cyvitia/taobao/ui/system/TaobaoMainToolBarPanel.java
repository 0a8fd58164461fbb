/*
 * Builds a JavaFX side panel of collapsible menu sections. createScene wraps the panel from the
 * no-argument addGridPane in a Scene styled from a classpath stylesheet. That method stacks six
 * header buttons, each in its own GridPane, and clickAction attaches a prebuilt box of sub-item
 * buttons under a header when it is pressed. addVBox builds those boxes, and the public
 * addGridPane builds a button column whose submenus come from sonTools by button index.
 */
package com.cyvitia.taobao.ui.system;

import com.cyvitia.jfxcomponents.FxMenuControl;
import com.cyvitia.jfxcomponents.SbtJfxPanel;

import java.util.HashMap;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

/**
 * The tool panel. display some tool buttons, which are link regarding business fields
 */
public class TaobaoMainToolBarPanel extends SbtJfxPanel implements FxMenuControl {
	/**
	 * Created when the class loads; the private constructor keeps this the only instance reachable
	 * from outside.
	 */
	public static final TaobaoMainToolBarPanel Instance = new TaobaoMainToolBarPanel();
	private static final long serialVersionUID = 201308181L;

	private TaobaoMainToolBarPanel() {
		super();
	}

	/**
	 * Nine top-level labels, padded with spaces so the trailing > sits near the right edge of a
	 * fixed-width button; each label's array index is the key of its submenu in sonTools.
	 */
	private String[] buttons = { "宝贝管理                          >", "订单管理                          >",
			"统计分析                          >", "基础数据                          >", "系统设计                          >",
			"会员中心                          >", "系统信息                          >", "业务流程                          >",
			"帮       助                         >"

	};
	/**
	 * Anonymous HashMap subclass filled by an instance initializer with keys 0 to 8, matching the
	 * nine labels in buttons. The public addGridPane looks up each button index here and passes
	 * the result to addVBox, which reads its length, so every index it is given needs an entry.
	 */
	private HashMap<Integer, String[]> sonTools = new HashMap<Integer, String[]>() {
		{
			put(0, new String[] { "在线宝贝", "促销宝贝", "仓库宝贝", "高级查询" });
			put(1, new String[] { "每日订单" });
			put(2, new String[] { "每日订单" });
			put(3, new String[] { "每日订单" });
			put(4, new String[] { "每日订单" });
			put(5, new String[] { "每日订单" });
			put(6, new String[] { "每日订单" });
			put(7, new String[] { "每日订单" });
			put(8, new String[] { "每日订单" });
		}

	};

	@Override
	protected Scene createScene() {

		GridPane grid = new GridPane();
		GridPane toolBar = addGridPane(220, 35, 0, buttons, true);
		toolBar.setPadding(new Insets(30, 4, 0, 4));
		toolBar.setVgap(3);
		// The scene root holds a single cell: the six-section panel from the no-argument
		// addGridPane.
		grid.add(addGridPane(), 0, 0);

		Scene scene = new Scene(grid);
		// The stylesheet path is resolved as a resource from the classpath root.
		scene.getStylesheets().add("/system/newVersion2.css");
		return scene;
	}

	/**
	 * Stacks six section headers in rows 0 to 5 of gridleft, each inside its own one-column
	 * GridPane. A submenu box can then be attached at row 1 of that pane, pushing the later
	 * headers down. The first header rounds its top corners and the last its bottom corners, so
	 * the column has one rounded outline. Submenu boxes are built up front but enter the scene
	 * only when their header is clicked.
	 */
	private GridPane addGridPane() {
		final GridPane gridleft = new GridPane();
		gridleft.setPrefSize(225, 900);
		gridleft.setVgap(3);
		gridleft.setStyle("-fx-background-color:#F8F8FF;");
		gridleft.setPadding(new Insets(3, 2, 1, 2));

		// One Image is decoded once and shared: each header wraps it in its own ImageView, because
		// an Image can back many views while a view node can have only one parent.
		Image btnAuto = new Image(getClass().getResourceAsStream("/com/cyvitia/common/images/btnAuto.gif"));
		String[] orderstring = { "在线宝贝                         >", "促销宝贝                         >",
				"仓库宝贝                         >", "高级查询                         >" };
		final VBox vbox = addVBox(220, 20, orderstring, true);
		// Hidden until clickAction shows and attaches it.
		vbox.setVisible(false);

		// 宝贝管理
		GridPane baobei = new GridPane();
		Button bt1 = new Button("宝贝管理                            >", new ImageView(btnAuto));
		bt1.setAlignment(Pos.BASELINE_LEFT);
		bt1.setPrefSize(220, 40);
		bt1.setStyle("-fx-background-color:#e6e6e6;-fx-background-radius:10 10 0 0");
		baobei.add(bt1, 0, 0);
		clickAction(baobei, vbox, bt1);

		gridleft.add(baobei, 0, 0);

		// 订单管理
		String[] order1 = { "今日订单                         >", "买家已付款订单                >",
				"卖家已发货订单                >", "历史订单                         >" };
		final VBox order = addVBox(220, 20, order1, true);
		order.setVisible(false);
		GridPane orderMana = new GridPane();
		Button bt2 = new Button("订单管理                            >", new ImageView(btnAuto));
		bt2.setAlignment(Pos.BASELINE_LEFT);
		bt2.setPrefSize(220, 40);
		bt2.setStyle("-fx-background-color:#e6e6e6;-fx-background-radius:0");
		orderMana.add(bt2, 0, 0);
		clickAction(orderMana, order, bt2);

		gridleft.add(orderMana, 0, 1);

		// 库存管理
		String[] kucun = { "调整单                           >", "移库单                           >",
				"盘点单                           >" };
		final VBox kuc = addVBox(220, 20, kucun, true);
		kuc.setVisible(false);
		GridPane kucMana = new GridPane();
		Button bt3 = new Button("库存管理                            >", new ImageView(btnAuto));
		bt3.setAlignment(Pos.BASELINE_LEFT);
		bt3.setPrefSize(220, 40);
		bt3.setStyle("-fx-background-color:#e6e6e6;-fx-background-radius:0");
		kucMana.add(bt3, 0, 0);
		clickAction(kucMana, kuc, bt3);

		gridleft.add(kucMana, 0, 2);

		// 统计分析
		String[] tongji = { "零售统计                         >", "批发统计                         >",
				"采购统计                         >", "调拨统计                         >" };
		final VBox tong = addVBox(220, 20, tongji, true);
		GridPane tongMana = new GridPane();
		Button bt4 = new Button("统计分析                            >", new ImageView(btnAuto));
		bt4.setAlignment(Pos.BASELINE_LEFT);
		bt4.setPrefSize(220, 40);
		bt4.setStyle("-fx-background-color:#e6e6e6;-fx-background-radius:0");
		tongMana.add(bt4, 0, 0);
		clickAction(tongMana, tong, bt4);
		gridleft.add(tongMana, 0, 3);

		// 基础数据
		String[] data = { "产品管理                         >", "产品属性                         >",
				"角色                               >", "员工                               >" };
		VBox data1 = addVBox(220, 20, data, true);
		final VBox data2 = data1;
		GridPane dataMana = new GridPane();
		Button bt5 = new Button("基础数据                            >", new ImageView(btnAuto));
		bt5.setAlignment(Pos.BASELINE_LEFT);
		bt5.setPrefSize(220, 40);
		bt5.setStyle("-fx-background-color:#e6e6e6;-fx-background-radius:0");
		dataMana.add(bt5, 0, 0);
		clickAction(dataMana, data2, bt5);

		gridleft.add(dataMana, 0, 4);

		// 会员中心
		String[] center = { "会员                             >", "会员卡类型                    >",
				"会员积分                       >" };
		VBox center1 = addVBox(220, 20, center, true);
		final VBox center2 = center1;
		GridPane centerMana = new GridPane();
		Button bt6 = new Button("会员中心                            >", new ImageView(btnAuto));
		bt6.setAlignment(Pos.BASELINE_LEFT);
		bt6.setPrefSize(220, 40);
		bt6.setStyle("-fx-background-color:#e6e6e6;-fx-background-radius:0 0 10 10");
		centerMana.add(bt6, 0, 0);
		clickAction(centerMana, center2, bt6);
		gridleft.add(centerMana, 0, 5);

		return gridleft;
	}

	/**
	 * On each action, shows the sub-item box and places it at row 1 of the header's pane. The
	 * check on getOnTouchPressed passes whenever no touch handler is set on the button. A JavaFX
	 * node can have only one parent, so the box is added only when the pane does not already
	 * hold it.
	 */
	private void clickAction(final GridPane pane, final VBox vbox, final Button btn) {
		btn.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				if (btn.getOnTouchPressed() == null) {
					vbox.setVisible(true);
					if (!pane.getChildren().contains(vbox)) {
						pane.add(vbox, 0, 1);
					}

				}
			}
		});
	}

	/**
	 * Builds one column of buttons from text at the given column index, each sized width by height
	 * and, when addimage is set, carrying its own icon. Corner rounding depends on position. With
	 * four labels, index 0 gets rounded top corners, 1 and 2 are square, and 3 gets rounded bottom
	 * corners. With one label both checks match and the later setStyle wins, so that button is
	 * rounded only at the bottom.
	 */
	public GridPane addGridPane(double width, double height, int columns, String[] text, boolean addimage) {
		final GridPane grid = new GridPane();
		grid.setStyle("-fx-background-color:#ccc;");
		grid.setPrefSize(225, 900);

		for (int i = 0; i < text.length; i++) {
			Button btn;
			if (addimage) {
				ImageView pages = addimage("/com/cyvitia/common/images/btnAuto.gif");
				btn = new Button(text[i], pages);
			} else {
				btn = new Button(text[i]);
			}
			btn.setGraphicTextGap(5);
			if (i == 0) {
				btn.setStyle("-fx-background-color:#fff;-fx-background-radius:10 10 0 0");
			}
			if (i == text.length - 1) {
				btn.setStyle("-fx-background-color:#fff;-fx-background-radius:0 0 10 10");
			}
			if ((i != 0 && i != text.length - 1)) {
				btn.setStyle("-fx-background-color:#fff;-fx-background-radius:0");
			}
			btn.setPrefSize(width, height);
			grid.add(btn, columns, i);
			String[] sontool = sonTools.get(i);

			// A submenu box is built for every button from the sonTools entry at its index; each
			// click shows it and adds it at column 0, row 1 of this grid.
			final VBox tool = addVBox(220, 20, sontool, true);
			btn.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent arg0) {
					tool.setVisible(true);
					grid.add(tool, 0, 1);
				}
			});
		}
		return grid;
	}

	/**
	 * Lays out one submenu as a vertical box of buttons aligned bottom-right and spaced 3 px
	 * apart. It uses the same first/middle/last corner rule as the public addGridPane, but with an
	 * 8 px radius and a lighter fill. An empty array yields an empty box.
	 */
	private VBox addVBox(double width, double height, String[] text, boolean addimage) {
		VBox tool = new VBox();
		tool.setAlignment(Pos.BOTTOM_RIGHT);
		tool.setPadding(new Insets(4, 0, 2, 0));
		tool.setSpacing(3);
		for (int i = 0; i < text.length; i++) {
			Button btn;
			if (addimage) {
				ImageView pages = addimage("/com/cyvitia/common/images/btnPause.gif");
				btn = new Button(text[i], pages);
			} else {
				btn = new Button(text[i]);
			}
			btn.setGraphicTextGap(5);
			if (i == 0) {
				btn.setStyle("-fx-background-color:#efecf4;-fx-background-radius:8 8 0 0");
			}
			if (i == text.length - 1) {
				btn.setStyle("-fx-background-color:#efecf4;-fx-background-radius:0 0 8 8");
			}
			if ((i != 0 && i != text.length - 1)) {
				btn.setStyle("-fx-background-color:#efecf4;-fx-background-radius:0");
			}
			btn.setPrefSize(width, height);

			tool.getChildren().add(btn);
		}
		return tool;
	}

	/**
	 * Loads a new Image from a classpath-absolute resource path on every call, so each caller gets
	 * its own view node.
	 */
	public ImageView addimage(String image) {
		ImageView images = new ImageView(new Image(TaobaoMainToolBarPanel.class.getResourceAsStream(image)));
		return images;
	}

}
