/*
 * A tree node that holds a key as its user object and takes its label from the category data that
 * the key returns.
 */
package com.cyvitia.common.component;

import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.pack.utils.scheduler.SyncDyDataQueue;
import com.cyvitia.common.dydata.DyCategory;
import com.cyvitia.common.dydata.GetDataByKeyable;

public class GetDataByKeyableTreeNode<T extends DyCategory> extends SBTTreeNode {

	private final GetDataByKeyable<T> key;

	private final static long serialVersionUID = 20110418L;

	public GetDataByKeyableTreeNode(GetDataByKeyable<T> key_) {
		super();
		key = key_;
		init();
	}

	public void init() {
		setUserObject(key);
	}

	public GetDataByKeyable<T> getKey() {
		return key;
	}

	@Override
	public String toString() {
		if (key == null)
			return "";
		// When that data is old, the label is its prompt, and the category's key is added to that
		// category's sync queue on every call. Otherwise the label reads like "name(subCounts)".
		T category = key.getDyData();
		if (category.isOld())
		{
			// stale data: show the prompt and queue the key for a refresh
			String rtn = category.getPrompt();
			SyncDyDataQueue<T> theSyncQueue = ClientSideQueueCacheManager
					.getSyncQueue(category);
			theSyncQueue.add(category.getKey());
			return rtn;
		}
		return category.getName() + "("+category.getSubCounts()+")";
	}
}
