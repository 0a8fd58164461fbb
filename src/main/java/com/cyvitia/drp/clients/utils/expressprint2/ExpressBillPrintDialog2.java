/*
 * A single, non-modal Swing dialog previews express waybills one order at a time, pages through a
 * list of ExpressInfoDataHandler records, switches the company template, and prints or saves the
 * current record or all of them. Data enters through setExpressInfoList. It first checks each
 * order's "快递公司" property against the template combo box, then stores the list and refreshes the
 * labels. Buttons share one ExpressBillPrintListener, which dispatches on the component name into
 * choosePageRecord or the print and save methods. selectedPageIndex and selectedExpressCompanyName
 * are the shared state: moving to a new page copies the order's company into the name, and
 * showCurrentPageDataInfo renders it through a preview worker. The list must be set before paging
 * or printing, and the mother table must be set before next or previous is used.
 */
package com.cyvitia.drp.clients.utils.expressprint2;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.ExpressInfo;
import com.cyvitia.common.dydata.ExpressInfoData;
import com.cyvitia.common.dydata.ExpressInfoDataHandler;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.JXCNavitagionButton;
import com.cyvitia.drp.clients.utils.expressprint.ExpressCompanyComboBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import org.jdom.Document;
import org.jdom.Element;

public class ExpressBillPrintDialog2 extends SBTDialog implements ItemListener, CSConstants
{
    /**
     * Lazily created by getExpressBillPrintDialog2; every caller after the first gets the same
     * dialog.
     */
    private static ExpressBillPrintDialog2 TheInstance;

    private static final long serialVersionUID = 20081006L;
    /**
     * Each label below doubles as the button's text, component name and action command, and
     * prepareAction matches on the component name, so editing one of these strings changes both
     * the caption and the dispatch key together.
     */
    private static final String nextPage_msg = "下页";
    private static final String previousPage_msg = "上页";
    private static final String printCur_msg = "打印当前页";
    private static final String printAll_msg = "打印所有";
    private static final String saveCur_msg = "保存当前页";
    private static final String saveAll_msg = "保存所有";
    private static final String parseAddr_msg = "获取买家地址";
    private static final String nextPage_msg_tip = "下一页快递单";
    private static final String previousPage_msg_tip = "上一页快递单";
    private static final String printCur_msg_tip = "打印当前页信息";
    private static final String printAll_msg_tip = "打印所有页信息";
    private static final String saveCur_msg_tip = "保存当前页数据在本地";
    private static final String saveAll_msg_tip = "保存所有数据在本地";
    private static final String parseAddr_msg_tip = "分析淘宝网页上收货和物流信息字符串并解析出买家地址信息。";

    protected static final String preGainedImgUrl = "/com/cyvitia/common/images/backward.png";
    protected static final String nextGainedImgUrl = "/com/cyvitia/common/images/forward.png";

    /** 打印的快递公司，默认申通快递 */
    protected String selectedExpressCompanyName;
    /**
     * Fallback used by getSelectedExpressCompanyName whenever the selected name is null or blank.
     */
    private static final String defaultExpCmpName = "申通快递";

    /** 虚地址 */
    public static final String virtual_Host = "{HOST}";

    /** 快递单数据列表 */
    protected List<ExpressInfoDataHandler> expressInfoList;
    private AsynActionListener listenerInstance = null;

    /** 当前选中的记录标识 */
    protected int selectedPageIndex = -1;

    /** 快递公司选择框 */
    private ExpressCompanyComboBox expressCompany_ComBox;

    private SBTLabel record_Label;
    private SBTLabel currentBuyerNickField;
    private SBTLabel currentSenderNickField;

    private JXCNavitagionButton previous_btn;
    private JXCNavitagionButton next_btn;
    private CustomImageButton printCur_btn;
    private CustomImageButton printAll_btn;
    private CustomImageButton saveCur_btn;
    private CustomImageButton saveAll_btn;
    private CustomImageButton parseAddr_btn;

    /**
     * The business table whose rows mirror the pages; the listener selects row N when page N
     * becomes current.
     */
    private JTableObject motherTable;

    /** 当前发件人*/
    private ExpressInfo current_sender;

    /** 显示快递单和action button */
    private SBTSimplePanel centrap_panel;

    /** 单例对象 */
    public static ExpressBillPrintDialog2 getExpressBillPrintDialog2()
    {
        // Unsynchronized check-then-create, so the single instance relies on being reached from
        // one thread, normally the Swing event thread.
        if ( TheInstance == null )
        {
            TheInstance = new ExpressBillPrintDialog2();
        }
        return TheInstance;
    }

    protected ExpressBillPrintDialog2()
    {
        // No owner frame and non-modal, so the dialog can stay open while the rest of the
        // application is used.
        super( ( JFrame ) null, false );
        this.setBounds( 200, 230, 820, 700 );
        this.setTitle( "快递单打印预览" );
        // Created eagerly rather than lazily because initComponents places it in the centre of the
        // content pane and getCentralPanel hands it out.
        this.centrap_panel = new SBTSimplePanel();
        centrap_panel.setLayout( new BorderLayout() );
    }

    /** 当前主业务表(即投影记录的JTableObject) */
    public JTableObject getMotherTable()
    {
        return motherTable;
    }

    /** 当前主业务表(即投影记录的JTableObject) */
    public void setMotherTable( JTableObject motherTable )
    {
        this.motherTable = motherTable;
    }

    /**
     * Returns an HTML error naming the first order whose company has no matching display entry in
     * the template combo box, or null when every order is covered. Orders with a missing or blank
     * company are skipped. For example, with templates for A and B and orders for A, blank and C,
     * the result names C.
     */
    private String isTemplateListEnough( List<ExpressInfoDataHandler> expressInfoList_ )
    {
        SBTComboBox expressCompanyComboBox_ = getExpressCompany_ComBox();
        for( ExpressInfoDataHandler infoDataHandler_ : expressInfoList_ )
        {
            ExpressInfoData infoData_ = infoDataHandler_.getExpressInfoData();
            ExpressInfoData.ExpressInfoDataKey<?> express_info_key_ = infoData_.getKey();
            OrderKey tbOrderKey_ = express_info_key_.getOrderKey();
            DyData dyData_ = tbOrderKey_.getDyData();

            Object selectedExpressCompany_ = dyData_.getPropertyValue( "快递公司" );
            if( GF.isBlank( selectedExpressCompany_ ) ){
                continue;
            }
            String expressCompanyName_ = String.valueOf( selectedExpressCompany_ );
            // Second blank test, applied to the string form after String.valueOf of a non-blank
            // object.
            if( GF.isBlank( expressCompanyName_ ) ){
                continue;
            }
            if( expressCompanyComboBox_.getItemKeyByDisplay( expressCompanyName_ ) != null ){
                continue;
            }
            return "<html><body>请上传快递公司 <b><font size=+1>" + expressCompanyName_ + "</font></b> 的快递单模板</body></html>";
        }
        return null;
    }

    /** 导出订单前准备数据列表 */
    public final String setExpressInfoList( List<ExpressInfoDataHandler> expressInfoList_ )
    {
        // The template check runs before anything is stored, so a rejected list leaves the
        // previous list, page index and labels untouched.
        String err_ = isTemplateListEnough( expressInfoList_ );
        if( !GF.isBlank( err_ ) )
        {
            return err_;
        }

        this.expressInfoList = expressInfoList_;
        // Shows the remembered or default company in the combo box before the labels are
        // refreshed.
        getExpressCompany_ComBox().setSelectedItemByDisplayInit( getSelectedExpressCompanyName() );
        updateRecordStat();
        return null;
    }

    public SBTSimplePanel getCentralPanel()
    {
        return this.centrap_panel;
    }

    /** 快递公司的下拉菜单 */
    protected synchronized SBTComboBox getExpressCompany_ComBox()
    {
        // The combo box is filled once from the print setting document. Each child element of the
        // root supplies its element name and the img attribute of its ExpressImg child. The dialog
        // registers as item listener only at this single creation.
        if ( expressCompany_ComBox == null )
        {
            this.expressCompany_ComBox = ExpressCompanyComboBox.getExpressCompanyComboBox();
            Document dom_ = ExpressPrintLayout2.getPrintSetDom();
            List<Element> elements = dom_.getRootElement().getChildren();
            for ( Element ele : elements )
            {
                expressCompany_ComBox.InsertItemAt( ele.getChild( "ExpressImg" ).getAttributeValue( "img" ), ele.getName() );
            }
            expressCompany_ComBox.addItemListener( this );
        }
        return expressCompany_ComBox;
    }

    /** 显示当前第几条信息 */
    protected final SBTLabel getRecordJLabel()
    {
        if ( record_Label == null )
        {
            this.record_Label = new SBTLabel();
        }
        return this.record_Label;
    }

    /**
     * Each button getter below builds its button on first call and wires it to the one shared
     * listener, so initComponents and createMenuBar can call them freely without duplicating
     * listeners.
     */
    private JXCNavitagionButton getPreviousButton()
    {
        if ( this.previous_btn == null )
        {
            this.previous_btn = new JXCNavitagionButton( preGainedImgUrl, true );
            this.previous_btn.setText( previousPage_msg );
            this.previous_btn.setName( previousPage_msg );
            this.previous_btn.setActionCommand( previousPage_msg );
            this.previous_btn.setToolTipText( previousPage_msg_tip );
            this.previous_btn.addActionListener( getDefaultActionListener() );
        }
        return previous_btn;
    }

    private CustomImageButton getSaveCurButton()
    {
        if( this.saveCur_btn == null )
        {
            this.saveCur_btn = new CustomImageButton();
            this.saveCur_btn.setText( saveCur_msg );
            this.saveCur_btn.setName( saveCur_msg );
            this.saveCur_btn.setActionCommand( saveCur_msg );
            this.saveCur_btn.setToolTipText( saveCur_msg_tip );
            this.saveCur_btn.addActionListener( getDefaultActionListener() );
        }
        return this.saveCur_btn;
    }

    private JXCNavitagionButton getNextButton()
    {
        if ( next_btn == null )
        {
            this.next_btn = new JXCNavitagionButton( nextGainedImgUrl, true );
            this.next_btn.setText( nextPage_msg );
            this.next_btn.setName( nextPage_msg );
            this.next_btn.setActionCommand( nextPage_msg );
            this.next_btn.setToolTipText( nextPage_msg_tip );
            this.next_btn.addActionListener( getDefaultActionListener() );
        }
        return next_btn;
    }

    private CustomImageButton getPrintCurButton()
    {
        if ( this.printCur_btn == null )
        {
            this.printCur_btn = new CustomImageButton();
            this.printCur_btn.setText( printCur_msg );
            this.printCur_btn.setName( printCur_msg );
            this.printCur_btn.setActionCommand( printCur_msg );
            this.printCur_btn.setToolTipText( printCur_msg_tip );
            this.printCur_btn.addActionListener( getDefaultActionListener() );
        }
        return printCur_btn;
    }

    private CustomImageButton getPrintAllButton()
    {
        if ( this.printAll_btn == null )
        {
            this.printAll_btn = new CustomImageButton();
            this.printAll_btn.setText( printAll_msg );
            this.printAll_btn.setName( printAll_msg );
            this.printAll_btn.setActionCommand( printAll_msg );
            this.printAll_btn.setToolTipText( printAll_msg_tip );
            this.printAll_btn.addActionListener( getDefaultActionListener() );
        }
        return printAll_btn;
    }

    private CustomImageButton getSaveAllButton()
    {
        if ( this.saveAll_btn == null )
        {
            this.saveAll_btn = new CustomImageButton();
            this.saveAll_btn.setText( saveAll_msg );
            this.saveAll_btn.setName( saveAll_msg );
            this.saveAll_btn.setActionCommand( saveAll_msg );
            this.saveAll_btn.setToolTipText( saveAll_msg_tip );
            this.saveAll_btn.addActionListener( getDefaultActionListener() );
        }
        return saveAll_btn;
    }

    private CustomImageButton getParseAddrButton()
    {
        if ( this.parseAddr_btn == null )
        {
            this.parseAddr_btn = new CustomImageButton();
            this.parseAddr_btn.setText( parseAddr_msg );
            this.parseAddr_btn.setName( parseAddr_msg );
            this.parseAddr_btn.setActionCommand( parseAddr_msg );
            this.parseAddr_btn.setToolTipText( parseAddr_msg_tip );
            this.parseAddr_btn.addActionListener( getDefaultActionListener() );
        }
        return parseAddr_btn;
    }
    
    protected final SBTLabel getBuyerFiled()
    {
        if ( this.currentBuyerNickField == null )
        {
            this.currentBuyerNickField = new SBTLabel();
            // A fixed preferred size keeps the FlowLayout top bar from resizing as buyer nicknames
            // of different lengths are shown.
            this.currentBuyerNickField.setPreferredSize( new Dimension( 100, 30 ) );
        }
        return currentBuyerNickField;
    }
    
    protected final SBTLabel getSenderFiled()
    {
        if ( this.currentSenderNickField == null )
        {
            this.currentSenderNickField = new SBTLabel();
            this.currentSenderNickField.setEditable( false );
            this.currentSenderNickField.setSize( 60, 30 );
        }
        return currentSenderNickField;
    }
    
    /** 处理JComboBox 的changed事件 */
    @Override
    public void itemStateChanged( ItemEvent e )
    {
        // A selection change fires a DESELECTED event for the old item and a SELECTED event for
        // the new one; only the latter is handled, so each change is processed once.
        if ( e.getStateChange() == ItemEvent.DESELECTED )
        {
            // 忽略取消事件，仅处理选择事件
            return;
        }

        if( e.getSource() == this.getExpressCompany_ComBox() )
        {
            // The value is turned to a string, so a null value becomes "null" and goes down the
            // else branch as a company name.
            String expressCompany_ = String.valueOf( this.getExpressCompany_ComBox().getValue() );
            //选择刷新项则直接显示上一次选择项的内容
            if( expressCompany_.equals( "<从服务器刷新>" ) )
            {
                // The refresh entry is not a company, so the previous company is put back into the
                // box instead of being stored.
                this.getExpressCompany_ComBox().setSelectedItem( getSelectedExpressCompanyName() );
                return;
            }
            else
            {
                // The chosen company is stored before redrawing, because showCurrentPageDataInfo
                // reads it back through getSelectedExpressCompanyName.
                setSelectedExpressCompanyName( expressCompany_ );
                showCurrentPageDataInfo();
            }
        }
    }

    /** 创建按钮事件监听器 */
    protected AsynActionListener getDefaultActionListener()
    {
        if ( listenerInstance == null )
        {
            this.listenerInstance = new ExpressBillPrintListener( this );
        }
        return this.listenerInstance;
    }

    @Override
    protected final void initComponents()
    {
        // The buyer nickname, company box, address-parse button, paging buttons and page counter
        // go in the top bar; the central panel holds the preview; print and save buttons live in
        // the menu bar.
        Container content_pane_ = this.getContentPane();
        content_pane_.setLayout( new BorderLayout() );

        JPanel top = new JPanel();
        top.add( new JLabel( "买家昵称:" ) );
        top.add( this.getBuyerFiled() );
        top.add( new JLabel( "      " ) );
        top.add( new JLabel( "快递单：" ) );
        top.add( getExpressCompany_ComBox() );
        top.add( new JLabel( "  " ) );
        top.add( this.getParseAddrButton() );
        top.add( getPreviousButton() );
        top.add( getNextButton() );
        top.add( new JLabel( "  " ) );
        top.add( this.getRecordJLabel() );

        content_pane_.add( top, BorderLayout.NORTH );
        content_pane_.add( this.centrap_panel, BorderLayout.CENTER );

        this.setJMenuBar( createMenuBar() );
    } 

    protected JMenuBar createMenuBar()
    {
        JMenuBar rtn = new JMenuBar();
        rtn.add( this.getPrintCurButton() );
        rtn.add( this.getPrintAllButton() );
        rtn.add( this.getSaveCurButton() );
        rtn.add( this.getSaveAllButton() );
        return rtn;
    }

    /** 当前选中的页索引 */
    public final int getSelectedPageIndex()
    {
        return selectedPageIndex;
    }

    /** 当前显示的是第一页 ？ */
    public final boolean isFirstPage()
    {
        // True both for page 0 and for the unset index -1.
        return this.selectedPageIndex <= 0;
    }

    /** 当前显示的是最后页吗 ？ */
    public final boolean isLastPage()
    {
        // With a list of 3 this is true from index 2 upward.
        return this.selectedPageIndex >= expressInfoList.size() - 1;
    }

    public void reset()
    {
        // Clearing the name makes the next getSelectedExpressCompanyName return the default
        // company until a page or the combo box sets another.
        this.selectedExpressCompanyName = null;
    	this.selectedPageIndex = -1;
    }

    protected String getSelectedExpressCompanyName()
    {
        if( GF.isBlank( selectedExpressCompanyName ) )
        {
            this.selectedExpressCompanyName = defaultExpCmpName;
        }
        return this.selectedExpressCompanyName;
    }

    protected final void setSelectedExpressCompanyName( String selectedExpressCompanyName_ )
    {
        this.selectedExpressCompanyName = selectedExpressCompanyName_;
    }

    // 分页操作
    protected void choosePageRecord( int selectedPageIndex_ )
    {
        // Out-of-range requests, such as previous from page 0 or next from the last page, return
        // here with no change, so the listener's row selection then reselects the current row.
        if ( selectedPageIndex_ < 0 )
        {
            return;
        }

        if( expressInfoList == null )
        {
            return;
        }

        if( selectedPageIndex_ >= expressInfoList.size() )
        {
            return;
        }

        setSelectedPageIndex( selectedPageIndex_ );

        // 打印预览的上页按钮是否可用
        JXCNavitagionButton previousBtn = getPreviousButton();
        // Button states follow the new index: with 3 pages, index 0 disables previous, index 2
        // disables next, and index 1 enables both.
        if ( selectedPageIndex_ <= 0 )
        {
            previousBtn.setEnabled( false );
        }
        else
        {
            previousBtn.setEnabled( true );
        }

        JXCNavitagionButton nextBtn = getNextButton();
        if ( selectedPageIndex_ >= expressInfoList.size() - 1 )
        {
            nextBtn.setEnabled( false );
        }
        else
        {
            nextBtn.setEnabled( true );
        }

        // 更新记录状态，以及更新快递单显示。
        updateRecordStat();
        showCurrentPageDataInfo();
    }

    protected final ExpressInfoData getCurrentExpressInfo()
    {
        ExpressInfoData rtn_;
        
        // Null for a null or empty list; callers that dereference the result need a non-empty
        // list.
        if( expressInfoList == null || expressInfoList.isEmpty() )
        {
            rtn_ = null;
            return rtn_;
        }

        // An unset index is promoted to the first page through setSelectedPageIndex, which also
        // loads that order's company name.
        if( selectedPageIndex < 0 )
        {
            rtn_ = setSelectedPageIndex( 0 );
        }
        else
        {
            if( selectedPageIndex <= expressInfoList.size()-1 )
            {
                ExpressInfoDataHandler expressInfoDataHandler_ = expressInfoList.get( selectedPageIndex );
                ExpressInfoData rtn = expressInfoDataHandler_.getExpressInfoData();
                return rtn;
            }
            // An index past the end is clamped to the last page; for example, index 5 with 3
            // records selects and returns index 2.
            rtn_ = setSelectedPageIndex( expressInfoList.size()-1 );
        }
        return rtn_;
    }

    /**
     * Fetches the record first, so an index outside the list throws from List.get before any state
     * changes.
     */
    public ExpressInfoData setSelectedPageIndex( int selectedPageIndex_ )
    {
        ExpressInfoDataHandler expressInfoDataHandler_ = expressInfoList.get( selectedPageIndex_ );
        ExpressInfoData rtn_ = expressInfoDataHandler_.getExpressInfoData();

        // Selecting the page that is already current returns early, keeping a company chosen by
        // hand in the combo box.
        if( selectedPageIndex_ == selectedPageIndex )
        {
            return rtn_;
        }
        selectedPageIndex = selectedPageIndex_;
        OrderBean order = rtn_.getKey().getOrderKey().getDyData();

        // Moving to a different page replaces the selected company with that order's "快递公司" value,
        // which may be blank; the getter then falls back to the default.
        this.selectedExpressCompanyName = order.getPropertyStringValue( "快递公司" );
        return rtn_;
    }

    // 打印单据
    protected void printCurrentBill()
    {
        // The layout is built from the company currently shown in the combo box, not from the
        // order's own company property.
        ExpressPrintLayout2 printLayout_ = new ExpressPrintLayout2(String.valueOf( this.getExpressCompany_ComBox().getValue() ) );

        ExpressInfoData current = getCurrentExpressInfo();
        ExpressPrintLayout2.expressPrint(
                current.getSellerExpressInfo(),
                current.getBuyerExpressInfo(),
                printLayout_,
                printLayout_.getExpressPageFormat() );
    }

    protected void printAllBill()
    {
        ExpressPrintLayout2 printLayout_ = new ExpressPrintLayout2(String.valueOf( this.getExpressCompany_ComBox().getValue() ) );
        // All records are printed with the single layout chosen here, whatever company each order
        // names.
        ExpressPrintLayout2.expressPrint( expressInfoList, printLayout_ );
    }

    protected void saveCurrentBill()
    {
        ExpressInfoData express_ = getCurrentExpressInfo();
        // Uses getCurrentExpressInfo, so an unset index saves the first record and an oversized
        // one saves the last.
        express_.saveToFile();
    }

    protected void saveAllBill()
    {
        // Iterates the stored list directly, so it needs setExpressInfoList to have succeeded
        // first.
        for( ExpressInfoDataHandler expressHandler_ : expressInfoList )
        {
            ExpressInfoData express_ = expressHandler_.getExpressInfoData();
            express_.saveToFile();
        }
    }

    /** 获取当前快递单设置的收货人 */
    protected final ExpressInfo getCurrentConsignee()
    {
        ExpressInfoData expressInfoData = getCurrentExpressInfo();
        // Goes through getCurrentExpressInfo, so reading the consignee can also change
        // selectedPageIndex and the selected company.
        return expressInfoData.getBuyerExpressInfo();
    }

    protected ExpressInfo getCurrentSender()
    {
        return this.current_sender;
    }
    
    public void setCurrentSender( ExpressInfo current_sender_ )
    {
    	this.current_sender = current_sender_;
    }

    /** 显示当前页的数据 */
    protected final void showCurrentPageDataInfo()
    {
        // 选择的快递公司名
        String expressCompanyName_ = getSelectedExpressCompanyName();

        // The consignee is read before the combo box is updated; on first display this can move
        // the index from -1 to 0 and load that order's company. The company name read just above
        // was taken before that step.
        final ExpressInfo receiver_info_ = getCurrentConsignee();
        final ExpressInfo currentSender_ = getCurrentSender();

        this.getExpressCompany_ComBox().setSelectedItemByDisplayInit( expressCompanyName_ );

        // Rendering runs in the worker, off the calling thread; the worker receives the company,
        // host placeholder, receiver and sender read here.
        SBTSwingWorker sw_ = new ExperssPrintPreviewWorker( this, expressCompanyName_, virtual_Host,
                receiver_info_, currentSender_ );
        sw_.start();
    }

    /** 更新快递单数据中某个字段的值 */ 
    protected void updateExpressField( String fieldName, String value )
    {
        // Only logs an exception built here; no field is changed.
        Exception e = new Exception( "尚未实现updateExpressField() -- LMN@2012-10-23" );
        GF.logMesg( e );
    }
    
    /** 更新状态 */
    protected final void updateRecordStat()
    {
        // 记录信息
        int size = 0;
        // A null list counts as zero records, so the counter reads 第0/0页.
        if ( expressInfoList == null )
        {
            size = 0;
        }
        else
        {
            size = expressInfoList.size();
        }

        SBTLabel theLabel = this.getRecordJLabel();
        if ( size == 0 )
        {
            theLabel.setText( "第0/0页" );
        }
        else
        {
            // Shows the 1-based page; with 3 records and index 1 this reads 第2/3页, and with the
            // unset index -1 it reads 第0/3页.
            theLabel.setText( "第" + String.valueOf( this.selectedPageIndex + 1 ) + 
                    "/" + size + "页" );
        }

        // The counter text is set before this block. getCurrentConsignee may then move the index
        // from -1 to 0, so the label can show page 0 until the next refresh. On a null or empty
        // list the consignee lookup throws, the catch logs it, and both nickname labels keep their
        // earlier text.
        try
        {
            ExpressInfo currentInfoData = getCurrentConsignee();
            ExpressInfo currentSender = getCurrentSender();
            SBTLabel buyerTextFiled = getBuyerFiled();
            SBTLabel senderTextFiled = getSenderFiled();
            
            if( currentInfoData == null )
            {
                buyerTextFiled.setText( "没有买家昵称" );
            }
            else
            {
                String current_nick = currentInfoData.getPersonal_nick();
                buyerTextFiled.setText( current_nick );
            }
            
            if( currentSender == null )
            {
                senderTextFiled.setText( "没有卖家昵称" );
            }
            else
            {                
                String store_name_ = currentSender.getStoreName();
                senderTextFiled.setText( store_name_ );
            }
        }
        catch( Throwable t )
        {
            CSF.logMesg( t );
        }
    }

    /** 分页、打印和保存按钮的监听器 */
    public static class ExpressBillPrintListener extends AsynActionListener
    {

        /**
         * The dialog this listener drives; the listener reads its selectedPageIndex field
         * directly.
         */
        protected final ExpressBillPrintDialog2 expressBillPrintDialog;

        public ExpressBillPrintListener( ExpressBillPrintDialog2 expressBillPrintDialog_ )
        {
            this.expressBillPrintDialog = expressBillPrintDialog_;
        }

        @Override
        public boolean prepareAction( ActionEvent e )
        {
            // Dispatch uses the component name set in each button getter, so any event source
            // without a matching name falls through every branch and does nothing.
            String name = ( ( Component ) e.getSource() ).getName();
            int currentPageIndex = expressBillPrintDialog.selectedPageIndex;
            if ( nextPage_msg.equals( name ) ) // 下一页
            {
                // From the unset index -1 this asks for page 0. Past the last page
                // choosePageRecord ignores the request, and the same row is selected again below.
                expressBillPrintDialog.choosePageRecord( currentPageIndex + 1 );
                int newPageIndex = expressBillPrintDialog.selectedPageIndex;
                // The guard skips the table when no page has ever been chosen. Otherwise the
                // mother table must already be set, or the call throws.
                if ( newPageIndex >= 0 )
                {
                    expressBillPrintDialog.getMotherTable()
                            .setRowSelectionInterval( newPageIndex, newPageIndex );
                }
            }
            else if ( previousPage_msg.equals( name ) )// 上一页
            {
                expressBillPrintDialog.choosePageRecord( currentPageIndex - 1 );
                int newPageIndex = expressBillPrintDialog.selectedPageIndex;
                if ( newPageIndex >= 0 )
                {
                    expressBillPrintDialog.getMotherTable()
                            .setRowSelectionInterval( newPageIndex, newPageIndex );
                }
            }
            else if ( printCur_msg.equals( name ) ) // 打印当前页信息
            {
                expressBillPrintDialog.printCurrentBill();
            }
            else if ( printAll_msg.equals( name ) )// 打印所有页信息
            {
                expressBillPrintDialog.printAllBill();
            }
            else if( saveCur_msg.equals( name ) )
            {
                expressBillPrintDialog.saveCurrentBill();
            }
            else if( saveAll_msg.equals( name ) )
            {
                expressBillPrintDialog.saveAllBill();
            }
            // Returns false for every command after the work has been done synchronously above.
            return false;
        }
    }
    
    /**
     * Plain data holder for a waybill layout: page width and height, the background image path,
     * and the placement list for each field.
     */
    public static class ExpressPringSettingStruct
    {
        public int width;
        public int height;
        public String image_path;
        public ArrayList<ExpressFieldSettingStruct> expressFieldSettingList;
    }

    /**
     * Size and position of one printed field on the waybill, named by name.
     */
    public static class ExpressFieldSettingStruct
    {
        public String name;
        public int width;
        public int height;
        public int positionX;
        public int positionY;
    }

}
