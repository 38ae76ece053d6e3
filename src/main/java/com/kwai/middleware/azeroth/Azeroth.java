package com.kwai.middleware.azeroth;

import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;

/**
 * Entry of the Azeroth middleware: its init parameters and the logger that its events go to.
 */
public class Azeroth {
  private static final Azeroth INSTANCE = new Azeroth();

  private InitParams mInitParams;
  private IKwaiLogger mLogger;

  public static Azeroth get() {
    return INSTANCE;
  }

  public Azeroth init(InitParams initParams) {
    mInitParams = initParams;
    Azeroth2.INSTANCE.setAppContext(initParams.getCommonParams().getContext());
    return this;
  }

  public Azeroth setLogger(IKwaiLogger logger) {
    mLogger = logger;
    return this;
  }

  public IKwaiLogger getLogger() {
    return mLogger;
  }

  /**
   * False until init, then what the host's common params say.
   */
  public boolean isDebugMode() {
    return mInitParams != null && mInitParams.getCommonParams().isDebugMode();
  }
}
