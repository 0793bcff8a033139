/*
 * A fixed set of three feature kinds, in declaration order for values() and ordinal.
 */
package lib;

/** The features of the cleaner home tiles. */
public enum FeatureType {
    JUNK, PHONE_BOOST, BATTERY
}
