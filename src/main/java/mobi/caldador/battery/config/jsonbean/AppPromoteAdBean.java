package mobi.caldador.battery.config.jsonbean;

/**
 * APP推广相关的Json实体对象
 */

public class AppPromoteAdBean implements BaseConfigBean {

  private int version;

  /**
   * Both placements start non-null, so a fresh bean reports empty placements with ifshow false.
   */
  private AppPromoteAdBean$MainActivityPlaceBean main_activity_place = new AppPromoteAdBean$MainActivityPlaceBean();
  private AppPromoteAdBean$ResultActivityPlaceBean result_activity_place = new AppPromoteAdBean$ResultActivityPlaceBean();

  /**
   * Rebuilds a default placement if the field was set to null, so this never returns null.
   */
  public AppPromoteAdBean$MainActivityPlaceBean getMain_activity_place() {
    if (main_activity_place == null) {
      main_activity_place = new AppPromoteAdBean$MainActivityPlaceBean();
    }
    return main_activity_place;
  }

  public AppPromoteAdBean$ResultActivityPlaceBean getResult_activity_place() {
    if (result_activity_place == null) {
      result_activity_place = new AppPromoteAdBean$ResultActivityPlaceBean();
    }
    return result_activity_place;
  }

  @Override public int getVersion() {
    return version;
  }

  /**
   * Version 0, which is the default, or any negative version counts as not valid.
   */
  @Override public boolean isValid() {
    return version > 0;
  }

  @Override public String toString() {
    return "AppPromoteAdBean{" +
        "version=" + version +
        ", main_activity_place=" + main_activity_place +
        ", result_activity_place=" + result_activity_place +
        '}';
  }
}
