/*
 * Steps of one attempt to show the charging screen. The names become analytics event names, so
 * renaming one changes the reported data.
 */
package mobi.rendalia.fastcharge.corelibrary.stats;

public enum StatsEvent {
	TRY_SHOW_FAST_CHARGE, STATE_ALLOW_SHOW, AD_READY, SHOW_FAST_CHARGE
}
