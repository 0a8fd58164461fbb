/*
 * Holds one time-slot label with its hit count, and merges the counts of equal slots. Two
 * instances are equal when their labels match, and aggregate relies on that to find a slot in the
 * group list. compareTo orders slots by the hour and minute at the start of the label.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.Aggregatable;
import com.cyvitia.common.transport.NumberValueData;

import java.io.Serializable;
import java.util.ArrayList;

public class HitTimeStat implements Serializable,
	Aggregatable<HitTimeStat>, Comparable<HitTimeStat>, NumberValueData
{

    private final String hit_time;
    private int hit_count;
    private static final long serialVersionUID = 20081024L;
    /**
     * Created lazily by getGroup, with this object as its first entry.
     */
    private ArrayList<HitTimeStat> sizesGroup;

    public HitTimeStat(String hit_time)
    {
	this.hit_time = hit_time;
    }

    public void setHit_count(int hit_count)
    {
	this.hit_count = hit_count;
    }

    public int getHit_count()
    {
	return hit_count;
    }

    public String getHit_time()
    {
	return hit_time;
    }

    @Override
    public HitTimeStat clone()
    {
	// The copy carries the label and the count but not the group list.
	HitTimeStat rtn = new HitTimeStat(hit_time);
	rtn.hit_count = hit_count;
	return rtn;
    }

    @Override
    public void aggregate(HitTimeStat o)
    {
	ArrayList<HitTimeStat> group_ = getGroup();
	if (o != null) {
	    // The lookup uses equals, and a null argument is ignored. A slot with this object's label
	    // matches index 0 and adds into this count: 8:00-9:00 with 3, aggregated with 8:00-9:00
	    // with 2, gives 5. A slot 9:00-10:00 is appended as that same object, not as a copy.
	    int index_ = group_.indexOf(o);
	    if (index_ < 0) {
		group_.add(o);
	    } else {
		HitTimeStat theSize_ = group_.get(index_);
		theSize_.hit_count += o.hit_count;
	    }
	}
    }

    @Override
    public float floatValue()
    {
	return hit_count;
    }

    @Override
    public int intValue()
    {
	return hit_count;
    }

    @Override
    public void setValue(Object value_)
    {
	hit_count = GF.parseInt(value_);
    }

    @Override
    public void setValue(float value_)
    {
	// Truncates toward zero, so 2.9 becomes 2.
	hit_count = (int) value_;
    }

    @Override
    public void setValue(int value_)
    {
	hit_count = value_;
    }

    @Override
    public Object getValue()
    {
	return hit_count;
    }

    public ArrayList<HitTimeStat> getGroup()
    {
	if (sizesGroup == null) {
	    sizesGroup = new ArrayList<HitTimeStat>();
	    sizesGroup.add(this);
	}
	return sizesGroup;
    }

    @Override
    public String toString()
    {
	return hit_time;
    }

    @Override
    public boolean equals(Object o)
    {
	if (o instanceof HitTimeStat)
	    return hit_time.equals(((HitTimeStat) o).hit_time);
	return false;
    }

    @Override
    public int hashCode()
    {
	if (hit_time == null)
	    return 0;
	return hit_time.hashCode();
    }

    @Override
    public int compareTo(HitTimeStat o)
    {
	// Expects labels like 9:30-10:00. Only the text before the first dash is read, split on
	// colons. Comparing 9:30 with 10:00 gives 9 - 10 = -1. Minutes are read only when the hours
	// tie, and then a start without a colon goes out of range.
	String[] thisBegin = hit_time.split("-");
	String[] oBigin = o.hit_time.split("-");

	String[] thisS = thisBegin[0].split(":");
	String[] oS = oBigin[0].split(":");

	int thisHour = GF.parseInt(thisS[0]);
	int oHour = GF.parseInt(oS[0]);

	if (thisHour == oHour) {
	    int thisMin = GF.parseInt(thisS[1]);
	    int oMin = GF.parseInt(oS[1]);
	    return thisMin - oMin;
	}
	return thisHour - oHour;
    }

    @Override
    public HitTimeStat times(NumberValueData otherValue_)
    {
	Exception e = new Exception("这个方法尚未实现");
	GF.logMesg(e);
	return null;
    }

    @Override
    public HitTimeStat add(NumberValueData otherValue_)
    {
	Exception e = new Exception("这个方法尚未实现");
	GF.logMesg(e);
	return null;
    }

}
