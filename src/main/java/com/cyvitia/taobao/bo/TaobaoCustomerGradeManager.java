/*
 * Answers feature limits from a customer grade that getTaobaoCustomerGrade fixes at 4. As a
 * result, non-Taobao and multiple stores are allowed, the employee cap is 100, and isFree returns
 * false.
 */
package com.cyvitia.taobao.bo;

public class TaobaoCustomerGradeManager {
	private static int grade = -1;

	public static boolean allowNoneTaobaoStore(){
		if(getTaobaoCustomerGrade() >= 3){
			return true;
		} else{
			return false;
		}
	}

	public static boolean allowMultipleTaobaoStore(){
		if(getTaobaoCustomerGrade() >= 2){
			return true;
		} else{
			return false;
		}
	}
	
	public static int getMaxNumberOfEmployee(){
		if(getTaobaoCustomerGrade() >= 1){
			return 100;
		} else{
			return 1;
		}
	}

	public static boolean isFree(){
		return (getTaobaoCustomerGrade() <= 0);
	}	
	public static int getTaobaoCustomerGrade(){
		return 4;
	}
}
