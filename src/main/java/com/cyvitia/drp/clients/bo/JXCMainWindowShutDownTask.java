/*
 * Shutdown work for the main window. It places a task that saves the user's UI layout and cached
 * client data ahead of the tasks the superclass adds.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.cyvitia.common.client.utils.ProgressiveTask;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTMainWindow;
import com.cyvitia.common.client.utils.WindowShutdownTask;
import com.cyvitia.common.component.DyDataContainer;

import java.util.ArrayList;

public class JXCMainWindowShutDownTask extends WindowShutdownTask {
		
	public JXCMainWindowShutDownTask(SBTMainWindow mainWindow) {
		super(mainWindow);
	}

	@Override
	protected void addProgressiveTasks(ArrayList<ProgressiveTask> shutDownTasks_) {
		// Added before the superclass call, so the save task sits first in the list.
		shutDownTasks_.add(makeSavingUserUISettingTask());
		super.addProgressiveTasks(shutDownTasks_);
	}

	protected ProgressiveTask makeSavingUserUISettingTask() {
		ProgressiveTask taks = new ProgressiveTask(0) {
			public String getName(){
	            return "正在保存数据...";
	        }
			
			@Override
			public void fetch(){
				//序列化Tabbedpane
				((JXCMainPanel)mainWindow.getMainPanel()).serializeTabbedPane(SBTCtapi.getLoginUserID());
				
				//序列化SBTCODE的缓存代码
				SBTCode.getTheInstance().doSaveToFileCache();
				
				//序列化DataContainer的缓存内容
				ArrayList<DyDataContainer<?>> alldydatacontainers = DyDataContainer.getAllDydataContainers();
				for(int i = 0; i < alldydatacontainers.size(); i++){
					DyDataContainer<?> thedc_ = alldydatacontainers.get(i);
					thedc_.saveCurrentData();
				}
				
				//序列化客户端聚合缓存队列
				ClientSideQueueCacheManager.TheInstance.saveToCacheFileOnly();
			}
		};
		return taks;
	}
}
