package air.com.jalladex.mahjong;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background=0x7f06008f;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background=0x7f080137;

    public static int ic_launcher_foreground=0x7f080138;

    public static int splash=0x7f08018e;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main=0x7f0d001c;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f100000;

    public static int ic_launcher_background=0x7f100001;

    public static int ic_launcher_foreground=0x7f100002;

    public static int ic_launcher_round=0x7f100003;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f130052;

    public static int custom_url_scheme=0x7f130084;

    public static int default_web_client_id=0x7f130085;

    public static int firebase_database_url=0x7f130097;

    public static int gcm_defaultSenderId=0x7f130098;

    public static int google_api_key=0x7f130099;

    public static int google_app_id=0x7f13009a;

    public static int google_crash_reporting_api_key=0x7f13009b;

    public static int google_storage_bucket=0x7f13009c;

    public static int package_name=0x7f130113;

    public static int project_id=0x7f130119;

    public static int rate_dialog_cancel=0x7f13011a;

    public static int rate_dialog_message=0x7f13011b;

    public static int rate_dialog_no=0x7f13011c;

    public static int rate_dialog_ok=0x7f13011d;

    public static int rate_dialog_title=0x7f13011e;

    public static int title_activity_main=0x7f13012d;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=0x7f14002c;

    public static int AppTheme_NoActionBar=0x7f14002d;

    public static int AppTheme_NoActionBarLaunch=0x7f14002e;
  }

  public static final class xml {
    private xml() {}

    public static int config=0x7f160000;

    public static int file_paths=0x7f160001;
  }
}
