/*
 * Holds one cached record: a key, its content bytes, dates and string properties. The properties
 * are written as "name=value;" text by getPropsString and read back by setPropString.
 * resolveContent drops content longer than IN_MEM_THRESH bytes, so a record over 1024 bytes keeps
 * only its metadata.
 */
package com.pack.utils.cache;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DBCacheData  implements Serializable, Cloneable{
    protected static String DELIMITER=";";
    protected static int IN_MEM_THRESH=1024;
    // each property is a String
    protected Map props=null;
    //cache key
    protected String key=null;
    // content date created
    // content date of last modification
    protected Date dateCreated=null, dateModified=null;
    // content of the cache data
    protected byte[] content = null;
    protected int eProc = 0;

    public DBCacheData() {
        this.props=new HashMap();
    }

    public DBCacheData(String key, byte[] content) {
        this.props=new HashMap();
        this.key=key;
        this.content=content;
    }

    public void setProp(String name, String value){
        this.props.put(name, value);
    }

    public String getProp(String name) {
        return (String) this.props.get(name);
    }

    /**
     * HashMap order is not fixed, so the output order varies. For example, {a=1, b=2} gives
     * "a=1;b=2;" or "b=2;a=1;". A value that contains ";" or "=" will not be read back the same
     * way.
     */
    public String getPropsString(){
        Set keys = this.props.keySet();
        Iterator it = keys.iterator();
        StringBuffer buf = new StringBuffer();
        while (it.hasNext()) {
            String key = (String) it.next();
            buf.append(key);
            buf.append("=");
            buf.append((String) this.props.get(key));
            buf.append(DELIMITER);
        }

        return buf.toString();
    }

    /**
     * Splitting on ";" drops the trailing empty piece, so "a=1;b=2;" gives two entries. A piece
     * without exactly one "=", such as "flag" or "a=b=c", is reported and skipped. Names and
     * values are trimmed.
     */
    public void setPropString(String propStr){
        String[] strs = propStr.split(DELIMITER);
        for (int i=0; i<strs.length;i++){
            if (strs.length>0) {
                String[] str2 = strs[i].split("=");
                if (str2.length!=2) {
                    System.out.println("wrong data in the props ");
                }
                else{
                    this.props.put(str2[0].trim(), str2[1].trim());
                }
            }
        }
    }

    public void resolveContent() {
        if ( this.content.length > IN_MEM_THRESH ) this.content = null;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the props map and the content array.
     * Because the class is Cloneable, the catch does not run and null is not returned.
     */
    public Object clone( ) {
        Object o=null;
        try {
            o=super.clone();
        } catch (CloneNotSupportedException e) {
            System.err.println("clone not supported "+e.getMessage());
        }

        return o;
    }

    public byte[] getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    public void setContent(byte[] bs) {
        content = bs;
    }

    public void setKey(String string) {
        key = string;
    }

    public Date getDateApproved() {
        return dateApproved;
    }

    public void setDateApproved(Date date) {
        dateApproved = date;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateCreated(Date date) {
        dateCreated = date;
    }

    public void setDateModified(Date date) {
        dateModified = date;
    }

    // the date when this dbrecord been approved
    protected Date dateApproved=null;
}
