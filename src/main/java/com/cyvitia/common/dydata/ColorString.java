/*
 * CodeString subtype for code type 102. Instances normally come from CodeStringFactory, which
 * builds one through the (tenant, id) constructor and caches it; valueOf reads that cache and
 * casts. Also defines a default color with id 2, a subtotal entry and a null-object subclass.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.ColorComparator;
import com.cyvitia.common.client.utils.GF;

import java.util.Collections;
import java.util.List;

public class ColorString
        extends CodeString {

    /**
     * Type -101 and id -101 with a fixed name, so it is not of type 102 and its getName never asks
     * the source.
     */
    static public final ColorString SUBTOTAL_STRING = new ColorString(-1, -101, -101L, "合计");

    private ColorString(int tenant_id, int type, long codeid, String name_) {
    	super(tenant_id, type, codeid, name_);
    }

    public ColorString(int tenant_id,
                       long color_id_,
                       String name_) {
    	super(tenant_id,102, color_id_, name_ );
    }
    public ColorString(int tenant_id,long color_id_) {
    	this(tenant_id,102, color_id_);
    }

    /**
     * CodeString.clone looks up this (int, int, long) constructor by reflection.
     */
    public ColorString(int tenant_id,int type, long codeid){
    	super(tenant_id,type, codeid);
    }

    static public ColorString valueOf(int tenant_id,long color_id) {
        ColorString rt = (ColorString) CodeStringFactory.getCodeString(
        		tenant_id,
                102, color_id);
        return rt;
    }

    // static public methods go here
    /**
     * Sort ColorString objects with ColorComparator
     * @param arrayToSort List
     */
    public static void sortColorStringArray(List<?> arrayToSort) {
        Collections.sort(arrayToSort, new ColorComparator());
    }

    /**
     * DEFAULT_COLOR_STRING was built through the (tenant, id) constructor, so this returns 102.
     */
    public static int getType4Color() {
        return DEFAULT_COLOR_STRING.getType();
    }

    public static final String DEFAULT_COLOR_ID = "002";
    public static final String DEFAULT_COLOR_NAME = "统色";
    public static final int DEFAULT_COLOR_ID_INT = Integer.parseInt(DEFAULT_COLOR_ID);
    public static final ColorString DEFAULT_COLOR_STRING = new ColorString(-1, DEFAULT_COLOR_ID_INT);

    private static final long serialVersionUID = 20070307L;

    static public class ColorStringNull
            extends ColorString {

        static public final ColorStringNull TheInstance = new ColorStringNull();
        private static final long serialVersionUID = 201310171L;

        /**
         * Resolves to the (tenant, id, name) constructor, giving type 102, id 2 and the text as
         * name, so it equals any code string with id 2.
         */
        public ColorStringNull(String display_) {
            super(-1, DEFAULT_COLOR_ID_INT, display_);
        }

        private ColorStringNull() {
            this("数量");
        }

        public String toString() {
            return getName();
        }

        /**
         * Any blank name matches, instead of comparing names.
         */
        public boolean isSameTo(String name_) {
        	boolean rtn_ = GF.isBlank(name_);
        	return rtn_;
        }
    }

}
