/*
 * Launches the client as a separate Windows process, or in update mode first replaces the client
 * jar and then restarts it. The boot type is a bit set that picks the classpath, the java
 * executable and how start relaunches, and main fixes it at 1. With arguments, runApp copies the
 * given file over the jar, relaunches through start and exits. Without arguments it builds one cmd
 * command line and runs it.
 */
package com.cyvitia.drp.clients;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.drp.clients.constants.DrpClientVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;

public class TotalBootApp {

	/**
	 * Bit flags: isTotalBoot tests 0x01 and isDesktopBoot tests 0x04, while runApp compares the
	 * whole value with 0x02.
	 */
	protected int bootType = 0;

	public static void main(String[] args) {
		TotalBootApp theApp_ = new TotalBootApp();
		theApp_.setBootType(1);
		theApp_.runApp(args);
	}

	protected void setBootType(int type) {
		bootType = type;
	}

	protected int getBootType() {
		return bootType;
	}

	protected String getDeskTopJarPath() {
		return ".\\resin\\MyOffice_Fashion\\drp_Desktop.jar";
	}

	public void runApp(String[] args) {
		String classPath = null;
		if (isDesktopBoot()) {
			classPath = getDeskTopJarPath();
		} else {
			classPath = getVersionJar() + ";" + getJar();
		}
		String javaPath = "java";
		if ((bootType == 0x02) || isDesktopBoot()) {
			// Boot type 2, or any desktop boot, uses the java under ..\jre\bin relative to the
			// working directory instead of the one on the PATH.
			javaPath = "..\\jre\\bin\\java";
		}
		try {
			if (args.length > 0) {
				String copyFromPath = args[0];
				String copyToPath = args[1];
				// Keeps everything up to and including the last backslash, so C:\app\x.jar gives
				// C:\app\; with no backslash, lastIndexOf gives -1, the end index is 0 and dir is
				// empty.
				String dir = copyToPath.substring(0, copyToPath.lastIndexOf('\\') + 1);
				// Copies to a temporary file first, and deletes every jar in the target directory
				// only after that copy has succeeded.
				copyToPath = dir + getJar();
				String tmpPath = copyToPath + ".tmp";
				GF.logMesg("copy_from: " + copyFromPath);
				GF.logMesg("copy to: " + copyToPath);
				if (!GF.copyFile(copyFromPath, tmpPath)) {
					GF.logMesg(" Failed in copying file!");
				} else {
					// The temporary name ends in .jar.tmp, so the .jar filter leaves it in place
					// while the other jars are deleted.
					deleteJarInDir(dir);
					if (!new File(tmpPath).renameTo(new File(copyToPath))) {
						GF.logMesg(" Failed in copying file!");
					} else {
						GF.logMesg("copy succeed!");
						start(copyToPath);
					}
				}
				System.exit(0);
			}
			// Example: boot type 1 and version 3.2 give cmd /c java -classpath
			// ".\drp_3_2.jar;.\drp.jar" ... TotalApplication 1 Y, so the started class receives 1
			// and Y as its arguments.
			String command_ = "cmd /c " + javaPath + " -classpath \"" + classPath + "\" -Xmx360m -XX:MaxPermSize=256m " + getMainApplicationClass() + " " + bootType + " Y ";
			GF.logMesg("start application: " + command_);
			Runtime.getRuntime().exec(command_);
		} catch (Exception e) {
			GF.logMesg(e);
		}
	}

	private void deleteJarInDir(String dirPath) throws FileNotFoundException {
		File dir = new File(dirPath);
		if (dir.exists()) {
			String[] ret = dir.list(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".jar");
				}
			});
			if ((ret != null) && (ret.length > 0)) {
				for (int i = 0; i < ret.length; i++) {
					String fileName = dirPath + "\\" + ret[i];
					File file = new File(fileName);
					file.delete();
				}
			}
		}
	}

	protected boolean isTotalBoot() {
		return (bootType & 0x01) != 0;
	}

	protected boolean isDesktopBoot() {
		return (bootType & 0x04) != 0;
	}

	protected void start(String jarPath) throws Exception {
		// Boot type 0, or any type with bit 0x01, reruns the copied jar with java -jar; every
		// other type runs the exe chosen by getExeStartFile.
		if ((bootType == 0) || isTotalBoot()) {
			String command_ = "cmd /c java -classpath \"" + getVersionJar() + ";" + getJar() + "\"" + " -jar \"" + jarPath + "\"";
			GF.logMesg("executing " + command_);
			Runtime.getRuntime().exec(command_);
		} else {
			String command_ = "cmd /c " + getExeStartFile();
			GF.logMesg(command_);
			Runtime.getRuntime().exec(command_);
		}
	}

	protected String getExeStartFile() {
		if (isDesktopBoot()) {
			return ".\\drpDesktopBootApp.exe";

		}
		return ".\\drpExeBootApp.exe";
	}

	/*
	 * return jar name with version
	 */
	protected String getVersionJar() {
		// Inserts _major_minor before the first .jar, so .\drp.jar with version 3.2 becomes
		// .\drp_3_2.jar; getJar must contain .jar, otherwise indexOf returns -1 and substring
		// throws.
		final String jar = getJar();

		int pos = jar.indexOf(".jar");

		String pre = jar.substring(0, pos);
		String last = jar.substring(pos);

		return pre + "_" + DrpClientVersion.CURRENT_VERSION.getMajor() + "_" + DrpClientVersion.CURRENT_VERSION.getMinor() + last;
	}

	protected String getJar() {
		return ".\\drp.jar";
	}

	protected String getMainApplicationClass() {
		return "com.cyvitia.drp.clients.TotalApplication";
	}
}
