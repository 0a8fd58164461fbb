/*
 * Size-group selection window, built on the generic member selection window. It hands the base
 * class one SizeSelecter as its editing container.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.utils.MemberSelectWindow;

/**
 * 特别为尺码组（动态组）设计的选择器：动态工艺代码的模板
 */
public class SelectDimensionWindow extends MemberSelectWindow<Long, Number> {

    /**
     * A shared instance built when the class loads; the public constructor still allows others.
     */
    public static final SelectDimensionWindow INSTANCE = new SelectDimensionWindow();

    private final SizeSelecter sizeSelecter = new SizeSelecter();

	private static final long serialVersionUID = 20080927L;

    @Override
    protected SizeSelecter makeMembersEditingContainer() {
        return sizeSelecter;
    }

    public SelectDimensionWindow() {
        init();
    } // end of constructor()


    private void init() {
    }

} // end of class
