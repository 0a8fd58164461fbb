/*
 * Shows the application's top menu bar as a static picture. A title panel and a blank row sit
 * above an image-backed panel holding one column of labels per JMenu. Each column lists the menu
 * title between two tab labels, followed by the text of each of its items. The labels only show
 * text. One shared mouse listener turns a hovered JTextField source red and back to white when the
 * pointer leaves.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTImagePanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTMenuBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

public class JXCAllMenuPanel extends SBTClientPanel
{

    private static final long serialVersionUID = 20090118L;

    /**
     * Resolved once, when the class loads, from the classpath through JXCMainNavigationPanel's
     * class.
     */
    private static URL allMenuBGUrl = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/allMenuBG.png");

    public JXCAllMenuPanel()
    {
        // Existing children are removed first, so layoutComponents builds the panel from empty.
        setInitComponentStatus( false);
        removeAll();
        layoutComponents();
    }

    private void layoutComponents()
    {
        setOpaque(false);
        GridBagLayout g_ = new GridBagLayout();
        GridBagConstraints c_ = new GridBagConstraints();
        setLayout(g_);

        g_.setConstraints(this, c_);
        // Only the last assignments take effect: weightx 0 and gridwidth REMAINDER, so the title
        // panel fills a whole row.
        c_.weightx = 1.0;
        c_.weightx = 0.0;
        c_.gridwidth = 1;
        c_.gridwidth = GridBagConstraints.REMAINDER;
        makeField(this, JXCMainNavigationPanel.getMainTitlePanel(getClass()), g_, c_);

        // BLANK BOX
        c_.gridwidth = GridBagConstraints.REMAINDER;
        // The same constraints carry over, so the blank label also gets its own full row with
        // weightx 0.
        makeField(this, new SBTLabel(), g_, c_);

        // 功能菜单栏
        c_.weightx = 1.0;
        c_.gridwidth = 1;
        c_.insets = new Insets(0, 40, 0, 0);
        c_.gridwidth = GridBagConstraints.REMAINDER;
        makeField(this, getAllMenuBGPanel(), g_, c_);
    }

    // 主菜单栏
    private SBTSimplePanel getAllMenuBGPanel()
    {
        ImageIcon allMenuBG = new ImageIcon(allMenuBGUrl);
        SBTImagePanel allMenuBGPanel = new SBTImagePanel(allMenuBG);
        // The preferred size is fixed at 950 by 356, and the menu columns are laid out along the x
        // axis.
        allMenuBGPanel.setPreferredSize(new Dimension(950, 356));
        allMenuBGPanel.setLayout(new BoxLayout(allMenuBGPanel, BoxLayout.X_AXIS));

        // Reads the live top menu bar of the top container and keeps only the entries that are
        // JMenu instances.
        SBTMenuBar theMenuBar = SBTUIManager.getTopContainer().getTopMenuBar();
        int menuCountInMenuBar = theMenuBar.getMenuCount();
        ArrayList<JMenu> realMenu = new ArrayList<JMenu>(menuCountInMenuBar);
        for (int i = 0; i < menuCountInMenuBar; i++)
        {
            Object theMenuObject = theMenuBar.getMenu(i);
            if (theMenuObject instanceof JMenu)
            {
                realMenu.add((JMenu) theMenuObject);
            }

        }

        // Glue before and after the columns centres them in the image panel.
        Component leftMarginGlue = Box.createHorizontalGlue();
        allMenuBGPanel.add(leftMarginGlue);

        int menuCount = realMenu.size();
        for (int i = 0; i < menuCount; i++)
        {
            JMenu theMenu = realMenu.get(i);
            // getItemCount also counts separators, but only JMenuItem components add text;
            // example: 3 items plus a separator give 3 padding/title labels plus 3 item labels, 6
            // in all.
            int memuItemCount = theMenu.getItemCount();

            ArrayList<String> theMenuTextVec = new ArrayList<String>();
            theMenuTextVec.add("\t\t");
            theMenuTextVec.add(theMenu.getText());
            theMenuTextVec.add("\t\t");

            for (int j = 0; j < memuItemCount; j++)
            {

                Object theItemObj = theMenu.getPopupMenu().getComponent(j);
                if (theItemObj instanceof JMenuItem)
                {
                    JMenuItem theItem = (JMenuItem) theItemObj;
                    theMenuTextVec.add(theItem.getText());
                }

            }
            SBTSimplePanel oneMenuPanel = getOneMenuPanel(theMenuTextVec);
            allMenuBGPanel.add(oneMenuPanel);
        }

        Component rightMarginGlue = Box.createHorizontalGlue();
        allMenuBGPanel.add(rightMarginGlue);

        return allMenuBGPanel;
    }

    // 主菜单栏 子菜单
    private SBTSimplePanel getOneMenuPanel(ArrayList<String> arrayTitles)
    {
        SBTSimplePanel oneMenuPenel = new SBTSimplePanel();
        // The height comes from getHeight, which is 0 for a panel that has not been laid out; only
        // the 90-pixel width is meaningful.
        oneMenuPenel.setPreferredSize(new Dimension(90, oneMenuPenel.getHeight()));
        oneMenuPenel.setOpaque(false);
        oneMenuPenel.setLayout(new FlowLayout());
        if (arrayTitles != null)
        {
            // Each title becomes a white, centred 85-by-15 label, and all labels share one mouse
            // listener.
            for (int i = 0; i < arrayTitles.size(); i++)
            {
                SBTLabel label = new SBTLabel(arrayTitles.get(i));
                label.setForeground(Color.WHITE);
                label.setSelectedTextColor(Color.GRAY);
                label.setPreferredSize(new Dimension(85, 15));
                label.setHorizontalAlignment(SBTLabel.CENTER);
                label.addMouseListener(getMyMouseListener());

                oneMenuPenel.add(label);
            }
        }
        else
        {
            // A null list still produces a column, holding one blank label.
            oneMenuPenel.add(new SBTLabel("    "));
        }
        return oneMenuPenel;
    }

    /**
     * Created on first use and shared by every label in every menu column.
     */
    private MyMouseListener myMouseListener;
    private MyMouseListener getMyMouseListener() {
        if (myMouseListener == null){
            myMouseListener = new MyMouseListener();
        }
        return myMouseListener;
    } 
    private class MyMouseListener extends MouseAdapter{
        public MyMouseListener(){}
        public void mouseEntered(MouseEvent e) {
            if (e.getSource() instanceof JTextField){
                ((JTextField)e.getSource()).setForeground(Color.RED);
            }
        }
        
        public void mouseExited(MouseEvent e) {
            if (e.getSource() instanceof JTextField){
                ((JTextField)e.getSource()).setForeground(Color.WHITE);
            }
        }
    }

    /**
     * GridBagLayout.setConstraints stores a copy of c_, so the caller can keep changing the same
     * constraints object for later fields.
     */
    private void makeField(Container theContainer_, JComponent theField_, GridBagLayout g_, GridBagConstraints c_)
    {
        g_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }

}
