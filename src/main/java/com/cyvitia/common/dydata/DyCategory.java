/*
 * Abstract base for a hierarchical category record that lives in the local DyData cache and syncs
 * with a server over SbtHttpComm. Subclasses supply the add, update and list request strings. save
 * sends an add when the key is negative and an update otherwise, and on add it adopts the id the
 * server generated. readFromServer fetches a listing and passes it to parse, which sets the path
 * and key, builds a new subcategory row vector through parseSubCategory, rebuilds the child-key
 * property and saves to file. When getName falls back to the prompt, it also queues the key on the
 * shared sync queue.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.pack.utils.scheduler.SyncDyDataQueue;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.CategoryColumnIdentifier;
import com.cyvitia.common.transport.DTCategory;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

public abstract class DyCategory extends DyData implements AsyncInterface{
    /**
     * Key value of the top-level category. It is the only non-positive key that
     * shouldReadFromServerForNewInstance lets through, and getName treats it like a non-negative
     * key.
     */
    public static final int DEFAULT_TOP_LEVEL_CATEGORY_ID=-1;
    /**
     * Id of the parent category, sent by the subclass add request. It stays -1 until
     * parseSubCategory or addSubCatagory sets it.
     */
    private int parent_ttyp_id=-1;
    public interface InfoColumns extends CategoryColumnIdentifier.InfoColumns{        
    }
    
    /**
     * Display path built by parse, with this type's data description at its head.
     */
    private String categoryPath;
    /**
     * Starts as FINISHED_PROCESSED and changes only through setAsynStatus.
     */
    private AsyncInterface.AsynStatus asynStatus=AsyncInterface.AsynStatus.FINISHED_PROCESSED;
    /**
     * Rows of the direct subcategories. reSetSubCatGoryids copies the keys of the non-empty rows
     * into the child-key property that getSubCategories reads, so the two go stale if the vector
     * is edited without that call.
     */
    private HistTableDataVector<?> subCategoryDataVector;
    private static final long serialVersionUID = 201203092L;
    
    /**
     * 描述：根据类型TTYP_ID查找类别
     * @param ttyp_id
     * @return
     */
    public abstract DyCategory findDyCategory(int ttyp_id);
    
    
    public abstract String getAddCategoryStr();
    
    public abstract String getUpdateCategoryStr(); 
    
    /**
     * 描述：列出某一分类的信息
     * @return
     */
    public abstract String getListCategoryStr();    
    
    public abstract String getLeafDataDescription();
    
    public DyCategory(){

    }
    
    protected DyCategory(DyCategoryKey<?> key_){
        super(key_);
    }
    
    @Override
    protected Object readResolve(){
        return super.readResolve();
    } 

    @Override
    public DyCategoryKey getKey() {
        return (DyCategoryKey) super.getKey();
    }

    @Override
    public void asynchronizeFromServer() {
        // 找到唯一的异步守护队列，如果没有则先建立
        SyncDyDataQueue<DyCategory> theSyncQueue = ClientSideQueueCacheManager.getSyncQueue(this);

        theSyncQueue.add(getKey());
    }

    public String getCategoryPath() {
        return categoryPath;
    }
    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }
    public HistTableDataVector<?> getSubCategoryDataVector() {
        return subCategoryDataVector;
    }
    public void setSubCategoryDataVector(HistTableDataVector<?> subCategoryDataVector_) {
    	// The key's empty-row flag is cleared first, even when null is passed.
    	getKey().setTableRowEmpty(false);
        if(subCategoryDataVector_==null){
            subCategoryDataVector=null;
        }else{
            this.subCategoryDataVector = subCategoryDataVector_.clone();
        }
        // Recomputes the child-key property. With a null vector the property keeps its old value.
        reSetSubCatGoryids();
    }    

    /**
     * Rebuilds the child-key list from the subcategory rows and skips rows that report empty; for
     * example, three rows with one empty give a two-key list. It does nothing when the vector is
     * null.
     */
    protected void reSetSubCatGoryids(){
        if(this.subCategoryDataVector!=null){
            ArrayList<GetDataByKeyable<?>> subcategoryKeys = new ArrayList<GetDataByKeyable<?>>(this.subCategoryDataVector.size());
            for(int i=0;i<this.subCategoryDataVector.size();i++){
                DyDataInfo theDataInfo = this.subCategoryDataVector.get(i);
                if(!theDataInfo.isEmpty()){
                    GetDataByKeyable<?> key=theDataInfo.getKey();                
                    subcategoryKeys.add(key);
                }
            }
            setPropertyValue("下层类目ID", subcategoryKeys);
        }
    }
    
    /** 返回信息如果为null,说明是isDeletable,否则不能删除，返回信息是提示；
     */
    @Override
    public String isDeletable() {
        // The refusal text comes back only when canDel was set to false explicitly; a missing flag
        // counts as deletable.
        Boolean isDeletable_=(Boolean) getPropertyValue("canDel");
        if(isDeletable_!=null && isDeletable_==false){
            return "该类别下有内容，不可删除！";
        }else{
            return null;
        }
    }
    
    public void setDeletable(String isDeletableString){
        boolean isDeletable_;
        // Any value starting with y or Y gives true; null, "true" and everything else give false,
        // unlike setIsLeaf(String).
        if(isDeletableString!=null && (isDeletableString.startsWith("y") || isDeletableString.startsWith("Y")))
            isDeletable_=true;
        else
            isDeletable_=false;
        setDeletable(isDeletable_);        
    }
    
    public void setDeletable(boolean isDeletable){
        setPropertyValue("canDel", isDeletable);
    }
    
    public boolean isLeaf(){
        // A missing child flag counts as not a leaf.
        Boolean isLeaf_=(Boolean) getPropertyValue("child");
        if(isLeaf_==null){
            return false;
        }
        return isLeaf_;
    }
    
    public void setIsLeaf(boolean isLeaf_){
        setPropertyValue("child",  isLeaf_);
    }
    public void setIsLeaf(String isLeafString_){
        boolean isLeaf_;
        // Accepts a y or Y prefix or "true" in any case; null and anything else give false.
        if(isLeafString_!=null && (isLeafString_.startsWith("y") || isLeafString_.startsWith("Y") || isLeafString_.equalsIgnoreCase("true")))
            isLeaf_=true;
        else
            isLeaf_=false;
        setIsLeaf(isLeaf_);        
    }
    
    public boolean isRoot() {
        Exception e=new Exception("isRoot()尚未实现");
        GF.logMesg(e);
        return false;
    }
    
    @Override
    protected void populateValueByDyDataInfo(){}
    
    @Override
    public Serializable[] convertArrayToInfo(SBTVector<Serializable> row){
        Exception e=new Exception("不知道如何定义本方法");
        e.printStackTrace();
        return null;
    }
    
    @Override
    public Serializable[] convertDTObjectToInfo(DTObject dtObject){
        Exception e=new Exception("不知道如何定义本方法");
        e.printStackTrace();
        return null;
    }
    
    public int getParent_ttyp_id() {
        return parent_ttyp_id;
    }
    
    public void setParent_ttyp_id(int parentTtypId) {
        parent_ttyp_id = parentTtypId;
    }
    
    @Override
    public DTObject save(SBTAsynWorker sw) {
        // A negative key means the category has no server id yet, so it is added under its parent;
        // zero and positive keys are updated in place.
        long ttyp_id = getKey().getValue();
        String queryString;

        boolean isNew=false;
        if(ttyp_id<0){
            queryString=this.getAddCategoryStr();
            isNew=true;
        }else{
            queryString=this.getUpdateCategoryStr();
        }
        
        SbtHttpComm theComm=SbtHttpComm.getNewSilentSbtHttpComm();

        // The request carries the name and encoded comment that getPropertyDom builds.
        CSTObject obj=(CSTObject) theComm.getResult(queryString, getPropertyDom());
        String rtnMsg=obj.getMessage();
        DTObject rtn;
        // Success is judged only by the reply message matching one of the two success strings.
        // Anything else, null included, becomes an error object carrying that message.
        if(! ("添加成功".equals( rtnMsg) || "更新成功".equals(rtnMsg))){
            rtn=new DTErrorObject(rtnMsg);
        }else{
            //对新增的情况，提取服务器生成的主键值
            if(isNew){
                // On add, the server returns the new id as a string, and parseInt throws if it is
                // not numeric. The key is updated before the DTCategory is built, so both carry
                // the new id.
                String tTyp_id=(String) obj.getReturnObject();
                ttyp_id=Integer.parseInt(tTyp_id);
                updateKeyValue(ttyp_id);
            }
            rtn=new DTCategory(new DTObject.DefaultSyncTimeStamper(obj.getTimeStamp()),(int)ttyp_id);
        }
        return rtn;
    }
    
    @Override
    public CSTObject readFromServer() {
        SbtHttpComm theComm=SbtHttpComm.getNewSilentSbtHttpComm();
        // No body is sent; the list string names the category by its current key.
        CSTObject obj = (CSTObject) theComm.getResult(getListCategoryStr(), null);
        this.parse(obj);
        return obj;
    } 
    
    
    
    /**
     * 描述：非正的键值（顶层类别-1除外）不去读服务器。
     * @param keyValue
     * @return
     */
    @Override
    protected boolean shouldReadFromServerForNewInstance( long keyValue ){
        // For example, keys 0 and -5 give false, while keys -1 and 7 give true.
        if(keyValue<=0 && keyValue!=DEFAULT_TOP_LEVEL_CATEGORY_ID ){
            return false;
        }else{
            return true;
        }
    }
    
    /**
     * Returns null when the reply, its object list or the document root is missing, or when
     * getChildren yields null. Otherwise it returns the newly built subcategory vector. The path
     * and key are already set before the LstCtgryMng check.
     */
    public HistTableDataVector<?> parse(CSTObject rtnObject){   
        Vector<Serializable> allCategories=null;
        if(rtnObject!=null){
            allCategories=rtnObject.getAllReturnObjects();
        }
        if(allCategories==null || allCategories.size()==0){
            return null;
        }
        
        // Only the first returned object is read, and it must be a jdom Document.
        Document dom_=(Document)allCategories.get(0);
        if(dom_==null || dom_.getRootElement()==null )
            return null;
        Element root=dom_.getRootElement();

        List<Element> l=root.getChildren("CategoryPath");
        // Requires at least one CategoryPath element.
        Element el_=l.get(0);
        String categoryName=getDataDescription();
        String theCategoryPath=el_.getAttributeValue("theCategoryPath");
        // Example: with data description D, the path a->b becomes D->a->b, while a path containing
        // the root label literal has that label replaced by D.
        if(theCategoryPath.indexOf("所有类别")<0){
            theCategoryPath=categoryName+"->"+theCategoryPath;
        }else{
            theCategoryPath=GF.replaceStr(theCategoryPath,"所有类别", categoryName);
        }
        setCategoryPath(theCategoryPath);
        
        
        // The key is reset from the TTYP_ID_KEY attribute, so it can differ from the key used for
        // the request.
        int ttyp_id=Integer.parseInt(el_.getAttributeValue("TTYP_ID_KEY"));
        setKeyValue(ttyp_id);
        
        List list=root.getChildren("LstCtgryMng");
        if(list==null)
            return null;
       
        DyDataColumnIdentifier columnIdentifier_=getDyDataInfoColumnNames();
        
        // A fresh vector replaces any earlier one, so children absent from this reply drop out.
        this.subCategoryDataVector = new HistTableDataVector<DyData>(this);
        for(int i=0;i<list.size();i++){
            Element e=(Element) list.get(i);
            
            DyCategory category=parseSubCategory(e, ttyp_id, columnIdentifier_);
            category.saveToFile();//newCategory 可能就是newObj，所以不管是否是newObj，都需要保存
        }
        
        // 保留下层TTYPID
        reSetSubCatGoryids();
        
        // Forces this category to be written to file even if nothing else marked it changed.
        this.setChangedSinceLastSaveToFile(true);
        saveToFile();
        return this.subCategoryDataVector;
    }
    
    /**
     * Reuses the cached child for the ID attribute or creates one. It then sets the child's leaf
     * flag, parent id, name and remark, and appends the child's row to this category's vector,
     * which parse must already have created. New instances are saved here, and parse saves every
     * child again.
     */
    protected DyCategory parseSubCategory(Element e,int ttyp_id,DyDataColumnIdentifier columnIdentifier_){
        String ID=e.getAttributeValue("ID");
        int category_id=Integer.parseInt(ID);
        DyCategory category=(DyCategory) findObjectFromLocalCache(category_id);
        boolean newObj_;
        if(category==null){
            category=(DyCategory) getNewInstance(category_id);
            newObj_=true;
        }else{
            newObj_=false;
        }
        String name=e.getAttributeValue("Name");
        String text=e.getAttributeValue("Text");
        String isLeaf=e.getAttributeValue("isLeaf");
        category.setIsLeaf(isLeaf); 
        category.setParent_ttyp_id(ttyp_id);
        category.setChangedSinceLastSaveToFile(true);
        
        DyDataInfo row=category.getRowDataVector();
        // Links the row back to its category before values are written into it.
        row.setDyData(category);
        row.setColortableDataValueAt(columnIdentifier_, "名称", name);
        row.setColortableDataValueAt(columnIdentifier_, "备注", text);
        
        this.subCategoryDataVector.add(row);
        
        if(newObj_){
            category.saveToFile();
        }
        return category;
    }
    
    /**
     * Turns the child-key property into ids and accepts plain Integers as well as category keys;
     * for example, keys 4 and 9 give [4, 9]. Returns null when the property was never set.
     */
    public List<Integer> getSubCategories(){
        List<?> subCategoryKeys = (List<?>) getPropertyValue("下层类目ID");
        if(subCategoryKeys==null)
            return null;
        List<Integer> subCategoryId = new ArrayList<Integer>(subCategoryKeys.size());
        for(Object key : subCategoryKeys)
            subCategoryId.add(key instanceof Integer ? (Integer) key : (int) ((DyCategoryKey<?>) key).getValue());
        return subCategoryId;
    }
    
    /**
     * Sets the child's parent id, appends the child's row only if the vector doesn't already
     * contain it, then rebuilds the child-key property through setSubCategoryDataVector. Requires
     * an existing subcategory vector.
     */
    public void addSubCatagory(DyCategory dyCategory) {
		int ttyp_id = (int) this.getKey().getValue();
		HistTableDataVector<?> subDataVector = this.getSubCategoryDataVector();
		dyCategory.setParent_ttyp_id(ttyp_id);
		DyDataInfo rowDataVector = dyCategory.getRowDataVector();
		if (!subDataVector.contains(rowDataVector)) {
			subDataVector.add(rowDataVector);
		}

		this.setSubCategoryDataVector(subDataVector);

		// The list rebuilt just above skips empty rows, so the child key is appended only then.
		if (rowDataVector.isEmpty()) {
			((List<GetDataByKeyable<?>>) getPropertyValue("下层类目ID")).add(rowDataVector.getKey());
		}

		dyCategory.setParent_ttyp_id(ttyp_id);
	}
    
    /**
     * Gives 0 when the child-key property is absent.
     */
    public int getSubCounts(){
        int count=0;
        if(getSubCategories()!=null)
            count=getSubCategories().size();
        return count;
    }

    public void initName(String name){
        initPropertyValue(this.getDyDataInfoColumnNames().getUserNoTitle(),  name);
    }
    
    public void setName(String name){
        setPropertyValue(this.getDyDataInfoColumnNames().getUserNoTitle(),  name);
    } 
    
    @Override
    public final String getName(){
        
        // Negative keys other than -1, and instances where isOld() is false, return the stored
        // name directly. All others return getPrompt and also queue the key on the sync queue.
        long keyvalue=getKey().getValue();
        if((keyvalue<0 && keyvalue!=DEFAULT_TOP_LEVEL_CATEGORY_ID) || !isOld()){
            String rtn = getPropertyStringValue(getDyDataInfoColumnNames().getUserNoTitle());
            return rtn; //似乎配置文件创建的对象name_其实是prompt。所以这里请谨慎对待。
        }
        
        String rtn=getPrompt();
        SyncDyDataQueue<DyCategory> theSyncQueue = ClientSideQueueCacheManager.getSyncQueue(this);
        theSyncQueue.add(getKey());
        
        return rtn;
    }   
    
    @Override
    public final String toString(){
        // Because getName can queue a sync request, printing a stored category may add to the sync
        // queue.
        return getName();
    }

    @Override
    public String getCurrentValue(){
        return getName();
    }
    
    public String getComment(){
        return getPropertyStringValue("备注");
    }
    
    /**
     * Builds the save body: a root element with name and encoded comment attributes, to which
     * subclasses add more.
     */
    public Document getPropertyDom() {
        Element root=new Element("root");
        Document dom=new Document(root);
        
        root.addAttribute("name",getPropertyStringValue(getDyDataInfoColumnNames().getUserNoTitle()));  
        root.addAttribute("comment",  GF.encodeToStr(getComment()));
        
        return dom;
    }
    
    public String getSaveString() {
        return null;
    }
    
    @Override
    public String getPrompt(){
        // Falls back to a placeholder, so this never returns null.
        String name=getPropertyStringValue(getDyDataInfoColumnNames().getUserNoTitle());
        if(name==null)
            return "。。。";
        return name;
    }
    
    @Override
    public AsynStatus getAsynStatus() {
        Exception e=new Exception("类"+ this.getClass().getName()+"尚未实现getProcessedStatus()");
        GF.logMesg(e);
        return this.asynStatus;
    }
    
     
    @Override
    public void setAsynStatus(AsynStatus status_) {
        this.asynStatus=status_;
    }    
    
    public String getFullInformation(){
    	String name=getName();
    	// A null name becomes empty text.
    	if(name==null)
    		name="";
    	// The child count is appended in parentheses only when isOld() is false; for example, name
    	// A with 3 children gives A(3).
    	if(isOld())
    		return name;
    	else
    		return name+"("+getSubCounts()+")";
    }
    
}
