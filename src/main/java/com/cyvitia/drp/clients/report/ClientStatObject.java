/*
 * Turns each DTRetailStatResult into a report row. The base class fills the common cells first,
 * then populateNewRow turns the retail type and payment codes into display names and writes the
 * retail cells by column title. Retail types come from the SBTCode fashion code map. Payment names
 * come from a map loaded once from SelectConfig and kept in a field. getAmount and
 * createNewStatMethods supply the amount and the method set the base class uses for this report.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.common.transport.DTRetailStatResult;
import com.cyvitia.common.transport.DTStatResult;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.util.HashMap;

public class ClientStatObject extends StatObject{
  /**
   * Holds payment-way names, not retail types; stays null until getRetailTypeMap first fills it.
   */
  private HashMap<String, String> retailTypeMap = null;
  private static final long serialVersionUID = 20100213L;
  public ClientStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_){
    super(tableColumnIdentifiers_);
  }
  
  protected void populateNewRow(DTStatResult theDTStatResult,
      SBTVector rowVector_){
    super.populateNewRow(theDTStatResult, rowVector_);
    // The cast assumes every result passed in is a DTRetailStatResult; any other subtype throws
    // ClassCastException.
    DTRetailStatResult statResult = (DTRetailStatResult)theDTStatResult;
    //零售类型
    String retailType = statResult.getRetailType();
    // A blank retail type leaves the RETAIL_TYPE cell unset. "default" becomes 默认, and any other
    // value is parsed as an integer id and looked up in code map 124. The local variable holding
    // that map hides the field of the same name.
    if(!GF.isBlank(retailType)){
      if("default".equals(retailType))
        retailType="默认";
      else{
        int reail_type_id = GF.parseInt(retailType);
        SBTCode.CodeMap retailTypeMap = SBTCode.getTheInstance().getFashionCodeMap(124);
        SBTCodeBeanKey theKey = (SBTCodeBeanKey)retailTypeMap.getValue(Long.valueOf(reail_type_id));
        // An id with no entry is logged to stderr and shown as 未定义(id), so id 7 is displayed as
        // 未定义(7).
        if(theKey==null){
          System.err.println("In ClientStatObject$populateNewRow(),零售类型"+reail_type_id+"没有对应的名称");
          retailType = "未定义("+reail_type_id+")";
        }
        else{
          retailType = theKey.getDyData().getFullName();
        }
      }
      
      setElementValueAt(rowVector_,retailType,
          ClientStatTableColumnIdentifiers.RETAIL_TYPE);
    }
    String payway = statResult.getPayway();
    if(!GF.isBlank(payway)){
      // The code is replaced by its name from the cached payment map. HashMap.get returns null for
      // an unknown code, and that null is what gets written.
      payway = getRetailTypeMap().get(payway);
      setElementValueAt(rowVector_,
          payway,
          ClientStatTableColumnIdentifiers.PAY_WAY);      
    }
    
    setElementValueAt(rowVector_,
        statResult.getLeadman(),
        ClientStatTableColumnIdentifiers.LEADMAN);
    setElementValueAt(rowVector_,
        statResult.getRetailTime(),
        ClientStatTableColumnIdentifiers.RETAIL_TIME);
    setElementValueAt(rowVector_,
        statResult.getCard_name(),
        ClientStatTableColumnIdentifiers.MEMBERNAME);
    setElementValueAt(rowVector_,
        statResult.getCard_no(),
        ClientStatTableColumnIdentifiers.MEMBERCARDNO);
    // These cells are addressed by the same literal titles that
    // ClientStatTableColumnIdentifiers.addDefaultColumnTitles registers.
    setElementValueAt(rowVector_,
        statResult.getDiscountRate(),
        "折扣率");
    setElementValueAt(rowVector_,
        statResult.getLastCost(),
        "最后成本");
    setElementValueAt(rowVector_,
        statResult.getLastCostTotal(),
        "最后成本金额");
    setElementValueAt(rowVector_,
        statResult.getSaveAmount(),
        "优惠金额");   
  }
  protected Object readResolve() {
    return super.readResolve();
  }
  public HashMap<String, String> getRetailTypeMap(){
    // Loaded on the first call only; later calls reuse the same map instance.
    if(retailTypeMap == null){
      retailTypeMap = SelectConfig.getRetailPaymentMap();
    }
    return retailTypeMap;
  }
  @Override
  public Amount getAmount(DTStatResult theDTStatResult) {
    // The report amount is the result's Titem total amount.
    return theDTStatResult.getTitemTotalAmount();
  }
  @Override
  protected StatMethods createNewStatMethods() {
    return new ClientStatMethods(tableColumnIdentifiers.getCompanyColumnName());
  }
}
