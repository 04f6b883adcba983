/*
 * Gives descriptive names to short string values, so other code can refer to each key by its name
 * instead of repeating the literal.
 */
package pro.gallery.secret.models;

public class Keys {
    public static final String IS_FIRST_TIME = "a";
    public static final String LOCK_TYPE = "b";
    public static final String PASSWORD_PIN = "c";
    public static final String PASSWORD_PATTERN = "d";
    public static final String PASSWORD_PASSCODE = "e";
    public static final String PANIC_SWITCH = "f";
    public static final String DECOY_MODE = "g";
    public static final String THEME = "h";
    public static final String FAKE_PASSWORD_PIN = "i";
    public static final String FAKE_PASSWORD_PATTERN = "j";
    public static final String FAKE_PASSWORD_PASSCODE = "k";

    public static final String CRITTERCISM_KEY = "YOUR_CRITTERCISM_APP_ID";
}
