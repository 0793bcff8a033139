/*
 * Callbacks a config fetch uses to report a new config, no change, or failure.
 */
package swift.mobi.dotc.boostball.config;

public interface GetConfigListener {
    // 更新成功
    public void getConfigSuccess(GetConfigResult.Data data);

    // 无需更新数据
    public void getConfigNoUpdate();

    // 获取失败
    public void getConfigFailed();
}
