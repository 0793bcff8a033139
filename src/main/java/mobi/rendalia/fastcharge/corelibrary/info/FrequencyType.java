/*
 * Kinds of rate-limited action. Each name becomes part of a persistent store key, so renaming one
 * starts its history afresh.
 */
package mobi.rendalia.fastcharge.corelibrary.info;

public enum FrequencyType {
	SHOW_ACTIVITY, DOWNLOAD_CONFIG
}
