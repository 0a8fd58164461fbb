/*
 * Displays a message in an editor pane inside a dialog framed by image strips, with an optional
 * pointer image toward an anchor that is a screen point, a component or a table cell. A caller
 * sets the message and anchor, then calls prepare, which fills the text, rebuilds the grid-bag
 * layout through adjustToContents and initAlveoliPopup, sizes the frame strips and packs.
 * setVisible(true) then positions the dialog by pointer type and, when auto-close is on, hides it
 * after show_interval milliseconds using a background worker. Each anchor setter clears the other
 * two anchor kinds; initPoint resolves the active one into anchor_point, which
 * getInstanceByComponentPosition maps to a pointer type kept in statustype. Links with a URL open
 * a web page, while links without one arm a flag that a later mouse press on the editor pane turns
 * into a HyperlinkSolve call.
 */
package com.cyvitia.common.component;

import com.cyvitia.HelpGuide.ScreenGuide;
import com.cyvitia.HelpGuide.ScreenStepHelper;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SwingObject;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.MouseInputAdapter;

/**
 * 气泡图，弹出显示图，带超链接
 */
public abstract class AlveoliPopup extends JDialog implements SwingObject,
        HyperlinkListener,ActivateListener {

    /**
     * Builds the editor pane, close button and listeners immediately; the visible layout is built
     * only later, by prepare.
     */
    protected AlveoliPopup(final Frame frame_) {
        super(frame_);
        initComponent();
    }

    /**
     * Listeners added here are notified in addition to the popup itself, which initComponent
     * registers first.
     */
    public void addHyperLinkListener(final HyperlinkListener listener) {
        editorPane.addHyperlinkListener(listener);
    }

    public void removeHyperLinkListener(final HyperlinkListener listener) {
        editorPane.removeHyperlinkListener(listener);
    }

    
    /**
     * 重新确定气泡位置
     * 重置气泡位置
     * @param targetComponent
     */
    protected void resetLocation(Component targetComponent) {
        // initPoint refreshes anchor_point from the anchored component or table cell, so
        // positioning uses the current screen location; its return value is not needed because the
        // field is updated as a side effect.
        initPoint();
        int targetComponentWidth = 0;
        if (targetComponent != null) {
            targetComponentWidth = targetComponent.getWidth();
        }      
        int width = getWidth();
        int height = getHeight();
        // With an anchor, the dialog is placed relative to it, shifted right by half the target
        // width. Example for R_DOWN: anchor (500,300), target width 80, dialog 320x150 gives x =
        // 500-320+40 = 220 and y = 300-150 = 150.
        if (anchor_point != null) {
            // R_U has the same value as PopupType_L_UP (both 3), so this branch handles the
            // pointer-at-top-left type: the dialog hangs below the anchor and to its right.
            if (this.statustype == R_U) {
                position_x = anchor_point.x + targetComponentWidth/2;
                position_y = anchor_point.y;
            } else if (this.statustype == PopupType_R_UP) {
                position_x = anchor_point.x - width + targetComponentWidth/2; 
                position_y = anchor_point.y;

            } else if(this.statustype == PopupType_L_DOWN) {
                position_x = anchor_point.x + targetComponentWidth/2;
                position_y = anchor_point.y - height;
            } else {
                position_x = anchor_point.x - width + targetComponentWidth/2;
                position_y = anchor_point.y - height;
            }
            super.setLocation(position_x,position_y);
        } else {
            // Without an anchor, a coordinate below 1 (the -1 set by setToDefaultLocation) centres
            // the dialog using its preferred size: screen width 1920 and preferred width 400 give
            // x = 760. A position set earlier by setLocation or by dragging is kept.
            if (position_x < 1) {
                position_x = (int)((Toolkit.getDefaultToolkit().getScreenSize().getWidth() - getPreferredSize() .getWidth()) / 2);
            }
            if (position_y < 1) {
                position_y = (int)((Toolkit.getDefaultToolkit() .getScreenSize().getHeight() - getPreferredSize().getHeight()) / 2);
            }
            super.setLocation( position_x, position_y);
        }
    }
    
    /**
     * 根据状态类型，编辑和绘制图形
     */
    private void doLucency() {
        // Traces the bubble outline from the preferred size. For type 3 at 300x120, the body
        // starts 21 pixels down and the arrow runs from (10,21) up to (10,0) and across to (21,0);
        // the other corners are rounded by addPointGroup.
        Polygon polygon = new Polygon();
        int wid = (int)this.getPreferredSize().getWidth();
        int hei = (int)this.getPreferredSize().getHeight();
        // corner_h matches the 21-pixel pointer images; corner_w is the width of the arrowhead
        // base.
        int corner_h = 21, corner_w = 11;
        switch(this.statustype) {
            case 3:             // PopupType_L_UP
                addPointGroup(polygon, L_D,0,corner_h);
                addArrowheadPoint(polygon, L_U,10,0,corner_w,corner_h);
                addPointGroup(polygon, R_D,wid,corner_h);
                addPointGroup(polygon, R_U,wid,hei);
                addPointGroup(polygon, L_U,0,hei);
                break;
            case 4:             // PopupType_L_DOWN 
                addPointGroup(polygon, L_D,0,0);
                addPointGroup(polygon, R_D,wid,0);
                addPointGroup(polygon, R_U,wid,hei-corner_h);
                addArrowheadPoint(polygon, L_D,10,hei,corner_w,corner_h);
                addPointGroup(polygon, L_U,0,hei-corner_h);
                break;
            case 5:        // PopupType_R_UP   
                addPointGroup(polygon, L_D,0,corner_h);
                addArrowheadPoint(polygon, R_U,wid-10,0,corner_w,corner_h);
                addPointGroup(polygon, R_D,wid,corner_h);
                addPointGroup(polygon, R_U,wid,hei);
                addPointGroup(polygon, L_U,0,hei);
                break;
            case 6:         // PopupType_R_DOWN 
                addPointGroup(polygon, L_D,0,0);
                addPointGroup(polygon, R_D,wid,0);
                addPointGroup(polygon, R_U,wid,hei - 21);
                addArrowheadPoint(polygon, R_D,wid-10,hei,corner_w,corner_h);
                addPointGroup(polygon, L_U,0,hei -21);
                break;
            // Without a pointer type (statustype -1 when there is no anchor), the outline is a
            // plain rectangle.
            default:
                polygon.addPoint(0, 0);
                polygon.addPoint(wid, 0);
                polygon.addPoint(wid, hei);
                polygon.addPoint(0, hei);
                break;
        }
    }

    /**
     * 在状态类型标识类型的箭头处增加绘图点
     * @param polygon，图形绘图点集合
     * @param type，状态标识码
     * @param x，图形在插入点的横坐标
     * @param y，图形在加入点的纵坐标
     * @param w,箭头图形的宽
     * @param h，箭头图形的高
     */
    public static void addArrowheadPoint(Polygon polygon,int type, int x,int y,int w,int h ) {
        // Appends three points whose tip is at (x,y). For L_U and R_U the base lies h below the
        // tip; for L_D and R_D it lies h above. Example L_U with (10,0,11,21) gives (10,21),
        // (10,0), (21,0). Any other code adds nothing.
        switch(type) {
        case L_U:
            polygon.addPoint(x,y+h);
            polygon.addPoint(x,y);
            polygon.addPoint(x+w,y);            
            break;
        case L_D:
            polygon.addPoint(x+w,y-h);
            polygon.addPoint(x,y);
            polygon.addPoint(x,y-h);                
            break;
        case R_U:
            polygon.addPoint(x-w,y+h);
            polygon.addPoint(x,y);
            polygon.addPoint(x,y+h);
            break;
        case R_D:
            polygon.addPoint(x,y-h);
            polygon.addPoint(x,y);
            polygon.addPoint(x-w,y-h);            
        default:
            break;
        }
    }
    
    /**
     * 在标识类型处增加绘图点，以绘制图形
     * @param polygon，图形绘图点集合
     * @param type，状态标识
     * @param x，插入横坐标
     * @param y，插入纵坐标
     */
    public static void addPointGroup(Polygon polygon,int type, int x,int y) {
        // Appends five points forming a small rounded corner within 4 pixels horizontally and 5
        // vertically of (x,y); the corner code picks the direction. Example R_U at (300,120) gives
        // (300,115), (299,117), (298,119), (297,119), (296,120). Other codes add nothing.
        switch(type) {
        case L_U:
            polygon.addPoint(x+4,y);
            polygon.addPoint(x+3,y-3);                
            polygon.addPoint(x+2,y-1);
            polygon.addPoint(x+1,y-1);
            polygon.addPoint(x+0,y-5);
            break;
        case L_D:
            polygon.addPoint(x+0,y+5);
            polygon.addPoint(x+1,y+3);                
            polygon.addPoint(x+2,y+1);
            polygon.addPoint(x+3,y+1);
            polygon.addPoint(x+4,y+0);
            break;
        case R_U:
            polygon.addPoint(x,y-5);
            polygon.addPoint(x-1,y-3);                
            polygon.addPoint(x-2,y-1);
            polygon.addPoint(x-3,y-1);
            polygon.addPoint(x-4,y);                
            break;
        case R_D:
            polygon.addPoint(x-4,y+0);
            polygon.addPoint(x-3,y+1);                
            polygon.addPoint(x-2,y+1);
            polygon.addPoint(x-1,y+3);
            polygon.addPoint(x,y+5);
        default:
            break;
        }
    }
    
    /**
     * @return the msgFontFace
     */
    public String getMsgFontFace() {
        // Lazily defaults to the name of the look-and-feel's Label.font, so the value follows the
        // installed UI defaults until it is set explicitly.
        if (this.msgFontFace == null) {
            this.msgFontFace = ((Font) UIManager.get("Label.font")).getFontName();
        }
        return msgFontFace;
    }

    /**
     * @param msgFontFace the msgFontFace to set
     */
    public void setMsgFontFace(String msgFontFace) {
        this.msgFontFace = msgFontFace;
    }

    /**
     * @return the msgFontSize
     */
    public String getMsgFontSize() {
        return msgFontSize;
    }

    /**
     * @param msgFontSize the msgFontSize to set
     */
    public void setMsgFontSize(String msgFontSize) {
        this.msgFontSize = msgFontSize;
    }

    /**
     * @return the msgFontColor
     */
    public String getMsgFontColor() {
        return msgFontColor;
    }

    /**
     * @param msgFontColor the msgFontColor to set
     */
    public void setMsgFontColor(String msgFontColor) {
        this.msgFontColor = msgFontColor;
    }

    /**
     * Factory hook used by the editor pane's mouse listener. It receives the stored link
     * description, the press location on screen, and the popup as both the component and the
     * activation listener.
     */
    protected HyperlinkSolve makeNewHyperlinkSolve(String message, Point anochor_point, Component com, ActivateListener listener) {
        return new HyperlinkSolve(message,anochor_point,com,listener);
    }
    
    
    private AsynMouseEventListener getHyperLinkListener() {
        // Built once; the same listener instance is returned on every later call.
        if (asynMouseEventListener == null) {
            asynMouseEventListener = new AsynMouseEventListener() {
                @Override
                public void mousePressedNormal(MouseEvent e) {
                    // click is set by activateHyperlink for a link without a URL. A press consumes
                    // it once and clears it, so later presses do nothing until another such link
                    // is activated.
                    if (click) {
                        HyperlinkSolve hy = makeNewHyperlinkSolve(description, e .getLocationOnScreen(), AlveoliPopup.this, AlveoliPopup.this);
                        hy.responseHyperlinkDesc();
                        click = false;
                    }
                }
            };
        }
        return asynMouseEventListener;
    }

    /**
     * 初始化所需要的组件
     */ 
    private void initComponent() {
        // Defaults: auto-close after 1850 ms, and a -1 position, which resetLocation treats as
        // "centre on screen".
        this.show_interval = DEFAULT_INTERVAL;
        this.isAutoClose = true;
        setToDefaultLocation();
        editorPane = new SBTHtmlEditorPane();
        editorPane.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT2);
        editorPane.setBackground(color_bak);
        AsynMouseEventListener mouseListner_ = getHyperLinkListener();
        if (mouseListner_ != null) {
            editorPane.addMouseListener(mouseListner_);
        }
        // The popup registers itself, so its hyperlinkUpdate sees every link event on the editor
        // pane.
        addHyperLinkListener(this);    
        closeBtn = new ImageButton();
        closeBtn.setFocusGainedImage(CLOSEURL);
        closeBtn.setFocusChangeable(false);
        addCloseBtnActionListener();
        // These absolute bounds only take effect because getClosePanel gives the button's holder a
        // null layout when hasCloseButton returns true.
        closeBtn.setBounds(2, 2, 13, 13);
        // The same handler receives press, drag and release events, so the press point it stores
        // is shared across all three.
        this.addMouseListener(mouseHandler);
        this.addMouseMotionListener(mouseHandler);
        // This runs during construction, so a subclass override executes before that subclass's
        // field initializers.
        if (isDefaultToHtml()) {
            editorPane.setContentType("text/html");
        }
        getContentPane().setBackground(color);
    }

    protected SBTClientPanel getUpLinePanel() {
        if (lineUpPanel == null) {
            // Created once and reused; initDimention later sets its width to the text width and
            // its height to 6.
            ImageIcon lineUpIcon = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaMsgUpLine.gif"));
            lineUpPanel = new imageBackgroundPanel(lineUpIcon);
        }
        return lineUpPanel;
    }

    protected SBTClientPanel getDownLinePanel() {
        if (lineDownPanel == null) {
            ImageIcon lineDownIcon  = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaMsgDownLine.gif"));
            lineDownPanel = new imageBackgroundPanel(lineDownIcon);
        }
        return lineDownPanel;
    }

    protected JPanel getMessageLeftPanel() {
        if (messageLeftPanel == null) {
            // Left column of the frame: top corner, vertical line and bottom corner. gridwidth
            // REMAINDER puts each one on its own row; initDimention sets the middle strip's height
            // to the text height.
            messageLeftPanel = new SBTClientPanel();
            ImageIcon message_LeftIcon1 = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaMsgLeftUp.gif"));
            ImageIcon message_LeftIcon2 = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaMsgLeftLine.gif"));
            ImageIcon message_LeftIcon3 = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaMsgLeftDown.gif"));
            messageLeftPanel1 = new imageBackgroundPanel(message_LeftIcon1);
            messageLeftPanel1.setBackground(color);
            messageLeftPanel2 = new imageBackgroundPanel(message_LeftIcon2);
            messageLeftPanel2.setBackground(color);
            messageLeftPanel3 = new imageBackgroundPanel(message_LeftIcon3);
            messageLeftPanel3.setBackground(color);
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints constraints = new GridBagConstraints();
            messageLeftPanel.setLayout(layout);
            constraints.fill = GridBagConstraints.NONE;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.weighty = 0.0D;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            makeField(messageLeftPanel, messageLeftPanel1, layout, constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            makeField(messageLeftPanel, messageLeftPanel2, layout, constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            makeField(messageLeftPanel, messageLeftPanel3, layout, constraints);
        }
        return messageLeftPanel;
    }

    protected JPanel getMessageRightPanel() {
        if (messageRightPanel == null) {
            messageRightPanel = new SBTClientPanel();
            ImageIcon message_RightIcon1 = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaMsgRightUp.gif"));
            // Kept in a field because getClosePanel builds the middle strip of the right column
            // from it.
            message_RightIcon2 = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaMsgRightLine.gif"));
            ImageIcon message_RightIcon3 = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaMsgRightDownBlank.gif"));
            ImageIcon message_RightIcon3_1 = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaMsgRightDown.gif"));
            messageRightPanel1 = new imageBackgroundPanel(message_RightIcon1);
            messageRightPanel1.setBackground(color);
            messageRightPanel3 = new imageBackgroundPanel(message_RightIcon3);
            messageRightPanel3.setBackground(color);
            messageRightPanel4 = new imageBackgroundPanel(message_RightIcon3_1);
            messageRightPanel4.setBackground(color);
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints constraints = new GridBagConstraints();
            messageRightPanel.setLayout(layout);
            constraints.fill = GridBagConstraints.NONE;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.weighty = 0.0D;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            makeField(messageRightPanel, messageRightPanel1, layout, constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            // closeBtn is set in initComponent, so the middle strip is added unless the button has
            // been cleared.
            if (closeBtn != null) {
                makeField(messageRightPanel, getClosePanel(), layout, constraints);
            }
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            makeField(messageRightPanel, messageRightPanel4, layout, constraints);
        }

        return messageRightPanel;
    }

    protected SBTSimplePanel getClosePanel() {
        // Creates a new middle strip on each call and replaces messageRightPanel2, which
        // initDimention then sizes. The close button is placed only when hasCloseButton returns
        // true.
        messageRightPanel2 = new imageBackgroundPanel(message_RightIcon2);
        messageRightPanel2.setBackground(color);
        if (hasCloseButton()) {
            messageRightPanel2.setLayout(null);
            messageRightPanel2.add(closeBtn);
        }
        return messageRightPanel2;
    }
    
    protected JPanel getImgLeftUp() {
        if (imgLeftUpPanel == null) {
            ImageIcon img_LeftIcon = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaTriLUp.gif"));
            imgLeftUpPanel = new imageBackgroundPanel(img_LeftIcon);
            imgLeftUpPanel.setBackground(color);
            // Each pointer image panel is fixed at 21x21, the same width as the side columns.
            setPaneSize(imgLeftUpPanel,21,21);
        }
        return imgLeftUpPanel;
    }

    protected JPanel getImgLeftDown() {
        if (imgLeftDownPanel == null) {
            ImageIcon img_LeftIcon = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaTriLDown.gif"));
            imgLeftDownPanel = new imageBackgroundPanel(img_LeftIcon);
            imgLeftDownPanel.setBackground(color);
            setPaneSize(imgLeftDownPanel,21,21);
        }
        return imgLeftDownPanel;
    }
    
    protected JPanel getImgRightUp() {
        if (imgRightUpPanel == null) {
            ImageIcon img_LeftIcon = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaTriRUp.gif"));
            imgRightUpPanel = new imageBackgroundPanel(img_LeftIcon);
            imgRightUpPanel.setBackground(color);
            setPaneSize(imgRightUpPanel,21,21);
        }
        return imgRightUpPanel;
    }
    
    protected JPanel getImgRightDown() {
        if (imgRightDownPanel == null) {
            ImageIcon img_RightIcon = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/imaTriRDown.gif"));
            imgRightDownPanel = new imageBackgroundPanel(img_RightIcon);
            imgRightDownPanel.setBackground(color);
            setPaneSize(imgRightDownPanel,21,21);
        }
        return imgRightDownPanel;
    }
    
    protected JPanel getMessageCenterPanel() {
        // A new wrapper is made on each call. Adding editorPane moves it out of any earlier
        // wrapper, because a Swing component has a single parent. The field keeps the newest
        // wrapper, which initDimention measures.
        messageCenterPanel = new SBTClientPanel();
        messageCenterPanel.setLayout(new BorderLayout());
        messageCenterPanel.setBackground(color_bak);
        messageCenterPanel.add(editorPane, BorderLayout.CENTER);
        return messageCenterPanel;
    }
    
    protected JPanel getMessagePanel() {
        if (messagePanel == null) {
            messagePanel = new SBTClientPanel();
        }
        // The reused panel is cleared and rebuilt as three rows (top line, text, bottom line), so
        // the freshly made centre wrapper replaces the old one.
        messagePanel.removeAll();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        messagePanel.setLayout(layout);
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weighty = 0.0D;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        makeField(messagePanel, getUpLinePanel(), layout, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        makeField(messagePanel, getMessageCenterPanel(), layout,constraints );
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        makeField(messagePanel, getDownLinePanel(), layout, constraints);
        return messagePanel;
    }

    protected JPanel getImgBlankPanel() {
        if (imgBlankPanel == null) {
            imgBlankPanel = new SBTClientPanel();
            imgBlankPanel.setBackground(color);
        }
        return imgBlankPanel;
    }
    
    protected void initDimention() {
        // Needs the strips built by initAlveoliPopup, which is why prepare checks state first.
        // Example: with text at 300x120, the top and bottom lines become 300x6, the corner pieces
        // 21x6, and the side middle strips 21x120.
        Dimension dim_ = messageCenterPanel.getPreferredSize();
        setPaneSize(lineUpPanel, dim_.width, 6);
        setPaneSize(lineDownPanel, dim_.width, 6);
        setPaneSize(messageCenterPanel, dim_.width, dim_.height);
        setPaneSize(messageLeftPanel1, 21, 6);
        setPaneSize(messageLeftPanel3, 21, 6);
        setPaneSize(messageLeftPanel2, 21, dim_.height);
        setPaneSize(messageRightPanel1, 21, 6);
        setPaneSize(messageRightPanel3, 21, 6);
        setPaneSize(messageRightPanel4, 21, 6);
        setPaneSize(messageRightPanel2, 21, dim_.height);
    }

    /**
     * 获取气泡自动关闭前的显示时间
     */
    public long getShow_interval() {
        return show_interval;
    }

    /**
     * 设置气泡自动关闭前的显示时间
     * @param show_interval
     */
    public void setShow_interval(long show_interval) {
        this.show_interval = show_interval;
    }

    /**
     * 显示或隐藏气泡，操作后执行，具体显示或隐藏操作
     */ 
    @Override
    public void setVisible(boolean b) {	
        if (b) {
            doLucency();
            resetLocation(anchor_component);
            // A zero or negative interval, or auto-close turned off, leaves the popup open until
            // it is closed explicitly.
            if (this.show_interval > 0 && this.isAutoClose) {
                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        try {
                            // The sleep happens off the event thread. If it is interrupted, the
                            // exception is logged and the popup is still hidden.
                            Thread.sleep(show_interval);	        	 
                        } catch (Exception e){
                        	GF.logMesg(e);        
                        }
                        return null;
                    }
        
                    @Override
                    protected void done() {
                        // done runs on the Swing event thread. hidePopup goes to the superclass
                        // directly, so hiding neither redraws the outline nor starts a new timer.
                        AlveoliPopup.this.hidePopup();
                    }
                };
                // Each showing starts its own timer.
                CSF.executeRunnableWithPoolThread(sw);
            }
        }
        // The outline and the location are settled before the dialog becomes visible.
        super.setVisible(b);
    }

    /**
     * 快速隐藏气泡
     */
    private void hidePopup() {
        super.setVisible(false);
        return ;
    }

    /**
     * 气泡位置和大小调整
     */
    public void prepare() {
        // Hides through the superclass, so no timer starts. The text is set before initDimention
        // because the strips are sized from the editor's preferred size, and pack comes last so
        // the dialog takes those sizes.
        super.setVisible(false);
        setMessageToEditorPanel();
        adjustToContents();
        if (state) {
            initDimention();
        }
        editorPane.setEditable(false);
        pack();
    }
    
    
    /**
     * Priority is anchored component, then table cell, then stored point. The first two overwrite
     * anchor_point with a freshly computed location.
     */
    private Point initPoint() {
        if (anchor_component != null) {
            return anchorComponentAt();
        }
        if (anchor_table != null) {
            return anchorJTableObjectAt();
        }
        return anchor_point;
    }

    /**
     * 设置是否自动关闭气泡
     * @param isAutoClose
     */
    public void setAutoClose(boolean isAutoClose) {
        this.isAutoClose = isAutoClose;
    }
    
    /**
     * 编辑提示显示信息，编辑好的文本信息传送到编辑面板
     */
    protected void setMessageToEditorPanel() {
        // In waiting mode the message is wrapped as centred HTML; otherwise it is passed as is and
        // read according to the pane's content type.
        if (isWaited) {     
            editorPane.setText("<html><div><center>" + getMessage() + "</center></div></html>");
        }else {
            editorPane.setText(getMessage());
        }
    }
    
    /**
     * 设置等待与显示面板
     * @param wait
     */
    public void setIsWaited(boolean wait) {
        isWaited = wait;
    }
    
    /**
     * 气泡尺寸自适应
     */
    protected void adjustToContents() {
        initAlveoliPopup();
    }

    /**
     * 初始化气泡弹出窗口，确定窗口的含有组件面板并添加
     */
    protected void initAlveoliPopup() {
        // state records that the frame strips exist, which lets prepare call initDimention.
        state = true;
        GridBagLayout gblayout = new GridBagLayout();
        GridBagConstraints gbconstraints = new GridBagConstraints();
        // The whole content pane is cleared, so each call rebuilds from scratch. JDialog forwards
        // setLayout and add to its content pane.
        getContentPane().removeAll();
        setLayout(gblayout);
        // This local shadows the field, but initPoint also updates the field, which getStatus
        // reads.
        Point anchor_point = initPoint();
        if (anchor_point != null) {
            getStatus();
        } else {
            statustype = -1;
        }
        // Top row for the pointer-at-top-left type: the pointer image in the first column, then a
        // blank panel filling the rest of the row.
        if (anchor_point != null && statustype == R_U) {         
            gbconstraints.gridwidth = 1;
            gbconstraints.gridheight = 1;
            makeField(this, getImgLeftUp(), gblayout, gbconstraints);
            gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
            makeField(this, getImgBlankPanel(), gblayout, gbconstraints);
        }

        // A blank panel spans three columns so that the pointer image sits in the fourth, above
        // the right frame column.
        if (anchor_point != null && statustype == PopupType_R_UP) {
            gbconstraints.gridwidth = 3;
            makeField(this, getImgBlankPanel(), gblayout, gbconstraints);
            gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
            makeField(this, getImgRightUp(), gblayout, gbconstraints);
        }
        // Middle row: left column, message panel, and right column, which ends the row.
        gbconstraints.fill = GridBagConstraints.NONE;
        gbconstraints.gridwidth = 1;
        gbconstraints.gridheight = 1;
        gbconstraints.weighty = 0.0D;
        makeField(this, getMessageLeftPanel(), gblayout, gbconstraints);
        makeField(this, getMessagePanel(), gblayout, gbconstraints);
        gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
        makeField(this, getMessageRightPanel(), gblayout, gbconstraints);

        // Bottom row for the pointer-at-bottom-left type, mirroring the top-left layout.
        if (anchor_point != null && statustype == PopupType_L_DOWN) {          
            gbconstraints.gridwidth = 1;
            gbconstraints.gridheight = 1;
            makeField(this, getImgLeftDown(), gblayout, gbconstraints);
            gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
            makeField(this, getImgBlankPanel(), gblayout, gbconstraints);
        }

        // Bottom-right pointer row, laid out like the top-right one.
        if (anchor_point != null && statustype == PopupType_R_DOWN) {
            gbconstraints.gridwidth = 3;
            makeField(this, getImgBlankPanel(), gblayout, gbconstraints);
            gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
            makeField(this, getImgRightDown(), gblayout, gbconstraints);
        }
        getContentPane().setBackground(color);
    }

    /**
     * 设置气泡图形的状态
     * @return the statustype
     */
    private int getStatus() {     
        // The result is stored in statustype; with no anchor point it is -1.
        setStatustype(getInstanceByComponentPosition(anchor_point));
        return statustype;
    }

    /**
     * 获取气泡图形的状态
     * @return
     */
    public int getStatustype() {
        return statustype;
    }
    
    /**
     * 气泡图形状态的设置
     * @param statustype
     */
    public void setStatustype(int statustype) {
        this.statustype = statustype;
    }

    /**
     * 确定气泡图形的状态
     * @param point
     * @return
     */
    private int getInstanceByComponentPosition(Point point) {
        // Picks the pointer type from the anchor's screen position. On a 1920x1080 screen:
        // (1200,50) is within 100 of the top and x exceeds the screen height, so R_UP; (200,400)
        // gives L_DOWN because x < 300; (800,400) gives R_DOWN.
        if (point != null) {
            int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            if (point.y - 100 < 0) {
                if (point.x > height) {
                    return PopupType_R_UP;
                }
                return PopupType_L_UP;
            }
            if (point.x - 300 < 0) {
                return PopupType_L_DOWN;
            }
            return PopupType_R_DOWN;
        }     
        return -1;
    }
    

    /**
     * 设置气泡位置
     * @param position_x
     * @param position_y
     */
    @Override
    public void setLocation(int position_x,int position_y) {
        // Records the position, so resetLocation's no-anchor path keeps it and dragging updates
        // it.
        this.position_x = position_x;
        this.position_y = position_y;
        super.setLocation(this.position_x, this.position_y);
    }

    /**
     * 恢复气泡的默认位置
     */
    public void setToDefaultLocation() {
        // Values below 1 make resetLocation centre the dialog when there is no anchor.
        position_x = -1;
        position_y = -1;
    }

    /***
     * 关闭事件的响应的默认动作监听器
     */          
    protected void addCloseBtnActionListener() {
        // The default listener reacts only to this command.
        closeBtn.addActionListener(getDefaultActionListener());
        closeBtn.setActionCommand(CLOSE_POPU);
    }
    
    /**
     * 设置气泡窗口默认尺寸大小
     * @param theComponent_, JComponent型窗口组件
     * @param width_，窗口宽
     * @param height_，窗口高
     */
    protected void setPaneSize(final JComponent theComponent_,final int width_,final int height_) {
        // Preferred and maximum sizes are pinned to the same value; the minimum size is left
        // untouched.
        Dimension theDim_ = new Dimension(width_, height_);
        theComponent_.setPreferredSize(theDim_);
        theComponent_.setMaximumSize(theDim_);
    }
  
    /**
     * 在容器上采用GridBagLayout方式加入组件
     * @param theContainer_,容器
     * @param theField_，插入容器的组件
     * @param gridbag，GridBagLayout方式的布局对象
     * @param c，GridBagLayout方式的布局方式集合
     */
    protected void makeField(Container theContainer_,JComponent theField_,GridBagLayout gridbag,
            GridBagConstraints c) {
        // GridBagLayout stores a copy of the constraints, so callers can safely change and reuse
        // the same constraints object for the next component.
        gridbag.setConstraints(theField_,c);
        theContainer_.add(theField_);
    }
    
    /**
     * 获取屏幕中心位置
     * @return point_，所在位置点
     */
    protected Point getScreenCenter() {
        // Uses the current size, whereas resetLocation centres using the preferred size.
        double width = Toolkit.getDefaultToolkit().getScreenSize() .getWidth();
        double height = Toolkit.getDefaultToolkit().getScreenSize() .getHeight();
        int pointX = ((int)((width - getWidth()) / 2));
        int pointY = ((int)((height - getHeight()) / 2));
        Point point_ = new Point(pointX, pointY);
        return point_;
    }

    /**
     * 设置气泡图形颜色
     * @param color the color to set
     */
    public void setColor(Color color) {
        // Affects panels created after the call; panels that were already built keep their earlier
        // colour.
        this.color = color;
    }

    /**
     * 获取气泡图形颜色
     * @return the color
     */
    public Color getColor() {
        return this.color;
    }

    /**
     * 获取控件点的位置信息
     * @return，位置点坐标
     */
    public Point getAnchor_point() {
        return anchor_point;
    }

    /**
     * 设置气泡控件点的位置信息
     * @param anchor_point，位置控件的信息
     */
    public void setAnchorPoint(Point anchor_point) {
        // The three anchor kinds are exclusive: setting a point clears the component and table
        // anchors.
        this.anchor_point = anchor_point;
        anchor_component = null;
        anchor_table = null;
    }
    
    /**
     * 设置锚定的组建
     * @param com
     */
    public void setAnchorComponent(Component com) {
        anchor_component = com;
        // Scrolls the component into view when it sits inside a viewport, so its on-screen
        // location points at something visible.
        if (anchor_component != null) {
            JViewport jvp = findViewport(anchor_component);
            if (jvp != null) {
                doScrollRectToVisible(jvp, anchor_component);
            }
        }
        anchor_table = null;
        anchor_point = null;
    }
    
    /**
     * 重设JTable锚定组建
     * @param jtable
     * @param row
     * @param col
     */
    public void setAnchorComponent(JTableObject jtable ,int row ,int col) {
        // The cell is resolved to a point only when initPoint runs, so the anchor follows the
        // table's current layout.
        anchor_component = null;
        anchor_point = null;
        
        anchor_table = jtable ;
        anchor_table_row = row;
        anchor_table_col = col;
    }

    /**
     * 锁定视图
     * @param com
     */
    public JViewport findViewport(final Component com) {
        // Recursively walks up the parent chain. It returns the nearest JViewport ancestor, or
        // null once it reaches a component with no parent.
        int i = 0;
        for (i = 0; i < 20; i++ ) {
            if (com.getParent() != null) {
                Component cc = com.getParent();
                if (cc instanceof JViewport) {
                    return (JViewport)cc;
                } else {
                    return  findViewport(cc);
                }               
            }
        }
        return null;
    }
    
    /**
     * 移动视图
     * @param view
     * @param com
     */
    public void doScrollRectToVisible(final JViewport view , final Component com) {
        if (view == null || com == null) {
            return;
        }
        // The view rectangle is in the view's coordinates, while the component's bounds are
        // relative to its parent; the two line up when the component is a direct child of the
        // viewport's view.
        Rectangle rec1 = view.getViewRect();
        Rectangle rec2 = com.getBounds();
        if (!rec1.contains(rec2)) {
            view.setViewPosition(com.getLocation());
            view.scrollRectToVisible(com.getBounds());
        }
    }
    

    /***
     * 获得锚定组件的位置
     * @return the anchor_point
     */
    private Point anchorComponentAt() {
        if (anchor_component != null) {
            // getLocationOnScreen requires the component to be showing on screen.
            anchor_point = anchor_component.getLocationOnScreen();
        } else {
            anchor_point = null;
        }  
        return anchor_point;
    }

    /**
     * 获取JTable的锚定点
     * @return
     */
    private Point anchorJTableObjectAt() {
        if (anchor_table != null) {
            // Moves the point to the column's centre and up by one row height. Example: cell point
            // (100,200), column width 80, row height 20 gives (140,180).
            anchor_point = anchor_table.getCellPoint(anchor_table_row, anchor_table_col);
            anchor_point.x = anchor_point.x + anchor_table.getColumn(anchor_table_col).getWidth() / 2;
            anchor_point.y = anchor_point.y - anchor_table.getRowHeight(anchor_table_row);
        } else {
            anchor_point = null;
        }
        return anchor_point;
    }
  
    public String getMessage() {
        return this.message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    private class MouseDragHandler extends MouseInputAdapter {
        /**
         * Press location in dialog coordinates; it is null while no press is active.
         */
        private Point point;
                
        public void mousePressed(MouseEvent e) {
            point = e.getPoint();
        }
        
        /**
         * The dialog moves with the drag, so the press point stays under the cursor. Example:
         * press at (10,10) and drag to (15,12) moves the dialog by (5,2).
         */
        public void mouseDragged(MouseEvent e) {
            if(point != null) {
                AlveoliPopup.this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                Point p = e.getPoint();
                int dx = p.x - point.x;
                int dy = p.y - point.y;
                int x = AlveoliPopup.this.getX();
                int y = AlveoliPopup.this.getY();
                AlveoliPopup.this.setLocation(x + dx , y + dy );
            }
        }
        
        public void mouseReleased(MouseEvent e) {
            point = null;
            AlveoliPopup.this.setCursor(Cursor.getDefaultCursor());
        }
    }
    
    /**
     * The default false leaves the close button out of the right strip; subclasses override this
     * to show it.
     */
    protected boolean hasCloseButton() {
        return false;
    }

    /**
     * Subclasses return true to switch the editor pane to text/html during construction.
     */
    protected boolean isDefaultToHtml() {
        return false;
    }

    
    public SBTHtmlEditorPane getEditorPane() {
        return editorPane;
    }

    
    /**
     * Built once. It handles only the close command, hiding the popup through setVisible(false).
     */
    public AsynActionListener getDefaultActionListener() {
        if (defaultActionListener == null) {
            defaultActionListener = new AsynActionListener() {
                @Override
                public  boolean prepareAction(ActionEvent e) {
                    String actioncommand = e.getActionCommand();
                    if (CLOSE_POPU.equals(actioncommand)) {
                        setVisible(false);
                    }
                    return false;
                }
            };
        }
        return defaultActionListener;
    }
    
    
    
    public int getPosition_x() {
        return position_x;
    }

    public void setPosition_x(int position_x) {
        this.position_x = position_x;
    }

    public int getPosition_y() {
        return position_y;
    }

    public void setPosition_y(int position_y) {
        this.position_y = position_y;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only activation is handled; entered and exited link events are ignored.
        HyperlinkEvent.EventType type = e.getEventType();
        if (type == HyperlinkEvent.EventType.ACTIVATED) {
            activateHyperlink(e);
        }
    }
    
    protected void activateHyperlink(HyperlinkEvent e) {
        // A link with a URL opens as a web page. Otherwise its description is stored and the click
        // flag is armed for the editor's mouse listener.
        URL url = e.getURL();
        if (url != null) {
            GF.showWebPage(url.toString());          
        } else {
            description = e.getDescription();
            click = true;
        }      
    }
    
    public void activatePerformed(ActivateEvent ae) {
        // Shows the popup only for events from ScreenGuide.instance, and only while
        // ScreenStepHelper.instance is hidden.
        if (ae.getSource() == ScreenGuide.instance) {
            if (!ScreenStepHelper.instance.isVisible()) {
                setVisible(true);
            }
        } 
    }
    
    /**
     * Link description stored by activateHyperlink and read by the mouse listener when it builds a
     * HyperlinkSolve.
     */
    protected String description = null;
    /**
     * volatile, so a write in the hyperlink callback is visible to the mouse listener even on
     * another thread.
     */
    protected volatile boolean click = false;
    private boolean isWaited = false;

    private static final long serialVersionUID = 20081006L;
    private static final String CLOSE_POPU = "关闭";
    private static final String CLOSEURL = "/com/cyvitia/common/images/popu_close.jpg";
    /**
     * Corner codes 1 to 4 used by addPointGroup and addArrowheadPoint. They share values with the
     * popup types, so R_U equals PopupType_L_UP and R_D equals PopupType_L_DOWN.
     */
    public static final int L_U = 1;
    public static final int L_D = 2;
    public static final int R_U = 3;
    public static final int R_D = 4;        
    public static final int PopupType_Dialog = 1;
    public static final int PopupType_Borderless = 2;
    /**
     * Pointer types 3 to 6 chosen by getInstanceByComponentPosition; they select the outline, the
     * layout rows and the placement.
     */
    public static final int PopupType_L_UP = 3;
    public static final int PopupType_L_DOWN = 4;
    public static final int PopupType_R_UP = 5;
    public static final int PopupType_R_DOWN = 6;
    public static final Color color_bak = new Color(250,252,230);
    /**
     * Auto-close delay in milliseconds applied by initComponent.
     */
    protected static final long DEFAULT_INTERVAL = 1850;
    /**
     * Set by initAlveoliPopup; prepare checks it before calling initDimention.
     */
    protected boolean state = false;
    protected JPanel messageCenterPanel;
    protected JPanel messagePanel;
    protected JPanel messageLeftPanel;
    protected JPanel messageRightPanel;
    protected JPanel imgBlankPanel;
    protected JPanel imgLeftUpPanel;
    protected JPanel imgLeftDownPanel;
    protected JPanel imgRightUpPanel;
    protected JPanel imgRightDownPanel;
    protected imageBackgroundPanel messageLeftPanel1;
    protected imageBackgroundPanel messageLeftPanel2;
    protected imageBackgroundPanel messageLeftPanel3;
    protected imageBackgroundPanel messageRightPanel1;
    protected imageBackgroundPanel messageRightPanel3;
    protected imageBackgroundPanel messageRightPanel2;
    protected imageBackgroundPanel messageRightPanel4;
    protected imageBackgroundPanel lineUpPanel;
    protected imageBackgroundPanel lineDownPanel;
    protected Point anchor_point;
    protected ImageButton closeBtn;
    protected ImageIcon message_RightIcon2;
    protected MouseDragHandler mouseHandler = new MouseDragHandler();
    /**
     * -1 means no explicit position, which makes resetLocation centre the dialog when there is no
     * anchor.
     */
    protected int position_x = -1;
    protected int position_y = -1;
    /**
     * One of the pointer types, or -1 when there is no anchor.
     */
    protected int statustype;
    protected Color color = GF.UI.COLOR_WINDOW_BCK; 
    protected SBTHtmlEditorPane editorPane;
    protected AsynActionListener defaultActionListener;
    private String msgFontFace;
    private String message;
    /**
     * HTML font size and colour defaults returned by the getters until they are changed.
     */
    private String msgFontSize = "3";
    private String msgFontColor = "blue";
    private long show_interval;
    private boolean isAutoClose;
    private Component anchor_component;
    private JTableObject anchor_table;
    private AsynMouseEventListener asynMouseEventListener;
    private int anchor_table_row;
    private int anchor_table_col;
}
