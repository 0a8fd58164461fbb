/*
 * Colour selection window, built on the generic member selection window. It hands the base class
 * one ColorSelecter as its editing container.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.utils.MemberSelectWindow;

/**
 * 特别为颜色设计的选择器：动态工艺代码的模板
 */
public class SelectColorWindow extends MemberSelectWindow<Long, Number> {

    /**
     * A shared instance built when the class loads; callers can also create their own.
     */
    public static final SelectColorWindow INSTANCE = new SelectColorWindow();

    private final ColorSelecter colorSelecter = new ColorSelecter();

	private static final long serialVersionUID = 20081127L;

    @Override
    protected ColorSelecter makeMembersEditingContainer() {
        return colorSelecter;
    }

    public SelectColorWindow() {
        init();
    } // end of constructor()


    private void init() {
    }

} // end of class
