/*
 * Parsed by Gson from the stored config JSON, so ui stays null when the JSON has no ui object;
 * getUi then creates an empty one whose gifUrl is null.
 */
package mobi.rendalia.fastcharge.config;

import android.content.Context;

import mobi.rendalia.fastcharge.corelibrary.ChargeSdk;
import mobi.rendalia.fastcharge.corelibrary.config.jsonbean.BaseChargeConfigBean;

/**
 * The fast-charge config with the screen's own part (gift animation).
 */
public class FastChargeConfig extends BaseChargeConfigBean {
	private UiBean ui;

	public static FastChargeConfig get(Context context) {
		return (FastChargeConfig) ChargeSdk.getConfig(context);
	}

	public UiBean getUi() {
		if (ui == null) {
			ui = new UiBean();
		}
		return ui;
	}

	public static class UiBean {
		private String gifUrl;

		public String getGifUrl() {
			return gifUrl;
		}
	}
}
