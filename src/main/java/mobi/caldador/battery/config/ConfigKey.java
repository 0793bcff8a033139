/*
 * String keys under which ConfigStore keeps download times and the downloaded config JSON.
 */
package mobi.caldador.battery.config;

/**
 * Keys of the config store: download times and the stored config JSON.
 */
public class ConfigKey {
    public static final String DOWNLOAD_CONFIG = "download_config";
    public static final String APP_CONFIG = "app_config";
    public static final String PROMOTE_CONFIG = "promote_config";
}
