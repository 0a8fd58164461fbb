/*
 * Each constant comes from passing consecutive numbers, 100000 to 100008, to secureID on one
 * shared generator built with 100000. Interface fields are initialized in textual order, so the
 * calls happen in that order and the generator exists before the first call.
 */
package com.cyvitia.common.client.utils;

public interface FuncGrpIdDef {
	public final static UniqSeqIDGenerator SBTFuncGrpIdGenerator = new UniqSeqIDGenerator(100000);
	public final static Integer allowStatHeadQuarters = SBTFuncGrpIdGenerator.secureID(100000);
	public final static Integer allowPrintNotSavedOrder = SBTFuncGrpIdGenerator.secureID(100001);
	public final static Integer allowPrintNotPostedOrder = SBTFuncGrpIdGenerator.secureID(100002);
	public final static Integer AttemperSendOrderTime = SBTFuncGrpIdGenerator.secureID(100003);
	public final static Integer AttemperReceiveOrderTime = SBTFuncGrpIdGenerator.secureID(100004);
	public final static Integer wholeSalesBookOrderTime = SBTFuncGrpIdGenerator.secureID(100005);
	public final static Integer wholeSalesSendOrderTime = SBTFuncGrpIdGenerator.secureID(100006);
	public final static Integer wholeSalesReturnReceiveOrderTime = SBTFuncGrpIdGenerator.secureID(100007);
	public final static Integer wholeSalesReturnSendOrderTime = SBTFuncGrpIdGenerator.secureID(100008);

}
