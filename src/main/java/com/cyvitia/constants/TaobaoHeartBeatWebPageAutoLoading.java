/*
 * Keeps the tenant host's web session alive by fetching its root page in the background after HTTP
 * traffic, at most once per five minutes. When a transmission event arrives,
 * processTransmitingEvent checks the in-flight flag and the elapsed time under the instance lock,
 * records the attempt, then starts a daemon thread that runs loadHeartBeatPage and clears the flag
 * afterwards. getHeartBeatURL builds the address from the current login info, and load failures
 * are only logged.
 */
package com.cyvitia.constants;

import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.transport.CSF;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

/**
 * <p>淘宝心跳：注册为系统的HttpComm传输监听器，在通讯结束后，若距上次心跳已超过
 * HEART_BEAT_INTERVAL，则在后台线程中载入一次租户主机的页面，使网页会话保持有效。</p>
 */
public class TaobaoHeartBeatWebPageAutoLoading implements HttpComm.HttpCommTransmitingListener {

	/** 心跳间隔：5分钟 */
	public static final long HEART_BEAT_INTERVAL = 5 * 60 * 1000L;

	/** 图形(JavaFX)环境是否已初始化 */
	public static boolean isGraphicsEnvSet = false;

	/**
	 * The single shared listener; the private constructor prevents other instances.
	 */
	public static final TaobaoHeartBeatWebPageAutoLoading instance = new TaobaoHeartBeatWebPageAutoLoading();

	/**
	 * Guarded by this object's lock; starting at 0 means the first event always triggers a load.
	 */
	private long lastHeartBeatTime = 0;
	/**
	 * Volatile because the loader thread clears it outside the lock.
	 */
	private volatile boolean isLoading = false;

	private TaobaoHeartBeatWebPageAutoLoading() {
		super();
	}

	/**
	 * 心跳页面的图形环境
	 */
	public static class TaobaoHeatBeat {
		/**
		 * 初始化JavaFX运行环境，最后一个窗口关闭时不退出。
		 */
		public static void initGraphicsEnvironment() {
			// Constructing a JFXPanel starts the JavaFX toolkit, and setImplicitExit(false) keeps
			// it running after the last window closes.
			new JFXPanel();
			Platform.setImplicitExit(false);
		}
	}

	@Override
	public void processTransmitingEvent(HttpComm.HttpCommTransmitingEvnt event) {
		long now_ = System.currentTimeMillis();
		synchronized (this) {
			// Example: last heartbeat at t=0, event at t=180000 ms gives 180000 < 300000, so it
			// returns without loading.
			if (isLoading || now_ - lastHeartBeatTime < HEART_BEAT_INTERVAL) {
				return;
			}
			// The time is recorded before loading, so a failed load also waits a full interval
			// before the next try.
			lastHeartBeatTime = now_;
			isLoading = true;
		}
		Thread loader_ = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					loadHeartBeatPage();
				} finally {
					// Cleared in finally so an exception in the load cannot block all later
					// heartbeats.
					isLoading = false;
				}
			}
		}, "TaobaoHeartBeat");
		// Daemon so a slow page load never keeps the JVM alive at shutdown.
		loader_.setDaemon(true);
		loader_.start();
	}

	/**
	 * @return 心跳页面的地址；未登录时为null
	 */
	public String getHeartBeatURL() {
		if (LoginInfo.TheInstance == null || CSF.isBlank(LoginInfo.TheInstance.getTenant_host())) {
			return null;
		}
		return "http://" + LoginInfo.TheInstance.getTenant_host() + "/";
	}

	private void loadHeartBeatPage() {
		String url_ = getHeartBeatURL();
		if (url_ == null) {
			return;
		}
		HttpURLConnection con_ = null;
		try {
			con_ = (HttpURLConnection) new URL(url_).openConnection();
			con_.setConnectTimeout(10000);
			con_.setReadTimeout(10000);
			InputStream is_ = con_.getInputStream();
			byte[] buffer_ = new byte[1024];
			// The body is read to the end and discarded; only the request itself matters.
			while (is_.read(buffer_) > 0) {
				// 只需载入页面
			}
			is_.close();
		} catch (Exception e) {
			CSF.logWarning("$TaobaoHeartBeatWebPageAutoLoading$心跳页面载入失败：" + e.getLocalizedMessage());
		} finally {
			if (con_ != null) {
				con_.disconnect();
			}
		}
	}
}
