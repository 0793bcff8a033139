package mobi.rendalia.defender.lib.config;

/**
 * Declares no members and holds no state.
 */
class UrlConfig$1 {
}
