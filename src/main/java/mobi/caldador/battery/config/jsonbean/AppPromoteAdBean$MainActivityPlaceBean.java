package mobi.caldador.battery.config.jsonbean;

/**
 * Strings default to empty rather than null and ifshow defaults to false, so a placement with no
 * values set reports that it should not be shown.
 */
public class AppPromoteAdBean$MainActivityPlaceBean implements AppPromoteAdBean$AppPromoteAdInfoImpl {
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
