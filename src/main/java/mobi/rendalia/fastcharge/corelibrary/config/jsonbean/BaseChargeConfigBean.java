/*
 * Holds the fast-charge settings with a default for every field, so a partial or empty document
 * still gives usable values. ChargeBean groups the ad switch, the show and config-download limits,
 * and the forced-opening settings. getCharge never returns null.
 */
package mobi.rendalia.fastcharge.corelibrary.config.jsonbean;

/**
 * Fast-charge config as the server sends it (Gson). Absent parts keep the defaults below.
 */
public class BaseChargeConfigBean {
	private ChargeBean charge;

	public ChargeBean getCharge() {
		// When the parsed document had no charge object, an all-default one is created once and
		// kept.
		if (charge == null) {
			charge = new ChargeBean();
		}
		return charge;
	}

	public static class ChargeBean {
		/**
		 * The initializers act as defaults because parsing overwrites only the keys the JSON
		 * contains.
		 */
		private boolean adNeed = false;
		private ShowBean show = new ShowBean();
		private ConfigDownloadBean configDownload = new ConfigDownloadBean();
		private EnforceBean enforce = new EnforceBean();

		public boolean isAdNeed() {
			return adNeed;
		}

		public ShowBean getShow() {
			return show;
		}

		public ConfigDownloadBean getConfigDownload() {
			return configDownload;
		}

		public EnforceBean getEnforce() {
			return enforce;
		}

		public static class ShowBean {
			/**
			 * Defaults: at most one show every 60 seconds, and no more than 20.
			 */
			private int intervalS = 60;
			private int max = 20;

			public int getIntervalS() {
				return intervalS;
			}

			public int getMax() {
				return max;
			}
		}

		public static class ConfigDownloadBean {
			/**
			 * Defaults: refetch the config at most once every 7200 seconds (two hours), and no
			 * more than 5 times.
			 */
			private int intervalS = 7200;
			private int max = 5;

			public int getIntervalS() {
				return intervalS;
			}

			public int getMax() {
				return max;
			}
		}

		/**
		 * autoEnforce 1 turns the module on by force; the times are milliseconds since the install
		 * (first time) or since the last forced opening.
		 */
		public static class EnforceBean {
			/**
			 * All values are zero by default, so forced opening stays off unless the server sets
			 * it.
			 */
			private int autoEnforce = 0;
			private int enforceOnTime = 0;
			private int firstEnforceOnTime = 0;
			private int userAutoEnforceEnable = 0;

			public int getAutoEnforce() {
				return autoEnforce;
			}

			public int getEnforceOnTime() {
				return enforceOnTime;
			}

			public int getFirstEnforceOnTime() {
				return firstEnforceOnTime;
			}

			public int getUserAutoEnforceEnable() {
				return userAutoEnforceEnable;
			}
		}
	}
}
