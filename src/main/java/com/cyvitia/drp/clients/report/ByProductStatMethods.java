/*
 * Statistics methods for the by-product report; they pass the title up and return the inherited
 * default button list unchanged.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

public class ByProductStatMethods extends StatMethods
{
    private static final long serialVersionUID = 20100206L;

    public ByProductStatMethods(String distTitle_) {
        super(distTitle_);
    }

    protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
        ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();
        return dtsShowList;
    }

}
