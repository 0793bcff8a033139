package mobi.caldador.battery.config.jsonbean;

/**
 * Shared by both placements so callers can read either one the same way.
 */
public interface AppPromoteAdBean$AppPromoteAdInfoImpl {
  String getImageUrl();
  String getAppGpUrl();
  int getAppVersionCode();
  String getPackageName();
  boolean isIfshow();
}
