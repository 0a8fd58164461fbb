/*
 * Caches object references under slash-separated paths in a tree of Pnode objects, each holding
 * one path segment, an optional reference and a map from child segment to child node. Lookups
 * tokenize the path on "/" and walk down from rootNode, returning null at the first missing
 * segment; writes walk the same way and create missing nodes, leaving intermediate ones without a
 * reference. The online flag gates getPathNode, getRefIdByPath and both setPathObject overloads,
 * and only the three-argument constructor leaves it true. numItems counts leaves created by writes
 * and is reported to UsageAuditor on each lookup.
 */
package com.pack.utils.cache;

import com.pack.utils.uAudit.UsageAuditor;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * <p>
 * Description:在内存中通过树结构实现路径的缓存，以提高系统效率。
 * 此处提供按路径查询，以及对缓存树的更新方法（以避免
 * 重新读取所有的对象来初始化缓存结构）。
 * </p>
 * 
 */

public class PathCache
{
    public static final String file_separator = "/";

    private static class Pnode
    {
        String		   name;	// last part of path name (only)
        HashMap		   map	     = new HashMap();	// maps String ->
                                                        // Pnode
        Object	      refId;

        public Pnode()
        {
        
        }
        
        public Pnode(String name_, Object object_)
        {
            name = name_;
            refId = object_;
        }

        public void add(String name_, Pnode node_)
        {
            map.put(name_, node_);
        }

        public Pnode get(String key)
        {
            return (Pnode) map.get(key);
        }

        public Pnode remove(String key)
        {
            return (Pnode) map.remove(key);
        }

        public boolean contains(String key_)
        {
            return (map.containsKey(key_));
        }

        /** getter for property refId.
         * @return Value of property refId.
         *
         */
        public Object getRefId()
        {
        
            return refId;
        }

        /** setter for property refId.
         * @param refId New value of property refId.
         *
         */
        public void setRefId(Object refId)
        {
        
            this.refId = refId;
        }

        /** getter for property name.
         * @return Value of property name.
         *
         */
        public String getName()
        {
        
            return name;
        }

        /** setter for property name.
         * @param name New value of property name.
         *
         */
        public void setName(String name)
        {
        
            this.name = name;
        }

    }


    private String name;
    private int	numItems = 0;
	private Pnode rootNode;
    
    
    /**
     * 决定此路径缓存是否有效。
     * 
     * 无参构造函数（以及只带名称的构造函数）会将online设置为false，
     * 此时所有的查询和更新操作都直接返回。
     */
    private boolean online = true;

    /**
     * Leaves the cache offline, so lookups return null and setPathObject does nothing.
     */
    public PathCache()
    {
        super();
        rootNode = new Pnode();
        online = false;
    }

    public PathCache(String name)
    {
        this();
        this.name = name;
    }

    /**
     * The root carries rootName and dxrId, so an empty path or "/" resolves to it.
     */
    public PathCache(String name, String rootName, Object dxrId)
    {
        super();
        rootNode = new Pnode(rootName, dxrId);
        this.name = name;
    }

	public void setRootNode(String name, Object refId){
        rootNode.setName(name);
        rootNode.setRefId(refId);
	}

    /**
     * Empty segments are skipped, so "/a//b", "a/b" and "/a/b/" all visit the root, "a", then "b";
     * an empty path or "/" returns the root itself.
     */
    public Pnode getPathNode(String path_)
    {
		if(!online){
			return null;
		}
		
        StringTokenizer tok = new StringTokenizer(path_, PathCache.file_separator);
        Pnode node = rootNode;
        String t = null;
        while (tok.hasMoreElements()){
        	t = tok.nextToken();
        	Pnode next = node.get(t);
        	node = next;
        	if(node == null){
        		break;
        	}
        }
        UsageAuditor.Instance().countIn("Path cache",getNumItems(), (node == null));

        // Invariant: if there is a valid entry, node = the appropriate node
        return node; // caller must test for null
    }

    /**
     * Null means either an unknown path or an intermediate node created without a reference.
     */
    public Object getRefIdByPath(String path_){
    	
		if(!online){
			return null;
		}
		    	
    	Pnode node = getPathNode(path_);

        // Invariant: if there is a valid entry, node = the appropriate node
        if (node == null) return null;
        
        Object dxrId = node.getRefId();
		return dxrId;
    }

    public synchronized void setPathObject(String path, Object dxrId)
    {
		if(!online){
			return;
		}
			
        // The root has no segment of its own, so "/" renames the root to "/" and stores the
        // reference there, leaving numItems unchanged.
        if(path.equals(PathCache.file_separator)){
			this.setRootNode(PathCache.file_separator, dxrId);
			return;
        }
		
        StringTokenizer tok = new StringTokenizer(path, PathCache.file_separator);
        Pnode node = rootNode;
        String t = null;
        while (tok.hasMoreElements()){
        	t = tok.nextToken();
        	Pnode next = node.get(t);
        	// Example on an empty cache: "/a/b" creates "a" without a reference and "b" with
        	// dxrId, so numItems becomes 1; a later "/a" only sets the reference of "a", keeping
        	// the count at 1.
        	if(next == null){
        		if(tok.hasMoreElements()){
        			next = new Pnode(t,null);
        		} else {
        			next = new Pnode(t,dxrId);
        			this.numItems++;
        		}
        		node.add(t,next);
        	}
        	
        	if(!tok.hasMoreElements()){
        		next.setRefId(dxrId);
        	}
        	node = next;
        }
    }

	/**
	 * 重新设置一个对象在的信息。
	 * 
	 * 要求：
	 * 如果newPath不为其路径缓存中的路径，则可能出现getRefIdByPath(newPath)返回空的情况。
	 * 不过此方法，不考虑其目录的正确性，仅需要调用者在此前后都固定暂时不让其他线程操作其目录。
	 * 
	 * @param oldPath_
	 * @param newName_
	 * @param newRefId_
	 */
	public void setPathObject(String oldPath_, String newName_, Object newRefId_){
		if(!online){
			return;
		}
		
		// "/a/b" gives parent "/a" and old name "b"; "/b" gives the empty parent, which
		// getPathNode resolves to the root.
		String parentPath = oldPath_.substring(0,oldPath_.lastIndexOf(PathCache.file_separator));
		String oldName = oldPath_.substring(oldPath_.lastIndexOf(PathCache.file_separator)+1,oldPath_.length());
		
		// Without a cached parent, newName_ is added as a fresh entry; otherwise the old child is
		// re-keyed under newName_ together with its subtree, and a missing child leaves the tree
		// unchanged.
		if(this.getPathNode(parentPath) == null){
			this.setPathObject(parentPath + PathCache.file_separator + newName_, newRefId_);
		}else{
			Pnode parentNode = this.getPathNode(parentPath);
			Pnode oldNode = parentNode.remove(oldName);
			if(oldNode != null){
				oldNode.setName(newName_);
				oldNode.setRefId(newRefId_);
				parentNode.add(newName_,oldNode);
			}
		}
	}

	/**
	 * @param path_
	 * @return 没有删除任何节点时为true。
	 */
	public boolean removePathObject(String path_){
		String parentPath = path_.substring(0,path_.lastIndexOf(PathCache.file_separator));
		String name = path_.substring(path_.lastIndexOf(PathCache.file_separator)+1,path_.length());
		Pnode parentNode = this.getPathNode(parentPath);
		Object o = null;
		if(parentNode != null){
			// Removing the child detaches its whole subtree.
			o = parentNode.remove(name);
			this.numItems--;
		}
		// True when nothing was removed because the parent or the named child was missing.
		return (o == null);
	}
	
    /**
     * Each level adds one "-" to the prefix: with an empty prefix the root line starts with "-"
     * and its children's lines with "--".
     */
    public void printTree(Pnode node_, String prepend){
    	PrintWriter p = new  PrintWriter(System.out);
    	prepend += "-";
    	p.write(prepend + node_.getName() +"\n\r");
    	for(Iterator it = node_.map.values().iterator(); it.hasNext();){
    		printTree((Pnode)it.next(),prepend);
    	}
    	p.flush();
    }
    
    public int getNumItems()
    {
        return numItems;
    }


}
