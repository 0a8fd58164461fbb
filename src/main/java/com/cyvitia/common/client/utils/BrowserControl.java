package com.cyvitia.common.client.utils;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the desktop's browser.
 */
public class BrowserControl
{
	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;

	private BrowserControl()
	{
	}

	/**
	 * Opens the URL in the default browser, or, where the desktop offers
	 * none, in the browser the operating system opens URLs with. The browser
	 * is given up to timeoutSeconds to start.
	 *
	 * @return 0 when the browser was started, 1 when it could not be.
	 */
	public static int displayUrlByExplorer(String url, int timeoutSeconds)
	{
		if (GF.isBlank(url))
		{
			return FAILURE;
		}
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new URI(url));
				return SUCCESS;
			}
		}
		catch (Exception e)
		{
			GF.logMesg(e);
		}
		// Reached both when the desktop cannot browse and when the URI parse or browse() throws,
		// so a URL the URI class rejects still goes to the system command.
		return openWithSystemCommand(url, timeoutSeconds);
	}

	private static int openWithSystemCommand(String url, int timeoutSeconds)
	{
		// A missing os.name property becomes "", which is neither windows nor mac, so xdg-open is
		// used.
		String os = System.getProperty("os.name", "").toLowerCase();
		String[] cmd;
		if (os.startsWith("windows"))
		{
			cmd = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
		}
		else if (os.startsWith("mac"))
		{
			cmd = new String[] { "open", url };
		}
		else
		{
			cmd = new String[] { "xdg-open", url };
		}
		try
		{
			// The launcher's output is discarded rather than piped, so a launcher that writes a
			// lot cannot block on a pipe nobody reads.
			Process p = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			// Only a launcher that exits within timeoutSeconds is judged by its exit code. One
			// that is still running counts as started.
			if (p.waitFor(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS))
			{
				return p.exitValue() == 0 ? SUCCESS : FAILURE;
			}
			// still starting: the browser is running
			return SUCCESS;
		}
		catch (Exception e)
		{
			GF.logMesg(e);
			return FAILURE;
		}
	}
}
