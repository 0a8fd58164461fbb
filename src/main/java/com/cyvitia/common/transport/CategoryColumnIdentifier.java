/*
 * Column set for category rows. The constructor runs init, which hides the time-created column. No
 * column is offered for user selection, and the name column serves as the user number title.
 */
package com.cyvitia.common.transport;

public class CategoryColumnIdentifier extends DyDataColumnIdentifier {

    private static final long serialVersionUID = 20100707L;

    protected CategoryColumnIdentifier() {
        super();
        init();
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * field initializers.
     */
    protected void init() {
        String[] invisibleColumns = { getTimeCreatedDisplayString() };
        setNotVisiableColumnIdentifiers(invisibleColumns);
        
    }
    
    @Override
    public boolean isUserSelectableColumn(String columnName_) {
        return false;
    }

    public interface InfoColumns extends DyDataColumnIdentifier.InfoColumns{
        public static final String NAME="名称";
        public static final String COMMENT="备注";
        public static final String SUBCATGORYID = "下层类目ID";
        public static final String CANDEL = "canDel";
        public static final String CHILD = "child";
    }
    
    
    @Override
    public String getUserNoTitle() {
        return InfoColumns.NAME;
    }

}
