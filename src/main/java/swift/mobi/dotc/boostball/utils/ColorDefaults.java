/*
 * Mutable static colours shared by the whole process; a write from any caller changes them for
 * every reader.
 */
package swift.mobi.dotc.boostball.utils;

/**
 * Colours of the ball until the popup sets its own.
 */
public class ColorDefaults {
    public static int waveColor = 0xFF2E7D32;
    /**
     * The same colour as waveColor, but with alpha 0x99 instead of 0xFF.
     */
    public static int waveBackColor = 0x992E7D32;
    public static int textColor = 0xFFFFFFFF;
}
