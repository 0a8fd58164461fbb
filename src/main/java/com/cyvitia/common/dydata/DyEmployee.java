/*
 * An employee user whose details live in a DTEmployeeInfo held in employeeDom rather than in the
 * generic property map. The employee getters and setters go straight to that object, which is
 * created empty on first access. After a save, updateByReturnObject replaces it with the employee
 * info from the server reply, and updateRowInfo copies the alias, name and phone into row
 * properties. Insert, update and delete requests carry the login company id or this employee's
 * key.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTEmployeeInfo;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTUserMesg;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.DyEmployeeColumnIdentifier;

import java.io.Serializable;

public class DyEmployee extends DyUsers
{
	
	/**
	 * Holds the instance last made by getNewDyEmployee. It is null until the first call and is
	 * overwritten by each later call.
	 */
	private static DyEmployee lastNewEmployee;
	private DTEmployeeInfo employeeDom;
	protected DyEmployee(DyUsersKey key_)
	{
		super(key_);
		
		setNeedAlias(true);
		setNeedPwd(true);
	}
	protected String getDefaultUserType()
	{
		return "I";
	}
	protected Object readResolve()
	{
		return super.readResolve();
	}
	public DyDataColumnIdentifier getDyDataInfoColumnNames()
	{
		return DyEmployeeColumnIdentifier.INSTANCE;
	}
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row)
	{
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames()
				.size() + 1];
		
		setObjectToArray(rtn, "KEY_COLUMN_NAME", row.get(0));
		setObjectToArray(rtn, "员工名称", row.get(1));
		setObjectToArray(rtn, "登录帐号", row.get(2));
		setObjectToArray(rtn, "固定电话", row.get(3));
		setObjectToArray(rtn, "修改时间", row.get(4));
		return rtn;
	}
	protected void initDefaultValues()
	{
		// Sets only the user type and does not call super.initDefaultValues.
		setUserType(getDefaultUserType());
	}
	public void updateRowInfo()
	{
		super.updateRowInfo();
		// 将员工信息同步到行数据
		this.setPropertyValue("登录帐号", getEmpAlias());
		
		this.setPropertyValue("员工名称", getName());
		this.setPropertyValue("固定电话", getEmpTel());
	}
	public static DyEmployee getNewDyEmployee()
	{
		lastNewEmployee=new DyEmployee(null);
		lastNewEmployee.setCompanyID(SBTCtapi.getLoginCompanyUserID());
		lastNewEmployee.setCompanyName(SBTCtapi.getLoginCompanyName());
		return lastNewEmployee;
	}
	protected DyEmployee getNewInstance(Key key)
	{
		DyEmployee rtn=new DyEmployee((DyUsersKey)key);
		return rtn;
	}
	public static DyEmployee getLastNewDyEmployee()
	{
		return lastNewEmployee;
	}
	public void setChanged()
	{
		setIsEdited();
	}
	private DTEmployeeInfo createEmployeeDom(DTUserMesg serverObject_)
	{
		// A null input yields a fresh empty info. Any other input must be a DTDistMesg, and its
		// employee info is returned as given.
		DTEmployeeInfo employeeInfo=null;
		if(serverObject_==null)
		{
			employeeInfo=new DTEmployeeInfo();
			return employeeInfo;
		}
			
		DTDistMesg rtnDom_=(DTDistMesg)serverObject_;
		if(rtnDom_!=null) 
			employeeInfo=rtnDom_.getEmployeeInfo();
		return employeeInfo;
	}
	private DTEmployeeInfo getPropDom()
	{
		return (DTEmployeeInfo)getProperty();
	}
	protected Serializable getProperty()
	{
		// Lazy creation means the employee accessors work on a new, unsaved employee.
		if(employeeDom==null)
			employeeDom=createEmployeeDom(null);
		return employeeDom;
	}
	@Override
	protected String getActionInsertStr() 
	{
		int company_id = SBTCtapi.getLoginCompanyUserID();
		return String.valueOf(18013) + "&mode=add" + "&companyID=" + company_id;
	}
	@Override
	protected String getActionUpdateStr() 
	{
		int company_id = SBTCtapi.getLoginCompanyUserID();
		return String.valueOf(18013) + "&mode=mod"+"&companyID="+company_id
				+"&employeeID="+getKey();
	}
	@Override
	protected String getDeleteString()
	{
		return "18013&mode=del&employeeID="+getKey();
	}
	protected void updateByReturnObject(boolean isInsert,DTObject dto){
		DTDistMesg rtnDom_=(DTDistMesg)dto;
		// The details are replaced only for a non-null reply. A null reply keeps the current ones.
		if(rtnDom_!=null) 
			employeeDom=createEmployeeDom(rtnDom_);
	}
	public boolean delete()
	{
		// The employee is removed from the cache whatever the reply status, and the result is true
		// only when the status is 0.
		CSTObject rtnObj_=SbtHttpComm.getQueryResult(getDeleteString());
		removeFromCache();
		return (rtnObj_.getStatus()==0);
	}
	public String getFull_name()
	{
		return getPropDom().getFull_name();		
	}
	public void setFull_name(String name)
	{
		getPropDom().setFull_name(name);
	}
	public String getTitle()
	{
		return getPropDom().getTitle();
	}
	public void setTitle(String title)
	{
		getPropDom().setTitle(title);
	}
	public String getEmpTel()
	{
		return getPropDom().getTel();
	}
	public void setEmpTel(String tel)
	{
		getPropDom().setTel(tel);
	}
	public String getEmpAlias()
	{
		return getPropDom().getLogin_alias();
	}
	public void setEmpAlias(String alias)
	{
		getPropDom().setLogin_alias(alias);
	}
	public String getEmpPwd()
	{
		return getPropDom().getLogin_pwd();
	}
	public void setEmpPwd(String pwd)
	{
		getPropDom().setLogin_pwd(pwd);
	}
	public String getEmpEmail()
	{
		return getPropDom().getEmail();
	}
	public void setEmpEmail(String email)
	{
		getPropDom().setEmail(email);
	}
	public String getEmpComment()
	{
		return getPropDom().getComment();
	}
	public void setEmpComment(String comment)
	{
		getPropDom().setComment(comment);
	}
	public int getEmpRole()
	{
		return getPropDom().getRole_id();
	}
	public void setEmpRole_id(int role_id)
	{
		getPropDom().setRole_id(role_id);
	}
	public String getEmpStatus()
	{
		return getPropDom().getStatus();
	}
	public void setEmpStatus(String status)
	{
		getPropDom().setStatus(status);
	}
	
	protected void parseEmployeeInfo(DTEmployeeInfo empE){
		super.parseEmployeeInfo(empE);
		
		// After the superclass parse, the login password goes into both pwd and pwd2 so the two
		// fields match.
		setPwd(empE.getLogin_pwd());
		setPwd2(getPwd());
	}
	/**
	 * A shared placeholder instance keyed with -1, created when the class loads.
	 */
	public static final DyEmployee DUMMY=new DyEmployee(new DyUsersKey(-1));
	private static final long serialVersionUID=20060805L;
	public interface InfoColumns extends DyEmployeeColumnIdentifier.InfoColumns
	{
	}	
}
