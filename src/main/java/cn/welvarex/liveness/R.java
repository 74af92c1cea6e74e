package cn.welvarex.liveness;

public final class R {

    public static final class id {
        public static final int liveness_root_layout = 2131755672;
        public static final int liveness_surface_layout = 2131755673;
        public static final int liveness_face_round = 2131755674;
        public static final int welvarex_return_btn = 2131755675;
        public static final int liveness_sound = 2131755676;
        public static final int lLayout_bg = 2131755677;
        public static final int dialog_title = 2131755678;
        public static final int dialog_content = 2131755679;
        public static final int dialog_content_split = 2131755680;
        public static final int welvarex_dialog_btn = 2131755681;
        public static final int dialog_cancel = 2131755682;
        public static final int dialog_ok = 2131755683;
    }

    public static final class string {

        public static final int dialog_detect_fail = 2131296377;
        public static final int dialog_try_again = 2131296386;
        public static final int dialog_exit = 2131296380;
        public static final int welvarex_cancel_text = 2131296435;
        public static final int welvarex_ok_text = 2131296439;

        /**
         * <p>这是<code> R. values.dialog_detect_face_lose_tip </code>值</p>
         */
        public static final int dialog_detect_face_lose_tip = 2131296376;
        /**
         * <p>这是<code> R. values.dialog_detect_muli_face_tip </code>值</p>
         */
        public static final int dialog_detect_muli_face_tip = 2131296379;
        /**
         * <p>这是<code> R. values.dialog_detect_fail_help_tip </code>值</p>
         */
        public static final int dialog_detect_fail_help_tip = 2131296378;

        public static final int dialog_light_enough = 2131296381;
        public static final int dialog_title_detect_fail = 2131296383;
        public static final int dialog_title_detect_interrupt = 2131296384;
        public static final int dialog_title_detect_timeout = 2131296385;

        public static final int welvarex_failure_dialog_phone_notice = 2131296438;
        public static final int welvarex_failure_dialog_glasses_notice = 2131296436;
        public static final int welvarex_failure_dialog_light_notice = 2131296437;

    }

    public static final class color {
        public static final int text_color = 2131624145;

        public static final int white = 2131624159;

        public static final int black = 2131623952;

        public static final int color_orange = 2131623988;

        public static final int splite_line = 2131624136;

        public static final int text_black = 2131624144;

        public static final int text_notice_gray = 2131624146;

        public static final int gray_background = 2131624022;

    }

    public static final class layout {

        public static final int welvarex_activity_liveness = 2130968713;
        public static final int welvarex_dialog_liveness_detct_fail = 2130968714;

    }

    public static final class raw {

        public static final int welvarex_notice_blink = 2131230720;
        public static final int welvarex_notice_mouth = 2131230721;
        public static final int welvarex_notice_nod = 2131230722;
        public static final int welvarex_notice_yaw = 2131230723;
    }

    public static final class drawable {

        public static final int welvarex_alertdialog_left_selector = 2130837810;
        public static final int welvarex_alertdialog_right_selector = 2130837811;
        public static final int welvarex_alertdialog_single_selector = 2130837812;

        public static final int welvarex_alert_btn_left_pressed = 2130837807;
        public static final int welvarex_alert_btn_right_pressed = 2130837808;
        public static final int welvarex_alert_btn_single_pressed = 2130837809;
        public static final int welvarex_alert_bg = 2130837806;

        public static final int welvarex_icon_close = 2130837817;
        public static final int welvarex_icon_return = 2130837818;
        public static final int icon_request_progress = 2130837767;

        public static final int welvarex_mask_background = 2130837821;
        public static final int welvarex_trans_bg = 2130837823;


        public static final int welvarex_shape_dialog_bg = 2130837822;

        public static final int welvarex_dialog_icon_glasses = 2130837813;
        public static final int welvarex_dialog_icon_light = 2130837814;
        public static final int welvarex_dialog_icon_phone = 2130837815;
        public static final int welvarex_dialog_icon_time = 2130837816;

        public static final int ic_disable_sound_ext = 2130837740;

        public static final int ic_enable_sound_ext = 2130837741;

        public static final int ic_launcher_background = 2130837745;

        public static final int welvarex_icon_sound_disable = 2130837819;

        public static final int welvarex_icon_sound_enable = 2130837820;

    }

    public static final class style {

        public static final int AlertDialogStyle = 2131427504;
    }
}
