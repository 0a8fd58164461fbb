package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.CodeStringFactory;

import java.util.Comparator;

//按codestring的名字比较ID的排序
public class CodeStringIDComparator implements Comparator<Long> {

	private final int code_type;

	public CodeStringIDComparator(int code_type_) {
		code_type = code_type_;
	}

	@Override
	public int compare(Long id1, Long id2) {
		CodeString cs1 = CodeStringFactory.getCodeString(SBTCtapi.getTenant_id(), code_type, id1);
		CodeString cs2 = CodeStringFactory.getCodeString(SBTCtapi.getTenant_id(), code_type, id2);

		String codestring1 = String.valueOf(cs1);
		String codestirng2 = String.valueOf(cs2);

		// String.valueOf turns a null CodeString into "null", so an unresolved id and "-" both
		// sort after real names. If both are blank, they compare as equal.
		if (codestirng2 == null || codestirng2.equals("null") || codestirng2.equals("-")) {
			return (codestring1 == null || codestring1.equals("null") || codestring1.equals("-")) ? 0 : 1;
		} else if (codestring1 == null || codestring1.equals("null") || codestring1.equals("-")) {
			return -1;
		}

		return codestring1.compareTo(codestirng2);
	}
}
