package com.kwai.allin.baseoversea.kanas;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}
    public static final int shape_dialog_azeroth_sdk_upgrade = 0x7f080137;
  }

  public static final class id {
    private id() {}
    public static final int kanas_debug_layout_page_info = 0x7f0900c6;
    public static final int kanas_debug_tv_copy_page_info = 0x7f0900c7;
    public static final int kanas_debug_tv_page_info = 0x7f0900c8;
  }

  public static final class layout {
    private layout() {}
    public static final int view_page_info = 0x7f0c00f1;
  }

  public static final class raw {
    private raw() {}
    public static final int in_ca = 0x7f100000;
    public static final int out_ca = 0x7f100001;
    public static final int root_ca = 0x7f100002;
  }

  public static final class string {
    private string() {}
    public static final int app_name = 0x7f110040;
    public static final int scheme_debug_logger_activity = 0x7f1101ad;
  }

  public static final class xml {
    private xml() {}
    public static final int network_security_config = 0x7f140002;
  }
}
