/*
 * Holds the string names used for analytics: user property keys, event names, parameter keys, and
 * the screen, button, switch and label values grouped by feature. All are compile-time constants,
 * so one constant can refer to another, as UserProperty does with Settings and Event and Param do
 * with Firebase's predefined names.
 */
package com.alvetor.gyorgytea.analytics

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsConstants {
    object UserProperty {
        /**
         * Three of the keys reuse the Settings values, so each of those user properties and its
         * settings label share one string; the geofence key has its own literal.
         */
        const val SETTINGS_CALENDAR =
            AnalyticsConstants.Settings.CALENDAR
        const val SETTINGS_DISCOUNT = AnalyticsConstants.Settings.COUPON
        const val SETTINGS_PROGRAMS = AnalyticsConstants.Settings.PROGRAMS
        const val SETTINGS_GEOFENCE = "markaboltok_es_partnerek"
    }

    object Event {
        const val BUTTON_CLICK = "button_click"
        const val NOTIFICATION_SWITCH = "notification_switch"
        /**
         * SCREEN_VIEW and SEARCH take Firebase's predefined event names instead of custom strings,
         * so they match Firebase's standard events.
         */
        const val SCREEN_VIEW = FirebaseAnalytics.Event.SCREEN_VIEW
        const val SEARCH = FirebaseAnalytics.Event.SEARCH
        const val SEARCH_NO_RESULT = "search_no_result"
        const val SWITCH_CLICK = "switch_click"
        const val SWIPE_CLICK = "swipe_click"
    }

    object Param { //as key
        const val BUTTON_CLICK_LABEL = "button_click_label"
        const val BUTTON_CLICK_SCREEN = "button_click_screen"
        const val LINK_LABEL = "link_label"
        const val LIST_TYPE = "list_type"
        /**
         * Firebase's predefined screen_name parameter, the one Firebase pairs with its screen_view
         * event.
         */
        const val SCREEN_NAME = FirebaseAnalytics.Param.SCREEN_NAME
        const val SWIPE_CLICK_LABEL = "swipe_click_label"
        const val SWIPE_CLICK_SCREEN = "swipe_click_screen"
        const val SWITCH_CLICK_LABEL = "switch_click_label"
        const val SWITCH_CLICK_SCREEN = "switch_click_screen"
        const val TERM_LABEL = "term_label"
    }

    object Start {
        /**
         * Several objects declare a member called SCREEN_NAME with different strings, so
         * references must keep the object prefix, for example Start.SCREEN_NAME gives "Main" and
         * Rss.SCREEN_NAME gives "Readings".
         */
        const val SCREEN_NAME = "Main"
        const val MORE_RSS = "Több olvasnivaló"
        const val SWIPE_LEFT = "balra"
        const val SWIPE_RIGHT = "jobbra"
    }

    object Coupon {
        const val LABEL = "Cikk"
        const val SCREEN_NAME = "Promo"
        const val TYPE = "promo_type"
    }

    object Switch {
        /**
         * Three spellings of a two-state value: allow and deny, on and off, true and false.
         */
        const val ALLOW = "allow"
        const val DENY = "deny"
        const val FALSE = "false"
        const val OFF = "off"
        const val ON = "on"
        const val TRUE = "true"
    }

    object Programs {
        /**
         * Two screen names, SCREEN_NAME and MODAL_SCREEN_NAME, share this object with the other
         * strings below.
         */
        const val SCREEN_NAME = "Tea_cure"
        const val CURE = "cure"
        const val CURE_LABEL = "cure_label"
        const val CURE_SELECT = "Kúra kiválasztva"

        const val MODAL_SCREEN_NAME = "Tea_cure_modal"
        const val BUY = "Megvásárlás"
        const val CONNECTED_HERB = "Kapcsolódó termék"
        const val START = "Elkezdem a programot"
        const val MODAL_STOP = "Leállítom"
        const val MODAL_MODIFY = "Módosítom"
        const val MODAL_DESCRIPTION = "Program leírása és tudnivalók"
        const val MODAL_EXIT = "Modal kilépés"
        const val NOTIFICATION_STATUS = "get_notification"
        const val START_MODAL = "Induljon a program"
        const val MODAL_DATE_SET = "Új dátum"
    }

    object Notification {
        /**
         * Each of the three kinds has two strings, the second being the first with "_opened"
         * appended.
         */
        const val COUPON = "notification_promo"
        const val PROGRAM = "notification_cure"
        const val CALENDAR = "notification_calendar"
        const val COUPON_OPEN = "notification_promo_opened"
        const val PROGRAM_OPEN = "notification_cure_opened"
        const val CALENDAR_OPEN = "notification_calendar_opened"
    }

    object Rss {
        const val SCREEN_NAME = "Readings"
    }

    object Contact {
        const val SCREEN_NAME = "Contact"
        const val EMAIL = "E-mail"
        const val LINK = "Link"
        const val TELEPHONE = "Telefonszám"
    }

    object Herb {
        const val SCREEN_NAME = "Herbs"
        /**
         * Follows the same snake_case pattern as Disease.DISEASE_NAME and Shops.SHOP_LABEL.
         */
        const val HERB_NAME = "herb_label"
        const val HERB_SELECTED = "Gyógynövény kiválasztva"
    }

    object Disease {
        const val SCREEN_NAME = "Disease"
        const val DISEASE_NAME = "disease_label"
        const val DISEASE_SELECTED = "Betegség kiválasztva"
    }

    object Map {
        const val SCREEN_NAME = "Where_to_buy_map"
        /**
         * Map.LIST_TYPE and Shops.LIST_TYPE are the two values defined next to the Param.LIST_TYPE
         * key.
         */
        const val LIST_TYPE = "Térkép"
    }

    object Shops {
        const val SCREEN_NAME = "Where_to_buy_list"
        const val LIST_TYPE = "Lista"
        const val SHOP_LABEL = "shop_label"
        const val SHOP_LABEL_VALUE = "Bolt"
        const val NAVIGATE = "Vezess oda"
    }

    object Calendar {
        const val SCREEN_NAME = "Calendar"
        const val SCREEN_NAME_MODAL = "Calendar_modal"
    }

    object Menu {
        const val SCREEN_NAME_MENU = "Menü"
        const val SCREEN_NAME_COPYRIGHTS = "Szerzői jogok"
        const val SCREEN_NAME_TOS = "ÁSZF"
        const val SCREEN_NAME_PRIVACYPOLICY = "Adatvédelem"
    }

    object Settings {
        /**
         * These three strings also serve as the UserProperty keys, so changing one here changes
         * the user property name too.
         */
        const val CALENDAR = "eves_egeszsegvedo_naptar"
        const val COUPON = "akciok_es_ujdonsagok"
        const val PROGRAMS = "teakurak"

        const val CAME_FROM = "set_place"
        const val MENU = "menu"
        const val STARTUP = "startup"

        const val TIME_SWITCH_EVENT = "notification_time_switch"
        const val TIME_SWITCH_PARAM = "new_time"
    }
}
