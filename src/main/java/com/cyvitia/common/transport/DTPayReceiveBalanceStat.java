/*
 * Holds one row of balance statistics as a vector of Serializable slots addressed by the index
 * constants: a company name in slot 0 and five Amount values in slots 1 to 5.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Amount;

import java.io.Serializable;

//余额统计行结果
public class DTPayReceiveBalanceStat extends SBTVector<Serializable> {

    private static final long serialVersionUID = 20090106L;

    public DTPayReceiveBalanceStat() {
        super();
    }

    /**
     * The slot order differs from the logical order: the balance sits at index 1, ahead of the
     * begin, increase, finished and end amounts.
     */
    public static final int COMPANY = 0;
    public static final int BALANCEAMOUNT = 1;
    public static final int BEGINAMOUNT = 2;
    public static final int THISINCREASEAMOUNT = 3;
    public static final int THISFINISHEDAMOUNT = 4;
    public static final int ENDAMOUNT = 5;

    /**
     * Each getter casts its slot, so a slot holding a value of another type throws
     * ClassCastException.
     */
    public String getCompany() {
        return (String) get(COMPANY);
    }

    public void setCompany(String company) {
        setElementAt(company, COMPANY);
    }

    public Amount getBeginAmount() {
        return (Amount) get(BEGINAMOUNT);
    }

    /**
     * Each amount setter wraps its float in a new Amount before storing it, which matches the cast
     * used by the getters.
     */
    public void setBeginAmount(float amount) {
        setElementAt(new Amount(amount), BEGINAMOUNT);
    }

    public Amount getThisIncreaseAmount() {
        return (Amount) get(THISINCREASEAMOUNT);
    }

    public void setThisIncreaseAmount(float amount) {
        setElementAt(new Amount(amount), THISINCREASEAMOUNT);
    }

    public Amount getThisFinishedAmount() {
        return (Amount) get(THISFINISHEDAMOUNT);
    }

    public void setThisFinishedAmount(float amount) {
        setElementAt(new Amount(amount), THISFINISHEDAMOUNT);
    }

    public Amount getBalanceAmount() {
        return (Amount) get(BALANCEAMOUNT);
    }

    public void setBalanceAmount(float amount) {
        setElementAt(new Amount(amount), BALANCEAMOUNT);
    }

    public Amount getEndAmount() {
        return (Amount) get(ENDAMOUNT);
    }

    public void setEndAmount(float amount) {
        setElementAt(new Amount(amount), ENDAMOUNT);
    }
}
