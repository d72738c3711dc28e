/*
 * String keys and names used for click-id attribution: shared-preference file names, intent and
 * map keys, an SDK version string and a default source type. Several constants share values.
 * CLICK_ID, CLICK_ID_KEY and key_click_id all hold "click_id", and the channel-id and intent-extra
 * pairs also match. CLICK_ID_SOURCE_NAME ("clickid_source") differs from CLICK_ID_SOURCE_KEY
 * ("click_id_source"), so the two cannot be swapped.
 */
package unnamed;

public class ClickIdKeys {
    public static final String APP_UNIQUE_ID = "app_unique_id";
    public static final String APP_UNIQUE_ID_SOURCE = "app_unique_id_source";
    public static final String CLICK_ID = "click_id";
    public static final String CLICK_ID_NATURE = "click_id_nature";
    public static final String CLICK_ID_SOURCE_NAME = "clickid_source";
    public static final int DEFAULT_SOURCE_TYPE = 1;
    public static final String HAS_CLICK_ID = "has_clickid";
    public static final String HAS_READ = "has_read";
    public static final String HUME_CHANNEL_ID = "hume_channel_id";
    public static final String INTENT_EXTRA = "intent_extra";
    public static final String INTENT_EXTRA_KEY = "intent_extra";
    public static final String OPEN_URL = "open_url";
    public static final String SDK_VERSION = "1.3.2.0";
    public static final String SP_NAME_APP_UNIQUE_ID = "sp_name_app_unique_id";
    public static final String SP_NAME_BD_CONVERT_HUME_SDK = "sp_name_bd_convert_hume_sdk";
    public static final String SP_NAME_CLICK_ID = "sp_name_bd_convert_click_id";
    public static final String TRANSITION_ACTIVITY_OPEN = "transition_activity_open";
    public static final String CLIENT_ANPI = "client_anpi";
    public static final String CLIENT_TUN = "client_tun";
    public static final String CLICK_ID_SOURCE_KEY = "click_id_source";
    public static final String CLICK_ID_KEY = "click_id";
    public static final String key_channel_id = "hume_channel_id";
    public static final String key_click_id = "click_id";
    public static final String key_click_id_nature = "click_id_nature";
    public static final String key_click_id_source = "click_id_source";
}
