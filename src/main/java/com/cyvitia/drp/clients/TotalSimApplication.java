package com.cyvitia.drp.clients;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.bosim.BOSimApplicationFunctions;
import com.cyvitia.drp.clients.rtlsim.RtlSimApplicationFunctions;

/**********************
 * This is the main application class. The application starts and ends by using
 * an instance of <CODE>TotalSimApplication</CODE>.
 *************************************************/

public class TotalSimApplication
    extends TotalApplication {

  /**
   * Singleton instance of <CODE>TotalSimApplication</CODE>.
   */
  public static final TotalSimApplication INSTANCE = new TotalSimApplication();

  /**
   * Default constructor.
   */
  protected TotalSimApplication() {
    // The super constructor also runs TotalApplication's constructor, and loading this class first
    // initializes TotalApplication.INSTANCE.
    super();
  }

  /**
   * Creates a new instance of <CODE>TotalSimApplication</CODE> and runs it.
   *
   * @param args String[]
   */
  public static void main(String args[]) {
    // As in TotalApplication, main creates a fresh instance and not INSTANCE.
    TotalSimApplication theApp_ = new TotalSimApplication();
    JNLPFile jnlp = new JNLPFile(args);
    theApp_.runApp(jnlp);

  }


  /**
   * 应用类型为1时使用BOSimApplicationFunctions，其他类型使用RtlSimApplicationFunctions
   * @param theLoginInfo LoginInfo
   * @return ApplicationFunctions
   */
  protected ApplicationFunctions makeDeskTopApplicationFunctions(
      LoginInfo theLoginInfo) {
    // Only app type 1 gets the BO simulation functions; every other value, including unknown ones,
    // falls to the retail simulation.
    int app_type_ = theLoginInfo.getLoginUserAppType();
    ApplicationFunctions theApplicationFunctions_ = null;
    if (app_type_ != 1) {
      theApplicationFunctions_ = new RtlSimApplicationFunctions(this);
    }
    else {
      theApplicationFunctions_ = new BOSimApplicationFunctions(this);
    }
    return theApplicationFunctions_;
  }

}
