/*
 * Classifies XML documents returned from Taobao. validateTaobaoReturnedDoc turns a document into a
 * TBReturnStatusStructure: success when the root is not error_response, fatal when the document or
 * root is missing, warning for retryable codes and fatal for every other error.
 * needValidateAccount separately tells whether a code means the store account must be verified
 * again; it does not change the status.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 检查淘宝(经/accesstb代理)返回的XML文档是否为错误信息(error_response)。
 */
public class TaobaoReturnedDocErrorChecker {

	public static final String ERROR_RESPONSE = "error_response";

	/** 需要重新验证店铺帐号(会话无效、过期或未登录)的错误码 */
	private static final String[] VALIDATE_ACCOUNT_CODES = {"26", "27", "53",
		String.valueOf(TaobaoConstants.SipCode.SipCode1001),
		String.valueOf(TaobaoConstants.SipCode.SipCode1002),
		String.valueOf(TaobaoConstants.SipCode.SipCode1004)};

	/** 调用频率受限或服务暂时不可用，稍后重试即可的错误码 */
	private static final String[] RETRY_CODES = {"7", "520"};

	/**
	 * 淘宝返回文档的检查结果
	 */
	public static class TBReturnStatusStructure {
		/**
		 * Defaults to success, so a document whose root is not error_response is returned
		 * unchanged.
		 */
		public CSConstants.HttpCommReturnStatus status = CSConstants.HttpCommReturnStatus.VALIDATE_SUCCESS;
		public String err_code;
		public String err_msg;
		public String sub_code;
		public String sub_msg;

		@Override
		public String toString() {
			// Sub fields appear only when non-blank, e.g. code 7 with no sub code gives
			// "code:7|msg:..." with nothing after msg.
			StringBuilder sb = new StringBuilder();
			sb.append("code:").append(err_code);
			sb.append("|msg:").append(err_msg);
			if (!CSF.isBlank(sub_code)) {
				sb.append("|sub_code:").append(sub_code);
			}
			if (!CSF.isBlank(sub_msg)) {
				sb.append("|sub_msg:").append(sub_msg);
			}
			return sb.toString();
		}
	}

	public static boolean isErrorResponse(Document doc_) {
		return doc_ != null && doc_.getRootElement() != null
				&& ERROR_RESPONSE.equals(doc_.getRootElement().getName());
	}

	/**
	 * 空文档为严重错误；error_response中频率受限类的错误码为警告(可重试)，其余为严重错误。
	 */
	public static TBReturnStatusStructure validateTaobaoReturnedDoc(Document doc_) {
		TBReturnStatusStructure rtn_ = new TBReturnStatusStructure();
		if (doc_ == null || doc_.getRootElement() == null) {
			rtn_.status = CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR;
			rtn_.err_msg = "淘宝网没有返回数据";
			return rtn_;
		}
		Element root_ = doc_.getRootElement();
		if (!ERROR_RESPONSE.equals(root_.getName())) {
			return rtn_;
		}
		// JDOM's getChildTextTrim returns null when the child is absent, so any of these four
		// fields may be null.
		rtn_.err_code = root_.getChildTextTrim("code");
		rtn_.err_msg = root_.getChildTextTrim("msg");
		rtn_.sub_code = root_.getChildTextTrim("sub_code");
		rtn_.sub_msg = root_.getChildTextTrim("sub_msg");
		if (isRetryCode(rtn_.err_code, rtn_.sub_code)) {
			rtn_.status = CSConstants.HttpCommReturnStatus.VALIDATE_WARNING;
		} else {
			rtn_.status = CSConstants.HttpCommReturnStatus.VALIDATE_FETALERR;
		}
		return rtn_;
	}

	/**
	 * @return 该错误码表示店铺会话无效，需要到淘宝重新验证帐号
	 */
	public static boolean needValidateAccount(String code_) {
		if (CSF.isBlank(code_)) {
			return false;
		}
		String code = code_.trim();
		// The code is trimmed before comparison, so " 27 " matches while "270" does not.
		for (int i = 0; i < VALIDATE_ACCOUNT_CODES.length; i++) {
			if (VALIDATE_ACCOUNT_CODES[i].equals(code)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isRetryCode(String code_, String sub_code_) {
		if (code_ != null) {
			for (int i = 0; i < RETRY_CODES.length; i++) {
				// Exact match after trimming: "520" is retryable, "5200" is not.
				if (RETRY_CODES[i].equals(code_.trim())) {
					return true;
				}
			}
		}
		// Reached when the code is null or not listed; a sub_code that merely contains either
		// fragment also counts as retryable.
		return sub_code_ != null && (sub_code_.indexOf("service-unavailable") >= 0
				|| sub_code_.indexOf("remote-service-timeout") >= 0);
	}
}
