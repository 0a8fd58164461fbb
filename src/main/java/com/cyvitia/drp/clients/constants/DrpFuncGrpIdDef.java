/*
 * Defines named Integer IDs, each obtained by asking one shared UniqSeqIDGenerator for a secured
 * ID with an explicit integer argument. The arguments run from 1 to 161, with 162 placed early,
 * and each is used once. Three names reuse an existing ID instead of calling the generator.
 * Because the fields are set in textual order, a declaration's position fixes when its call
 * happens. ServerFunctions reads the generator's size() partway through, which splits the entries
 * into those declared before it and those declared after it.
 */
package com.cyvitia.drp.clients.constants;

import com.cyvitia.common.client.utils.FuncGrpIdDef;
import com.cyvitia.common.client.utils.UniqSeqIDGenerator;

/**
 * Every field here is implicitly public, static and final. None is a constant variable, so reading
 * any one of them initializes the whole interface, which runs the declarations top to bottom.
 * Types that extend or implement this interface see these names alongside those inherited from
 * FuncGrpIdDef.
 */
public interface DrpFuncGrpIdDef
        extends FuncGrpIdDef {
    /**
     * Every ID below is drawn from this single instance, so the order of the declarations is the
     * order of calls made on it; what the constructor argument 1 means is decided inside
     * UniqSeqIDGenerator.
     */
    final static UniqSeqIDGenerator DrpFuncGrpIdGenerator = new UniqSeqIDGenerator(1);
    /**
     * Each ID passes its own explicit argument instead of relying on position, so moving a line
     * changes only when its call is made, not the argument it passes; this first run uses 1 to 13
     * in sequence.
     */
    final static Integer RetailManager = DrpFuncGrpIdGenerator.secureID(1); //零售单
    final static Integer RetailOrderDiscount = DrpFuncGrpIdGenerator.secureID(2); //零售单_折扣
    /**
     * The Attemper group shows a layout repeated for several order types: a Manager ID, then four
     * Field_ IDs for discount, Price, SubTotal and Inventory with consecutive arguments, here 3
     * followed by 4 to 7.
     */
    final static Integer AttemperManager = DrpFuncGrpIdGenerator.secureID(3); //调拨单_共用
    final static Integer Field_Attemper_MakeDiscount = DrpFuncGrpIdGenerator.secureID(4); //调拨单_折扣
    final static Integer Field_Attemper_Price = DrpFuncGrpIdGenerator.secureID(5); //调拨单_单价
    final static Integer Field_Attemper_SubTotal = DrpFuncGrpIdGenerator.secureID(6); //调拨单_零售额
    final static Integer Field_Attemper_Inventory = DrpFuncGrpIdGenerator.secureID(7); //调拨单_库存
    /**
     * Purchase repeats the layout with 8 and then 9 to 12, but its discount field is named
     * PurchaseDiscount where the other groups use MakeDiscount.
     */
    final static Integer PurchaseManager = DrpFuncGrpIdGenerator.secureID(8); //进货单_共用
    final static Integer Field_Purchase_PurchaseDiscount = DrpFuncGrpIdGenerator.secureID(9); //进货单_折扣
    final static Integer Field_Purchase_Price = DrpFuncGrpIdGenerator.secureID(10); //进货单_单价
    final static Integer Field_Purchase_SubTotal = DrpFuncGrpIdGenerator.secureID(11); //进货单_进货额
    final static Integer Field_Purchase_Inventory = DrpFuncGrpIdGenerator.secureID(12); //进货单_库存
    final static Integer ReturnOrderManager = DrpFuncGrpIdGenerator.secureID(13); //退货单_共用
    /**
     * Argument 162 is the largest in the file, yet it is declared between 13 and 14. Its call
     * therefore runs before those for 14 to 153 and before ServerFunctions reads size(). The
     * explicit public adds nothing, since interface fields are already public.
     */
    public final static Integer SalesReturnOrderManager = DrpFuncGrpIdGenerator.secureID(162);//销货退货单
    /**
     * The Return group resumes the sequence at 14 to 17 after the out-of-order line, with
     * ReturnOrderManager at 13 as its head.
     */
    final static Integer Field_Return_MakeDiscount = DrpFuncGrpIdGenerator.secureID(14); //退货单_折扣
    final static Integer Field_Return_Price = DrpFuncGrpIdGenerator.secureID(15); //退货单_单价
    final static Integer Field_Return_SubTotal = DrpFuncGrpIdGenerator.secureID(16); //退货单_进货额
    final static Integer Field_Return_Inventory = DrpFuncGrpIdGenerator.secureID(17); //退货单_库存
    /**
     * Sales (18, then 19 to 22) and Adjust (25, then 26 to 29) follow the same head-plus-four
     * layout.
     */
    final static Integer SalesManager = DrpFuncGrpIdGenerator.secureID(18); //销货单_共用
    final static Integer Field_Sales_MakeDiscount = DrpFuncGrpIdGenerator.secureID(19); //销货单_折扣
    final static Integer Field_Sales_Price = DrpFuncGrpIdGenerator.secureID(20); //销货单_单价
    final static Integer Field_Sales_SubTotal = DrpFuncGrpIdGenerator.secureID(21); //销货单_零售额
    final static Integer Field_Sales_Inventory = DrpFuncGrpIdGenerator.secureID(22); //销货单_库存
    final static Integer OrderShowManager = DrpFuncGrpIdGenerator.secureID(23); //订货单_共用
    final static Integer OrderShowOrder = DrpFuncGrpIdGenerator.secureID(24); //订货单
    final static Integer AdjustManager = DrpFuncGrpIdGenerator.secureID(25); //调整单_共用
    final static Integer Field_Adjust_MakeDiscount = DrpFuncGrpIdGenerator.secureID(26); //调整单_折扣
    final static Integer Field_Adjust_Price = DrpFuncGrpIdGenerator.secureID(27); //调整单_单价
    final static Integer Field_Adjust_SubTotal = DrpFuncGrpIdGenerator.secureID(28); //调整单_零售额
    final static Integer Field_Adjust_Inventory = DrpFuncGrpIdGenerator.secureID(29); //调整单_库存
    /**
     * RemoveInventoryManager stands outside the Adjust layout and simply takes argument 30, the
     * next one after Field_Adjust_Inventory.
     */
    final static Integer RemoveInventoryManager = DrpFuncGrpIdGenerator.secureID(30); //调整单_清空库存
    final static Integer NumberCheckManager = DrpFuncGrpIdGenerator.secureID(31); //盘数盘点单_共用
    final static Integer HistoryManager = DrpFuncGrpIdGenerator.secureID(32); //往来登记单
    final static Integer InventorySearch = DrpFuncGrpIdGenerator.secureID(33); //查询库存
    final static Integer ASKSUPPLYMANAGER = DrpFuncGrpIdGenerator.secureID(34); //要货单
    final static Integer CheckSupplyManager = DrpFuncGrpIdGenerator.secureID(35); //查询客户要货单_共用
    final static Integer CustomerPriceManager = DrpFuncGrpIdGenerator.secureID(36);//客户价格、客户要货价格、供应商进货价管理
    final static Integer DiscountManager = DrpFuncGrpIdGenerator.secureID(37); //折扣管理
    final static Integer PurchasePayableManager = DrpFuncGrpIdGenerator.secureID(38); //进货、退货、应付款_共用
    final static Integer SalesReceivableManager = DrpFuncGrpIdGenerator.secureID(39); //销货、零售、应收款_共用
    final static Integer PayableBalanceStat = DrpFuncGrpIdGenerator.secureID(40); //应付款余额总表
    final static Integer ReceivableBalanceStat = DrpFuncGrpIdGenerator.secureID(41); //应收款余额总表
    final static Integer PayableOrderStat = DrpFuncGrpIdGenerator.secureID(42); //应付款明细表
    final static Integer ReceivableOrderStat = DrpFuncGrpIdGenerator.secureID(43); //应收款明细表
    final static Integer ProductReport = DrpFuncGrpIdGenerator.secureID(44); //进销存报表
    final static Integer RetailReport = DrpFuncGrpIdGenerator.secureID(45); // 零售统计表
    final static Integer AttemperReport = DrpFuncGrpIdGenerator.secureID(46); //调拨报表
    final static Integer PurchaseReport = DrpFuncGrpIdGenerator.secureID(47); // 进货报表
    final static Integer ReturnReport = DrpFuncGrpIdGenerator.secureID(48); // 退货报表
    final static Integer SalesReport = DrpFuncGrpIdGenerator.secureID(49); //销货报表
    final static Integer ADJUSTREPORT = DrpFuncGrpIdGenerator.secureID(50);//调整报表
    final static Integer InventoryReport = DrpFuncGrpIdGenerator.secureID(51); //库存报表
    final static Integer BaseReport = DrpFuncGrpIdGenerator.secureID(52); //基本报表
    final static Integer GrossProfitStat = DrpFuncGrpIdGenerator.secureID(53); //毛利预估
    final static Integer ProductManager = DrpFuncGrpIdGenerator.secureID(54); //产品管理
    /**
     * ProductAdd makes no generator call; it copies the reference held by ProductManager. Both
     * names therefore hold the same Integer, a check against either matches the other, and
     * argument 55 follows directly on 54.
     */
    final static Integer ProductAdd = ProductManager; //添加产品
    final static Integer ProductProperty = DrpFuncGrpIdGenerator.secureID(55); //产品动态属性
    /**
     * DynapropertyMng is likewise the same object as ProductProperty and uses no argument of its
     * own.
     */
    final static Integer DynapropertyMng = ProductProperty; //动态属性管理
    final static Integer CustomerManager = DrpFuncGrpIdGenerator.secureID(56); //客户管理
    final static Integer SpprManager = DrpFuncGrpIdGenerator.secureID(57); //供应商管理
    final static Integer LimitManager = DrpFuncGrpIdGenerator.secureID(58); //操作限制
    final static Integer WorkerManager = DrpFuncGrpIdGenerator.secureID(59); //员工管理
    final static Integer CardTypeManager = DrpFuncGrpIdGenerator.secureID(60); //会员卡类型管理
    final static Integer VIPManager = DrpFuncGrpIdGenerator.secureID(61); //会员管理
    final static Integer BASECODEMNG = DrpFuncGrpIdGenerator.secureID(62); //基础编码
    final static Integer BaseInformation = DrpFuncGrpIdGenerator.secureID(63); //基础资料
    final static Integer EnvSetting = DrpFuncGrpIdGenerator.secureID(64); //环境设置

    /**
     * Blank lines between declarations carry no meaning; the arguments keep running without a gap,
     * 64, then 65, then 66.
     */
    final static Integer OrderPostSet = DrpFuncGrpIdGenerator.secureID(65); //订货单上传打印设置

    final static Integer StandardCost = DrpFuncGrpIdGenerator.secureID(66); //标准成本
    final static Integer LastCost = DrpFuncGrpIdGenerator.secureID(67); //最新进货成本
    final static Integer WholeSalecost = DrpFuncGrpIdGenerator.secureID(68); //批发成本
    /**
     * InInventory (69 to 73) and OutInventory (74 to 78) reuse the head-plus-four layout of the
     * order types above, with their fields in the same relative order.
     */
    final static Integer InInventoryManager = DrpFuncGrpIdGenerator.secureID(69); //其它入库单_共用
    final static Integer Field_InInventory_MakeDiscount = DrpFuncGrpIdGenerator.secureID(70); //其它入库单_折扣
    final static Integer Field_InInventory_Price = DrpFuncGrpIdGenerator.secureID(71); //其它入库单_单价
    final static Integer Field_InInventory_SubTotal = DrpFuncGrpIdGenerator.secureID(72); //其它入库单_零售额
    final static Integer Field_InInventory_Inventory = DrpFuncGrpIdGenerator.secureID(73); //其它入库单_库存
    final static Integer OutInventoryManager = DrpFuncGrpIdGenerator.secureID(74); //其它出库单_共用
    final static Integer Field_OutInventory_MakeDiscount = DrpFuncGrpIdGenerator.secureID(75); //其它出库单_折扣
    final static Integer Field_OutInventory_Price = DrpFuncGrpIdGenerator.secureID(76); //其它出库单_单价
    final static Integer Field_OutInventory_SubTotal = DrpFuncGrpIdGenerator.secureID(77); //其它出库单_零售额
    final static Integer Field_OutInventory_Inventory = DrpFuncGrpIdGenerator.secureID(78); //其它出库单_库存
    /**
     * From here down to ItemBack, each declaration takes the next argument in turn, 79 through
     * 153, with no aliases and no gaps.
     */
    final static Integer ImportData = DrpFuncGrpIdGenerator.secureID(79);//导入数据
    final static Integer PRINTMODE = DrpFuncGrpIdGenerator.secureID(80);//打印模板设置
    final static Integer OrderShowSum = DrpFuncGrpIdGenerator.secureID(81); //订货统计
    final static Integer PurchaseSum = DrpFuncGrpIdGenerator.secureID(82); //进货统计
    final static Integer PurchaseItem = DrpFuncGrpIdGenerator.secureID(83); //进货明细
    final static Integer ProductSalesSum = DrpFuncGrpIdGenerator.secureID(84); //销货统计
    final static Integer ProductSalesItem = DrpFuncGrpIdGenerator.secureID(85); //销货明细
    final static Integer ProductRetailSum = DrpFuncGrpIdGenerator.secureID(86); //零售统计
    final static Integer ProductRetailItem = DrpFuncGrpIdGenerator.secureID(87); //零售明细
    final static Integer InventorySum = DrpFuncGrpIdGenerator.secureID(88); //库存统计
    final static Integer InventoryItem = DrpFuncGrpIdGenerator.secureID(89); //库存明细
    final static Integer CISReport = DrpFuncGrpIdGenerator.secureID(90); //销售表
    final static Integer CISSum = DrpFuncGrpIdGenerator.secureID(91); //统计表
    final static Integer SalesRateTop = DrpFuncGrpIdGenerator.secureID(92); //销量排行
    final static Integer RoundReport = DrpFuncGrpIdGenerator.secureID(93); //盘点单报表
    final static Integer WarehouseManager = DrpFuncGrpIdGenerator.secureID(94); //客户管理中增加仓库资料修改删除
    final static Integer ClientRefresh = DrpFuncGrpIdGenerator.secureID(95); //客户端资料同步刷新
    final static Integer SupplyOrderManager = DrpFuncGrpIdGenerator.secureID(96); //补货单
    final static Integer ORDERSEARCH = DrpFuncGrpIdGenerator.secureID(97);  //订单客户端查询
    final static Integer ORDERRECYCLE = DrpFuncGrpIdGenerator.secureID(98);  //单据回收站
    final static Integer ORDERSHOWSTAT = DrpFuncGrpIdGenerator.secureID(99);  //订货情况
    final static Integer CHECKORDERIMPORT = DrpFuncGrpIdGenerator.secureID(100);  //订单导入
    final static Integer CHECKORDERBALANCE = DrpFuncGrpIdGenerator.secureID(101);  //客户对账
    final static Integer HISTORYDELETE = DrpFuncGrpIdGenerator.secureID(102);  //往来登记单删除
    final static Integer DATADOWNLOAD = DrpFuncGrpIdGenerator.secureID(103);  //客户下载补充
    final static Integer POSTPRINTSET = DrpFuncGrpIdGenerator.secureID(104);  //上下传打印设置
    final static Integer NOTICELIST = DrpFuncGrpIdGenerator.secureID(105);  //通知公告
    final static Integer CLEARCACHE = DrpFuncGrpIdGenerator.secureID(106);  //清除缓存设置
    final static Integer CONSOLE = DrpFuncGrpIdGenerator.secureID(107);  //诊断工具
    final static Integer RETAILORDERSEARCH = DrpFuncGrpIdGenerator.secureID(108);  //零售单客户端查询
    final static Integer MEMBERPOINT = DrpFuncGrpIdGenerator.secureID(109);  //会员积分导入导出
    final static Integer ROLE = DrpFuncGrpIdGenerator.secureID(110);  //角色管理
    final static Integer RUNENV = DrpFuncGrpIdGenerator.secureID(111);  //运行环境
    final static Integer USERBLINK = DrpFuncGrpIdGenerator.secureID(112);  //绑定零售
    final static Integer UNUSERBLINK = DrpFuncGrpIdGenerator.secureID(113);  //解绑零售
    final static Integer QuickAttemper = DrpFuncGrpIdGenerator.secureID(114);  //调拨单单据发出
    final static Integer ProductImage = DrpFuncGrpIdGenerator.secureID(115);  //产品图片管理
    final static Integer ProductBrand = DrpFuncGrpIdGenerator.secureID(116);  //产品品牌管理
    final static Integer ProductUnit = DrpFuncGrpIdGenerator.secureID(117); //产品单位管理
    final static Integer BarCodeManager = DrpFuncGrpIdGenerator.secureID(118); //条形码管理
    final static Integer SeasonManager = DrpFuncGrpIdGenerator.secureID(119); //季节管理
    final static Integer MaterialManager = DrpFuncGrpIdGenerator.secureID(120); //材质管理
    final static Integer MaterialGroupManager = DrpFuncGrpIdGenerator.secureID(121); //材质组管理
    final static Integer StyleManager = DrpFuncGrpIdGenerator.secureID(122); //样式管理
    final static Integer DesigerManager = DrpFuncGrpIdGenerator.secureID(123); //设计师管理
    final static Integer ProductCategory = DrpFuncGrpIdGenerator.secureID(124); //产品类别
    final static Integer ColorManager = DrpFuncGrpIdGenerator.secureID(125); //颜色管理
    final static Integer ColorGroupManager = DrpFuncGrpIdGenerator.secureID(126); //颜色组管理
    final static Integer SizeManager = DrpFuncGrpIdGenerator.secureID(127); //尺寸管理
    final static Integer SizeGroupManager = DrpFuncGrpIdGenerator.secureID(128); //尺寸组管理
    /**
     * BarcodeManager (129) differs from BarCodeManager (118) only in the case of one letter; Java
     * names are case-sensitive, so these are two fields with different IDs.
     */
    final static Integer BarcodeManager = DrpFuncGrpIdGenerator.secureID(129); //颜色尺寸管理
    final static Integer PriceManager = DrpFuncGrpIdGenerator.secureID(130); //价格管理
    final static Integer SeasonProductView = DrpFuncGrpIdGenerator.secureID(131); //季节款式管理
    final static Integer ProductTypeView = DrpFuncGrpIdGenerator.secureID(132); //季节类别管理
    final static Integer UserReport = DrpFuncGrpIdGenerator.secureID(133); //用户报表
    final static Integer SalesProjectManager = DrpFuncGrpIdGenerator.secureID(134); //销售项目管理
    final static Integer MoneytypeManager = DrpFuncGrpIdGenerator.secureID(135); //结算方式管理
    final static Integer RateManager = DrpFuncGrpIdGenerator.secureID(136); //基础资料：汇率管理
    final static Integer PayforManager = DrpFuncGrpIdGenerator.secureID(137); //付款资料管理
    final static Integer CausecodeManager = DrpFuncGrpIdGenerator.secureID(138); //收付款事由管理
    final static Integer TransporterManager = DrpFuncGrpIdGenerator.secureID(139); //运输单位管理
    final static Integer ParletypeManager = DrpFuncGrpIdGenerator.secureID(140); //会议类别管理
    final static Integer TransportTypeManager = DrpFuncGrpIdGenerator.secureID(141); //运输方式管理
    final static Integer ServerRefresh = DrpFuncGrpIdGenerator.secureID(142);//服务端资料同步刷新
    final static Integer ReturnAmountManager = DrpFuncGrpIdGenerator.secureID(143); //收退款单管理
    final static Integer BankManager = DrpFuncGrpIdGenerator.secureID(144); //银行账户管理
    final static Integer AcceptAmountReport = DrpFuncGrpIdGenerator.secureID(145); //收退款汇总报表
    final static Integer BillManager = DrpFuncGrpIdGenerator.secureID(146); //发票整理
    final static Integer BillTypeManager = DrpFuncGrpIdGenerator.secureID(147); //发票类型管理
    final static Integer AdjustCauseManager = DrpFuncGrpIdGenerator.secureID(148); //调整事由单
    final static Integer CheckSheetManager = DrpFuncGrpIdGenerator.secureID(149); //明细盘点单
    final static Integer AdjustSheetManager = DrpFuncGrpIdGenerator.secureID(150); //调整单
    final static Integer RetailTypeManager = DrpFuncGrpIdGenerator.secureID(151); //零售单类型管理
    final static Integer StatSet = DrpFuncGrpIdGenerator.secureID(152); //统计设置
    /**
     * ItemBack is the last declaration before ServerFunctions. When size() is read, the calls
     * already made are those passing 1 to 153 and 162, which is 154 calls.
     */
    final static Integer ItemBack = DrpFuncGrpIdGenerator.secureID(153); //产品品名退货

    //服务端功能码
    final static Integer ServerFunctions = DrpFuncGrpIdGenerator.size();
    /**
     * Declarations from here on run after ServerFunctions has been computed, so they do not affect
     * its value; a declaration added above that marker would already have made its call and could
     * change it.
     */
    final static Integer ComonUseReport = DrpFuncGrpIdGenerator.secureID(154); //常用报表

    final static Integer OnlineWork = DrpFuncGrpIdGenerator.secureID(155); // 在线工作
    /**
     * RetailWorkerManager reuses WorkerManager's Integer instead of calling secureID, which is why
     * the arguments go straight from 155 to 156 across this line.
     */
    final static Integer RetailWorkerManager = WorkerManager; //零售店员工
    final static Integer TaobaoStoreManager = DrpFuncGrpIdGenerator.secureID(156); //淘宝店铺管理
    final static Integer RetailOrderTime = DrpFuncGrpIdGenerator.secureID(157); //零售单_时间
    final static Integer TaobaoControlManager = DrpFuncGrpIdGenerator.secureID(158); //直接交易开关控制
    /**
     * The final three take 159 to 161. Since 162 is already passed for SalesReturnOrderManager,
     * the next unused argument is 163, and passing 162 again would repeat an existing one.
     */
    final static Integer StockWarning=DrpFuncGrpIdGenerator.secureID(159);                 //库存报警
    final static Integer redSinglePermission=DrpFuncGrpIdGenerator.secureID(160);          //红字单权限控制
    final static Integer memberCardTypePermission=DrpFuncGrpIdGenerator.secureID(161);     //会员卡权限控制

}
