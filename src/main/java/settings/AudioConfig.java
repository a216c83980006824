/*
 * Compile-time audio settings: language code pt, variant LAT and the file name pt_lat.mp3. Audio
 * and sound are enabled, and test mode and premium are off.
 */
package settings;

public class AudioConfig {
    public static final String languageCode = "pt";
    public static final String audioVariant = "LAT";
    public static final String audioFileName = "pt_lat.mp3";
    public static final boolean isTestMode = false;
    public static final boolean isPremium = false;
    public static final boolean isAudioEnabled = true;
    public static final boolean isSoundEnabled = true;

}
