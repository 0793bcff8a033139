/*
 * Contract for backend configuration beans: a version number plus a validity check.
 */
package mobi.caldador.battery.config.jsonbean;

/**
 * 后台配置Json实体的基类
 */

public interface BaseConfigBean {

  public int getVersion();

  public boolean isValid();

}
