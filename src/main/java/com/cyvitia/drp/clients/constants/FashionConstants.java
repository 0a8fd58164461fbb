/*
 * Holds integer and string codes for the fashion client on top of SBTCtConstants: Type codes for
 * base-data kinds, employee role values, stock movement codes with Chinese labels, data-transfer
 * keys and short XML tag names. Only getChildType has logic. It reads the Type table to map each
 * group kind to the kind of entry that group holds, so code walking a size, colour or material
 * group can ask which type its members carry.
 */
package com.cyvitia.drp.clients.constants;

import com.cyvitia.common.client.utils.SBTCtConstants;

public class FashionConstants implements SBTCtConstants {

	/**
	 * Maps a group code to its member code by three checks: COLORGRP 113 gives COLOR 102, SIZEGRP
	 * 112 gives SIZE 101, and MATERIALGRP 122 gives MATERIAL 108. Any other value returns -1,
	 * including a member code such as 101. That -1 lies outside the Type range, so callers must
	 * test for it.
	 */
	public static int getChildType(int iSrvParentType) {
		if (iSrvParentType == Type.COLORGRP) {
			return Type.COLOR;
		}

		if (iSrvParentType == Type.SIZEGRP) {
			return Type.SIZE;
		}

		if (iSrvParentType == Type.MATERIALGRP) {
			return Type.MATERIAL;
		}

		return -1;
	}

	/**
	 * Codes run from 101 to 122 with no gaps or repeats, so a new kind needs an unused value;
	 * group codes are not adjacent to their member codes.
	 */
	public static interface Type {

		public static final int SIZE = 101;

		public static final int COLOR = 102;

		public static final int YEAR = 103;

		public static final int SEASON = 104;

		public static final int BANK = 105;

		public static final int ADJUST = 106;

		public static final int ITEMBACK = 107;

		public static final int MATERIAL = 108;

		public static final int ORDERPOSTSET = 109;

		public static final int PAYMENT = 110;

		public static final int REASON = 111;
		/**
		 * 尺码组
		 */
		public static final int SIZEGRP = 112;
		/**
		 * 颜色组
		 */
		public static final int COLORGRP = 113;

		public static final int STATSET = 114;

		public static final int STYLE = 115;

		public static final int STYLIST = 116;

		public static final int TAXRATE = 117;

		public static final int TRADEMARK = 118;

		public static final int TRANSPORTMAN = 119;

		public static final int TRANSPORT = 120;

		public static final int UNIT = 121;
		/**
		 * 材质组
		 */
		public static final int MATERIALGRP = 122;
	}

	public static interface EmployeeRole {
		public static final int ROLE_LEAD = 3;

		public static final int ROLE_SALES = 4;

		public static final int ROLE_ADMIN = 8;

		public static final int ROLE_SUPER_ADMIN = 16; // 超级管理员
	}

	/**
	 * Each code is four letters with a matching _VALUE label, except CHECK_OUT_CODE and
	 * CHECK_IN_CODE, which have no label constant.
	 */
	public static interface OperationType {
		public static final String SALES_OUT_CODE = "XSCK";
		public static final String SALES_OUT_VALUE="销售出库";
		public static final String PURCHASE_IN_CODE = "CGRK";
		public static final String PURCHASE_IN_VALUE="采购入库";
		public static final String ATTEMPER_OUT_CODE = "DBCK";
		public static final String ATTEMPER_OUT_VALUE="调拨出库";
		public static final String ATTEMPER_IN_CODE = "DBRK";
		public static final String ATTEMPER_IN_VALUE="调拨入库";
		public static final String REMOVE_OUT_CODE = "YKCK";
		public static final String REMOVE__OUT_VALUE="移库出库";
		public static final String REMOVE_IN_CODE = "YKRK";
		public static final String REMOVE__IN_VALUE="移库入库";
		public static final String RETURN_OUT_CODE = "THCK";
		public static final String RETURN_OUT_VALUE="退货出库";
		public static final String RETURN_IN_CODE = "THRK";
		public static final String RETURN_IN_VALUE="退货入库";
		public static final String CHECK_OUT_CODE = "PKCK";
		public static final String CHECK_IN_CODE = "PYRK";
	}

	public static interface DataTransfer {
		public static final String DOCUMENT_TOTAL_QTY = "orderTotalQty";
		public static final String DOCUMENT_DELIVER_QTY = "orderDeliverQty";
		public static final String DOCUMENT_REALRECV_QTY = "orderRealRecvQty";
		public static final String DOCUMENT_DIFF_QTY = "orderDiffRecvQty";

		public static final String ELEMENT_ORDER_HEAD = "orderHead";
		public static final String ELEMENT_ORDER_DETAIL = "orderDetail";
		public static final String ELEMENT_ORDER_DIFFDETAIL="orderDiffDetail";
		public static final String ELEMENT_2D_TABLE="TwoDTab";
	}

	public static interface objectXML {
		public static final String CURRENCYTYPE = "crrncytype";
		public static final String TAXRATE = "txrt";
		public static final String CONTAINTAX = "cntntx";
		public static final String REASONCODE = "reason";
		public static final String ITEMBACK = "itemBack";
	}
}
