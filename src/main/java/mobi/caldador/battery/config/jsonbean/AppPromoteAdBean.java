/*
 * Holds the app-promotion settings for two screen slots, one for the main screen and one for the
 * result screen, under a version number. isValid treats the whole bean as usable only when version
 * is above zero. Each slot getter replaces a null slot with a fresh empty one, so callers always
 * get an object whose fields hold their defaults. Both slot classes implement
 * AppPromoteAdInfoImpl, so display code can read either slot through the same five getters.
 */
package mobi.caldador.battery.config.jsonbean;

/**
 * APP推广相关的Json实体对象
 */

public class AppPromoteAdBean implements BaseConfigBean {

  /**
   * Starts at 0, and isValid requires a value above 0, so a bean whose version was never set
   * counts as invalid.
   */
  private int version;

  /**
   * The initializers give each slot an empty default, so a bean with no slot data still returns
   * usable objects.
   */
  private MainActivityPlaceBean main_activity_place = new MainActivityPlaceBean();
  private ResultActivityPlaceBean result_activity_place = new ResultActivityPlaceBean();

  public MainActivityPlaceBean getMain_activity_place() {
    // The slot is rebuilt here if the field was set to null after construction, so
    // getMain_activity_place never returns null.
    if (main_activity_place == null) {
      main_activity_place = new MainActivityPlaceBean();
    }
    return main_activity_place;
  }

  public ResultActivityPlaceBean getResult_activity_place() {
    // Same null guard as the main slot; an empty slot has ifshow false.
    if (result_activity_place == null) {
      result_activity_place = new ResultActivityPlaceBean();
    }
    return result_activity_place;
  }

  @Override public int getVersion() {
    return version;
  }

  @Override public boolean isValid() {
    // A version of 0 or below, including the default 0, marks the configuration as unusable.
    return version > 0;
  }

  @Override public String toString() {
    return "AppPromoteAdBean{" +
        "version=" + version +
        ", main_activity_place=" + main_activity_place +
        ", result_activity_place=" + result_activity_place +
        '}';
  }

  /**
   * Lets code read an ad slot without knowing whether it is the main-screen or result-screen
   * variant.
   */
  public interface AppPromoteAdInfoImpl {
    String getImageUrl();
    String getAppGpUrl();
    int getAppVersionCode();
    String getPackageName();
    boolean isIfshow();
  }

  /**
   * The defaults are empty strings, a version code of 0 and ifshow false, so a slot with no
   * configured values reports itself as not shown.
   */
  public static class MainActivityPlaceBean implements AppPromoteAdBean.AppPromoteAdInfoImpl {
    private String appGpUrl = "";
    private String packageName = "";

    private int appVersionCode = 0;
    private boolean ifshow = false;

    private String imageUrl = "";

    @Override public int getAppVersionCode() {
      return appVersionCode;
    }

    @Override public String getPackageName() {
      return packageName;
    }

    @Override public boolean isIfshow() {
      return ifshow;
    }

    @Override public String getImageUrl() {
      return imageUrl;
    }

    @Override public String getAppGpUrl() {
      return appGpUrl;
    }

    @Override public String toString() {
      return "MainActivityPlaceBean{" +
          "imageUrl='" + imageUrl + '\'' +
          ", appGpUrl='" + appGpUrl + '\'' +
          ", appVersionCode=" + appVersionCode +
          ", packageName='" + packageName + '\'' +
          ", ifshow=" + ifshow +
          '}';
    }
  }

  /**
   * Same fields and defaults as MainActivityPlaceBean; only the toString label differs.
   */
  public static class ResultActivityPlaceBean implements AppPromoteAdBean.AppPromoteAdInfoImpl {
    private String appGpUrl = "";
    private String packageName = "";

    private int appVersionCode = 0;
    private boolean ifshow = false;

    private String imageUrl = "";

    @Override public int getAppVersionCode() {
      return appVersionCode;
    }

    @Override public String getPackageName() {
      return packageName;
    }

    @Override public boolean isIfshow() {
      return ifshow;
    }

    @Override public String getImageUrl() {
      return imageUrl;
    }

    @Override public String getAppGpUrl() {
      return appGpUrl;
    }

    @Override public String toString() {
      return "ResultActivityPlaceBean{" +
          "imageUrl='" + imageUrl + '\'' +
          ", appGpUrl='" + appGpUrl + '\'' +
          ", appVersionCode=" + appVersionCode +
          ", packageName='" + packageName + '\'' +
          ", ifshow=" + ifshow +
          '}';
    }
  }
}
