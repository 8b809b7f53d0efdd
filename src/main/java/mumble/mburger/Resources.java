/*
 * Keeps integer identifiers for string resources as named constants under one nested holder, so
 * callers can refer to a string by name instead of a bare number. The values are compile-time
 * constants, so the Java compiler copies them into each class that reads them, and a changed value
 * reaches a caller only once that caller is recompiled.
 */
package mumble.mburger;

/**
 * Declared final so it cannot be subclassed, and it has no fields or methods of its own besides
 * the nested holder.
 */
public final class Resources {



    /**
     * A static nested class, so its constants are read as Resources.StringRes.name without
     * creating an instance of either class.
     */
    public static final class StringRes{

        /**
         * Each value in this holder differs from every other one, so a single int always names a
         * single string entry.
         */
        public static final int no_internet_error =  2131689578;
        public static final int internal_error =  2131689565;
        public static final int exception_sdk_not_initialized =  2131689553;
        public static final int timeout_operation_error =  2131689608;

        /**
         * Values in this block rise by exactly one from each line to the next, in the same order
         * as the names.
         */
        public static final int abc_action_bar_home_description =  2131689472;
        public static final int abc_action_bar_up_description =  2131689473;
        public static final int abc_action_menu_overflow_description =  2131689474;
        public static final int abc_action_mode_done =  2131689475;
        public static final int abc_activity_chooser_view_see_all =  2131689476;
        public static final int abc_activitychooserview_choose_application =  2131689477;
        public static final int abc_capital_off =  2131689478;
        public static final int abc_capital_on =  2131689479;

        public static final int abc_search_hint =  2131689502;
        public static final int abc_searchview_description_clear =  2131689503;
        public static final int abc_searchview_description_query =  2131689504;
        public static final int abc_searchview_description_search =  2131689505;
        public static final int abc_searchview_description_submit =  2131689506;
        public static final int abc_searchview_description_voice =  2131689507;
        public static final int abc_shareactionprovider_share_with =  2131689508;
        public static final int abc_shareactionprovider_share_with_application =  2131689509;
        public static final int abc_toolbar_collapse_description =  2131689510;
        public static final int app_name =  2131689514;

        /**
         * From here down to common_signin_button_text_long, the values run from 2131689521 to
         * 2131689538 with no gaps, across the blank-line breaks.
         */
        public static final int common_google_play_services_enable_button =  2131689521;
        public static final int common_google_play_services_enable_text =  2131689522;
        public static final int common_google_play_services_enable_title =  2131689523;
        public static final int common_google_play_services_install_button =  2131689524;

        public static final int common_google_play_services_install_text =  2131689525;
        public static final int common_google_play_services_install_title =  2131689526;
        public static final int common_google_play_services_notification_channel_name =  2131689527;
        public static final int common_google_play_services_notification_ticker =  2131689528;

        public static final int common_google_play_services_unknown_issue =  2131689529;
        public static final int common_google_play_services_unsupported_text =  2131689530;
        public static final int common_google_play_services_update_button =  2131689531;
        public static final int common_google_play_services_update_text =  2131689532;

        public static final int common_google_play_services_update_title =  2131689533;
        public static final int common_google_play_services_updating_text =  2131689534;
        public static final int common_google_play_services_wear_update_text =  2131689535;

        public static final int common_open_on_phone =  2131689536;
        public static final int common_signin_button_text =  2131689537;
        public static final int common_signin_button_text_long =  2131689538;
        public static final int status_bar_notification_info_overflow =  2131689605;

        /**
         * Its value falls between internal_error and no_internet_error even though it is declared
         * last, since declaration order has no effect on the values.
         */
        public static final int io_error =  2131689566;

    }

}
