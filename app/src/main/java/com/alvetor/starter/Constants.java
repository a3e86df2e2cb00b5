/*
 * Holds app-wide constants: base addresses for the remote APIs and media, the RSS feed address, a
 * topic name, three channel identifiers and the date pattern for feed timestamps.
 */
package com.alvetor.starter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {
    public final static String HTTP_GYORGYTEABOLT_HU_API = "https://store.example/api/v2/";
    /**
     * Unlike the store API base above, this prefix has no v2 segment, so media paths resolve
     * against the unversioned root.
     */
    public static final String MEDIA_URL_PREFIX = "https://store.example/api/";

    public final static String HTTP_GYORGYTEA_HU_API = "https://site.example/api/";
    public final static String HTTP_GYORGYTEA_API = "https://api.vendor.example/api/v1/";
    public final static String RSS_FEED_URL = "https://site.example/feed";

    public final static String TOPIC_ALL_DEVICES = "all_devices";

    public final static String CHANNEL_ID_DAILY = "com.alvetor.gyorgytea.daily";
    public final static String CHANNEL_ID_MISC = "com.alvetor.gyorgytea.misc";
    public final static String CHANNEL_ID_SALE = "com.alvetor.gyorgytea.sale";

    /**
     * Fixed to Locale.ENGLISH so day and month names such as Mon and Jan parse the same under any
     * device locale; Z matches numeric offsets like +0000.
     */
    public final static SimpleDateFormat RSS_DATE_FORMAT = new SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
}
