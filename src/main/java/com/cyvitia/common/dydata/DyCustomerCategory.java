/*
 * Concrete category for customer organisations; it builds add, update, list and delete requests
 * from a mode and a category id. A shared keyless dummy, registered with CacheableDataManager,
 * serves both the static and the instance lookups through findObject. While parsing subcategories
 * it resolves each child's login page to a URL from the HTML user config and stores it in the
 * login-system column. getPropertyDom maps that URL back to its config key and sends it along with
 * the name and comment.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SelectConfigBasic;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.transport.CustomerCategoryColumnIdentifier;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.util.ArrayList;
import java.util.Hashtable;

import org.jdom.Document;
import org.jdom.Element;

public class DyCustomerCategory extends DyCategory{
    public static final String DATA_DESCRIPTION="机构类别";
    private static final long serialVersionUID = 20100707L;
    public interface InfoColumns extends CustomerCategoryColumnIdentifier.InfoColumns{        
    }    
    
    public static DyDataColumnIdentifier DyCustomerColumnIdentifier;
    /**
     * Keyless instance used as a registration and lookup handle; findCategory and findDyCategory
     * both delegate to it.
     */
    public static final DyCustomerCategory dummy = new DyCustomerCategory(null);
        
    /**
     * Registers the dummy and the key class with the cache manager; DyCustomerCategoryKey has an
     * identical method.
     */
    public static void registerClassTypeDummy(){
        CacheableDataManager.registerClassTypeDummy(DyCustomerCategory.class, DyCustomerCategory.dummy, DyCustomerCategoryKey.class);
    }
    
    protected DyCustomerCategory(DyCustomerCategoryKey key_){
        super(key_);
    }

    @Override
    protected DyCategory parseSubCategory(Element e,int ttyp_id,DyDataColumnIdentifier columnIdentifier_){
        DyCategory rtn=super.parseSubCategory(e, ttyp_id, columnIdentifier_);
        
        /*在本方法中，rtn一定是DyCustomerCategory*/
        
        String loginPage=e.getAttributeValue("loginPage");      
        // Only the two recognised page names are kept; null or any other value falls back to
        // WINDOW_RETAIL.
        if(!("WINDOW_JXC".equals(loginPage) || "WINDOW_TAOBAO".equals(loginPage)))
            loginPage="WINDOW_RETAIL";
        Hashtable<String,String> htmlUserConfig = SelectConfigBasic.getHtmlUserConfig();
        // The stored value is the config entry for that page name, or null if the config lacks it.
        String loginValue=htmlUserConfig.get(loginPage);
       
        DyDataInfo row=rtn.getRowDataVector();
        row.setColortableDataValueAt(columnIdentifier_, "登陆系统", loginValue);
        return rtn;
    }
    
    
    @Override
    protected Object readResolve(){
        return super.readResolve();
    } 
    
    public DyCustomerCategory(){
    }
    
    @Override
    public DyDataColumnIdentifier getDyDataInfoColumnNames(){
        return CustomerCategoryColumnIdentifier.INSTANCE;
    } 
    
    /** 返回DyDataToComboboxBeanManager对象
     * @see com.cyvitia.common.dydata.DyData#getDyDataToComboboxBeanManager()
     */
    @Override
    public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager(){
        // Created on the first call and reused after that.
        if(this.theDyDataToComboboxBeanManager==null){
            this.theDyDataToComboboxBeanManager=new DyDataToComboboxBeanManager(){
                //对DyCustomerCategory隶属的DTVector需要登记哪些comboboxBean？
                @Override
                protected void addCloseRelatedComboboxBeanKeys(ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys) {
                    ComboBoxBeanKey theKey = new ComboBoxBeanKey(SBTCtConstants.comboboxKey.DISTTYPECOMBOX.getIntValue());
                    closeRelatedComboboxBeanKeys.add(theKey);
                }
            };
        }
        return this.theDyDataToComboboxBeanManager;
    }
    
    @Override
    public DyCustomerCategoryKey makeNewKey(long key_){
        return new DyCustomerCategoryKey(key_);
    }
    public static  DyCustomerCategory findCategory(int key){
        return findCategory(new DyCustomerCategoryKey(key));
    } 
    
    /**
     * The cast assumes the key resolves to a DyCustomerCategory.
     */
    public static  DyCustomerCategory findCategory(Key key_){
        return (DyCustomerCategory) dummy.findObject(key_);
    } 
    
    /**
     * @param ttype_id
     * @return
     * @see com.cyvitia.common.dydata.DyCategory#findDyCategory(int)
     */
    @Override
    public DyCustomerCategory findDyCategory(int ttype_id){
        return (DyCustomerCategory) dummy.findObject(new DyCustomerCategoryKey(ttype_id));
    } 
    
    @Override
    public String getCacheName(){
        return "DyCustomerCategory";
    }
    public static DyCustomerCategory getNewInstance(){
        return new DyCustomerCategory();
    } 
    @Override
    protected DyData getNewInstance(Key key){
        DyCustomerCategory rtn= new DyCustomerCategory((DyCustomerCategoryKey)key);
        return rtn;
    }
    
    public String getURLKey(){
        String url=getURL();
        Hashtable<String,String> htmlUserConfig = SelectConfigBasic.getHtmlUserConfig();    
        
        // Reverse lookup: finds the config key whose value equals the stored URL, the inverse of
        // what parseSubCategory stores.
        String urlKey=(String) SelectConfigBasic.getKeyByValue(htmlUserConfig,url);
        return urlKey;    
    }
    public String getURL(){
        return getPropertyStringValue("登陆系统");
    }    


    @Override
    public Document getPropertyDom() {
        Document dom=super.getPropertyDom();
        Element root=dom.getRootElement();
        root.addAttribute("url", getURLKey());
        return dom;
    }
    
    @Override
    public String getSaveString(){
        return null;
    }
    
    @Override
    protected String getDeleteString() {
        int ttyp_id=(int)this.getKey().getValue();
        // Delete, update and list all send this category's own id, narrowed to int.
        return "18034&mode=delCategory&tTyp_ID="+ttyp_id;
    }   

    @Override
    public String getUpdateCategoryStr() {
        int ttyp_id=(int)this.getKey().getValue();
        return "18034&mode=updateCategory"+"&tTyp_ID="+ttyp_id;        
    }
    
    @Override
    public String getAddCategoryStr() {
    	//通过父类Id
    	int ttyp_id=getParent_ttyp_id();
        // A new category's own key is still negative, so the parent id is what places it on the
        // server.
        return "18034&mode=addCategory"+"&tTyp_ID="+ttyp_id;
    }
    
    @Override
    public String getListCategoryStr() {
        int ttyp_id=(int)this.getKey().getValue();
        return "18034&mode=listCategory"+"&tTyp_ID="+ttyp_id;   
    }
    
    @Override
    public String getDataDescription() {
        return DATA_DESCRIPTION;
    }
    
    /**
     * @return
     * @see com.cyvitia.common.dydata.DyCategory#getLeafDataDescription()
     */
    @Override
    public String getLeafDataDescription() {
        return "分支机构";
    }

}
