/*
 * Describes achievements that GameActivity.unlockAchievement reports to Google Play Games: it
 * sends key to the Games achievements API and passes the whole object to Prefs to check and record
 * a local unlock. The ten predefined instances form two series of five, and none is incremental,
 * so each goes through the unlock-once path.
 */
package fr.telronex.freeparking.models.gaming;

public class Achievement {
    public final String key;
    public final String prefsName;
    /**
     * When true, GameActivity increments the achievement by one on each event instead of unlocking
     * it, and records nothing in Prefs.
     */
    public final boolean isIncremental;

    public static Achievement NEW_REPORT_1 = new Achievement("YOUR_ACHIEVEMENT_ID_NEW_REPORT_1", "new_parking_1", false);
    public static Achievement NEW_REPORT_5 = new Achievement("YOUR_ACHIEVEMENT_ID_NEW_REPORT_5", "new_parking_5", false);
    public static Achievement NEW_REPORT_10 = new Achievement("YOUR_ACHIEVEMENT_ID_NEW_REPORT_10", "new_parking_10", false);
    public static Achievement NEW_REPORT_25 = new Achievement("YOUR_ACHIEVEMENT_ID_NEW_REPORT_25", "new_parking_25", false);
    public static Achievement NEW_REPORT_50 = new Achievement("YOUR_ACHIEVEMENT_ID_NEW_REPORT_50", "new_parking_50", false);
    public static Achievement PARKING_UPDATED_1 = new Achievement("YOUR_ACHIEVEMENT_ID_PARKING_UPDATED_1", "updated_parking_1", false);
    public static Achievement PARKING_UPDATED_5 = new Achievement("YOUR_ACHIEVEMENT_ID_PARKING_UPDATED_5", "updated_parking_5", false);
    public static Achievement PARKING_UPDATED_10 = new Achievement("YOUR_ACHIEVEMENT_ID_PARKING_UPDATED_10", "updated_parking_10", false);
    public static Achievement PARKING_UPDATED_25 = new Achievement("YOUR_ACHIEVEMENT_ID_PARKING_UPDATED_25", "updated_parking_25", false);
    public static Achievement PARKING_UPDATED_50 = new Achievement("YOUR_ACHIEVEMENT_ID_PARKING_UPDATED_50", "updated_parking_50", false);

    public Achievement(String key, String prefsName, boolean isIncremental) {
        this.isIncremental = isIncremental;
        this.key = key;
        this.prefsName = prefsName;
    }
}
