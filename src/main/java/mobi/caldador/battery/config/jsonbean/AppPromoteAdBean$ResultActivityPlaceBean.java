package mobi.caldador.battery.config.jsonbean;

/**
 * Same defaults as the main placement: empty strings, version code 0 and ifshow false until values
 * are set.
 */
public class AppPromoteAdBean$ResultActivityPlaceBean implements AppPromoteAdBean$AppPromoteAdInfoImpl {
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
