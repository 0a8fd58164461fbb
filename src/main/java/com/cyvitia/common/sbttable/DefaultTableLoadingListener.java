package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTSimpleControlContainer;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

/**
 * A default TableLoadingListener which just disable all control components in
 * the given container and change mouse cursor.
 *
 */
public class DefaultTableLoadingListener extends TableLoadingListener {

    private final SBTSimpleControlContainer container;
    /**
     * Remembers each control's enabled state from before loading so finish can restore it instead
     * of enabling everything.
     */
    private HashMap<JComponent, Boolean> original_component_status = new HashMap<JComponent, Boolean>();

    public DefaultTableLoadingListener(final SBTSimpleControlContainer container_) {
        this.container = container_;
    }

    @Override
    protected void processStartEvent(TableLoadingEvent e) {
        final List<JComponent> control_components_ = SBTUIManager.getControlComponents(this.container);
        JComponent c_;
        if (control_components_ != null) {
            for (int i = 0; i < control_components_.size(); i++) {
                c_ = control_components_.get(i);
                // If start fires twice before finish, the state saved by the first start is kept.
                if (!this.original_component_status.containsKey(c_)) {
                    this.original_component_status.put(c_, c_.isEnabled());
                }
                c_.setEnabled(false);
            }
        }
        container.setCursor(FunctionWindow.BUSY_CURSOR);
    }

    @Override
    protected void processFinishedEvent(TableLoadingEvent e) {
        final Set<JComponent> keySet_ = original_component_status.keySet();
        final Iterator<JComponent> ite_ = keySet_.iterator();
        while (ite_.hasNext()) {
            final JComponent c_ = ite_.next();
            Boolean status_ = original_component_status.get(c_);
            // A missing entry falls back to enabled.
            if (status_ == null) {
                status_ = new Boolean(true);
            }
            // Entries are cleared after restoring, so the next load saves fresh states.
            c_.setEnabled(status_);
        }
        original_component_status.clear();
        this.container.setCursor(FunctionWindow.DEFAULT_CURSOR);
    }
}
