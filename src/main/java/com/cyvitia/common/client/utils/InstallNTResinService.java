/*
 * Manages the RESIN Windows service by running cmd commands. InstallResin reads the state through
 * getStatus, which parses `sc query` output, installs the service with httpd -install-as if it is
 * missing, and then starts it with net start if it is not running. The install, remove, start and
 * stop commands wait for their process and discard its output. getEnv collects environment
 * variables from `cmd /c set` so that getStatus can find the Windows directory.
 */
package com.cyvitia.common.client.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 操作SBT的WEB容器RESIN, 安装以NT方式启动的SERVICE
 */
public class InstallNTResinService {

    private static final String service_name = "RESIN";

    /**
     * Status -1 leads to install then start, 0 to start only, and 1 to nothing; exceptions from
     * either step are printed, not thrown.
     */
    public void InstallResin() {

        int resin_status_ = getStatus();

        try {
            if (resin_status_ < 1) {
                if (resin_status_ < 0) {
                    //安装
                    installResinService();
                }
                //启动
                startService();
            }
        } catch (Exception e_) {

            e_.printStackTrace();
        }
    }

    
    
    public static void stopService() {
        try {
            String command_ = "cmd /c net stop " + service_name;
            System.out.println("stop resin service by " + command_);
            // The command string is split on spaces into separate arguments, so no argument can
            // contain a space; waitFor blocks until net stop ends, and its exit code is ignored.
            Process theProcess_ = new ProcessBuilder(command_.split(" ")).redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
            theProcess_.waitFor();
        } catch (Exception e_) {

            e_.printStackTrace();
        }
    }
    

    public static void startService() throws Exception{
       
            String command_ = "cmd /c net start " + service_name;
            System.out.println("start resin service by " + command_);
            Process theProcess_ = new ProcessBuilder(command_.split(" ")).redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
            theProcess_.waitFor();
    }

    /**
     * 查询服务状态：-1 未安装，0 未运行，1 运行中
     */
    public static int getStatus() {
        try {
             
             Properties p=getEnv();
             String windir = p.getProperty("windir");
             System.out.println(windir);
             
             // The path is built from the windir variable; if getEnv throws, the catch below
             // prints the error and the query still runs.
             File scExedir=new File(windir+"\\system32\\sc.exe");
             System.out.println(windir+"\\system32\\sc.exe");
             
             if(!scExedir.exists())
             {
                 String command_ = "cmd /c copy .\\resin\\sc.exe "+scExedir;
                 System.out.println(command_);
                 new ProcessBuilder(command_.split(" ")).redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
             }
               
         } 
         catch (Exception e) {
           System.out.println(e);
         }
        // Stays -1 when no line starts with STATE, and is also set to -1 when sc reports
        // OpenService FAILED.
        int rtn_ = -1;
        String theLine_;
        String cmd_ = "cmd /c sc query " + service_name;
        ArrayList service_check_output_ = GF.getCommandLineOutput(cmd_);
        for(int i =0;i <service_check_output_.size();i++) {
            theLine_ = (String) service_check_output_.get(i);
            theLine_ = theLine_.trim();
            if(theLine_.indexOf("OpenService FAILED") >= 0) {
                rtn_ = -1;
                break;
            }
            // Only trimmed lines that begin with STATE count, and the first one decides: "STATE :
            // 4 RUNNING" gives 1, while "STATE : 1 STOPPED" gives 0.
            if(theLine_.indexOf("STATE") != 0) {
                continue;
            }
            if(theLine_.indexOf("RUNNING") > 0) {
                rtn_ = 1;
            } else {
                rtn_ = 0;
            }
            break;
        }
        return rtn_;
    }

    /**
     *  <p>
     * Title:采用同步的方式安装，返回状态值
     * </p>
     */
    public static int installResinService() throws Exception {
        String command_ = "cmd /c .\\resin\\bin\\httpd -install-as " + service_name;
        System.out.println("install resin service by " + command_);
        Process theProcess_ = new ProcessBuilder(command_.split(" ")).redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
        theProcess_.waitFor();
        // Returns httpd's exit code, which is available because waitFor has already returned.
        int rtn_ = theProcess_.exitValue();
        
        return rtn_;
       
    }

    /**
     *  <p>
     * Title:采用同步的方式删除，返回状态值
     * </p>
     */
    public static int removeResinService() throws Exception  {
        // Unlike install, no service name is passed to -remove.
        String command_ = "cmd /c .\\resin\\bin\\httpd -remove " ;
        System.out.println("remove resin service by " + command_);
        Process theProcess_ = new ProcessBuilder(command_.split(" ")).redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
        theProcess_.waitFor();
        int rtn_ = theProcess_.exitValue();
      
        return rtn_;
      
    }
    
    /**
     * Each output line is split at its first '=', so values may themselves contain '=': "A=x=y"
     * gives key A and value "x=y".
     */
    public static Properties getEnv() throws Exception{

            Properties prop =new  Properties ();
            String OS = System.getProperty("os.name").toLowerCase();
            Process p = null;
            if(OS.indexOf("windows") >-1)
            {
                p= Runtime.getRuntime().exec("cmd /c set");
            }
            
            BufferedReader br=new BufferedReader(new InputStreamReader(p.getInputStream()));
     

            String line;
            while((line=br.readLine())!=null){
                int i=line.indexOf("=");
                if(i>-1)
                    {
                    String key=line.substring(0,i);
                    String value=line.substring(i+1);
                    prop.setProperty(key, value);
                    }
                }
       return prop;     
    }    
}
