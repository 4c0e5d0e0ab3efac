package com.u8.sdk;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 0x7f020000;
        public static final int purple_200 = 0x7f020001;
        public static final int purple_500 = 0x7f020002;
        public static final int purple_700 = 0x7f020003;
        public static final int teal_200 = 0x7f020004;
        public static final int teal_700 = 0x7f020005;
        public static final int u8_background_gray = 0x7f020006;
        public static final int u8_background_write = 0x7f020007;
        public static final int u8_btn_blue = 0x7f020008;
        public static final int u8_btn_blue_pressed = 0x7f020009;
        public static final int u8_btn_gray = 0x7f02000a;
        public static final int u8_dark = 0x7f02000b;
        public static final int u8_title_blue = 0x7f02000c;
        public static final int white = 0x7f02000d;
    }

    public static final class dimen {
        private dimen() {}

        public static final int u8_autologin_textsize = 0x7f030000;
        public static final int u8_common_textsize_l = 0x7f030001;
        public static final int u8_common_textsize_m = 0x7f030002;
        public static final int u8_common_textsize_s = 0x7f030003;
        public static final int u8_common_title_height = 0x7f030004;
    }

    public static final class drawable {
        private drawable() {}

        public static final int test_dialog_bg = 0x7f040001;
        public static final int u8_calendar = 0x7f040002;
        public static final int u8_camera = 0x7f040003;
        public static final int u8_checkbox_bg = 0x7f040004;
        public static final int u8_checkbox_normal = 0x7f040005;
        public static final int u8_checkbox_sel = 0x7f040006;
        public static final int u8_contacts = 0x7f040007;
        public static final int u8_corner_button = 0x7f040008;
        public static final int u8_corner_button_normal = 0x7f040009;
        public static final int u8_corner_button_pressed = 0x7f04000a;
        public static final int u8_corner_gray = 0x7f04000b;
        public static final int u8_corner_title = 0x7f04000c;
        public static final int u8_dialog_corner_bg = 0x7f04000d;
        public static final int u8_dialog_write_bg = 0x7f04000e;
        public static final int u8_location = 0x7f04000f;
        public static final int u8_microphone = 0x7f040010;
        public static final int u8_phone = 0x7f040011;
        public static final int u8_protocol_bg = 0x7f040012;
        public static final int u8_sensors = 0x7f040013;
        public static final int u8_sms = 0x7f040014;
        public static final int u8_storage = 0x7f040015;
        public static final int u8_title_back = 0x7f040016;
        public static final int u8_title_left_bg = 0x7f040017;
    }

    public static final class id {
        private id() {}

        public static final int ll_custom_pay = 0x7f050000;
        public static final int ll_custom_pay_dialog = 0x7f050001;
        public static final int ll_phone_bind = 0x7f050002;
        public static final int ll_phone_switch = 0x7f050003;
        public static final int ll_phone_switch_bind = 0x7f050004;
        public static final int ll_phone_un_bind = 0x7f050005;
        public static final int ll_wx_bind = 0x7f050006;
        public static final int ll_wx_switch = 0x7f050007;
        public static final int ll_wx_un_bind = 0x7f050008;
        public static final int test_ad_ll_loaded = 0x7f050009;
        public static final int test_ad_ll_show = 0x7f05000a;
        public static final int test_ad_loaded_fail = 0x7f05000b;
        public static final int test_ad_loaded_success = 0x7f05000c;
        public static final int test_ad_on_clicked = 0x7f05000d;
        public static final int test_ad_on_close = 0x7f05000e;
        public static final int test_ad_on_skip = 0x7f05000f;
        public static final int test_ad_tv_time = 0x7f050010;
        public static final int test_ad_tv_title = 0x7f050011;
        public static final int test_bind_btn_phone_fail = 0x7f050012;
        public static final int test_bind_btn_phone_suc = 0x7f050013;
        public static final int test_bind_btn_wx_fail = 0x7f050014;
        public static final int test_bind_btn_wx_suc = 0x7f050015;
        public static final int test_id_card_btn_close = 0x7f050016;
        public static final int test_id_card_btn_fail = 0x7f050017;
        public static final int test_id_card_btn_submit = 0x7f050018;
        public static final int test_id_card_btn_suc = 0x7f050019;
        public static final int test_init_btn_fail = 0x7f05001a;
        public static final int test_init_btn_suc = 0x7f05001b;
        public static final int test_login_btn_fail = 0x7f05001c;
        public static final int test_login_btn_suc = 0x7f05001d;
        public static final int test_pay_btn_ali_fail = 0x7f05001e;
        public static final int test_pay_btn_ali_suc = 0x7f05001f;
        public static final int test_pay_btn_fail = 0x7f050020;
        public static final int test_pay_btn_suc = 0x7f050021;
        public static final int test_pay_btn_wx_fail = 0x7f050022;
        public static final int test_pay_btn_wx_suc = 0x7f050023;
        public static final int test_pay_param_explain_tv = 0x7f050024;
        public static final int test_share_btn_phone_suc = 0x7f050025;
        public static final int test_share_btn_wx_fail = 0x7f050026;
        public static final int test_share_btn_wx_onclick = 0x7f050027;
        public static final int test_submit_id_card_btn_fail = 0x7f050028;
        public static final int test_submit_id_card_btn_suc = 0x7f050029;
        public static final int test_switch_bind_btn_phone_fail = 0x7f05002a;
        public static final int test_switch_bind_btn_phone_suc = 0x7f05002b;
        public static final int test_switch_btn_phone_fail = 0x7f05002c;
        public static final int test_switch_btn_phone_suc = 0x7f05002d;
        public static final int test_switch_btn_wx_fail = 0x7f05002e;
        public static final int test_switch_btn_wx_suc = 0x7f05002f;
        public static final int test_un_bind_btn_phone_fail = 0x7f050030;
        public static final int test_un_bind_btn_phone_suc = 0x7f050031;
        public static final int test_un_bind_btn_wx_fail = 0x7f050032;
        public static final int test_un_bind_btn_wx_suc = 0x7f050033;
        public static final int u8_agree = 0x7f05003a;
        public static final int u8_common_root_ll = 0x7f05003b;
        public static final int u8_no_agree = 0x7f05003c;
        public static final int u8_p_back = 0x7f05003d;
        public static final int u8_p_title = 0x7f05003e;
        public static final int u8_p_titlebar = 0x7f05003f;
        public static final int u8_p_webprotocol = 0x7f050040;
        public static final int u8_permission_desc = 0x7f050041;
        public static final int u8_permission_gridview = 0x7f050042;
        public static final int u8_permission_item_bg = 0x7f050043;
        public static final int u8_permission_item_desc = 0x7f050044;
        public static final int u8_permission_item_img = 0x7f050045;
        public static final int u8_permission_item_left_ll = 0x7f050046;
        public static final int u8_permission_item_name = 0x7f050047;
        public static final int u8_permission_item_wrapper = 0x7f050048;
        public static final int u8_permission_listview = 0x7f050049;
        public static final int u8_permission_ok = 0x7f05004a;
        public static final int u8_protocol_addr2 = 0x7f05004b;
        public static final int u8_protocol_cancel = 0x7f05004c;
        public static final int u8_protocol_desc = 0x7f05004d;
        public static final int u8_protocol_ok = 0x7f05004e;
        public static final int u8_protocol_webview = 0x7f05004f;
        public static final int u8_second_confirm_allow_tv = 0x7f050050;
        public static final int u8_second_confirm_cancel_tv = 0x7f050051;
        public static final int u8_second_confirm_content_tv = 0x7f050052;
        public static final int u8_webview_protocol = 0x7f050053;
    }

    public static final class layout {
        private layout() {}

        public static final int test_ad_dialog = 0x7f060000;
        public static final int test_bind_dialog = 0x7f060001;
        public static final int test_id_card_dialog = 0x7f060002;
        public static final int test_init_dialog = 0x7f060003;
        public static final int test_login_dialog = 0x7f060004;
        public static final int test_pay_dialog = 0x7f060005;
        public static final int test_share_dialog = 0x7f060006;
        public static final int test_submit_id_card_dialog = 0x7f060007;
        public static final int u8_permission_detail_layout = 0x7f060008;
        public static final int u8_permission_dialog2_layout = 0x7f060009;
        public static final int u8_permission_dialog_layout = 0x7f06000a;
        public static final int u8_permission_grid_item = 0x7f06000b;
        public static final int u8_permission_gridview = 0x7f06000c;
        public static final int u8_permission_listview = 0x7f06000d;
        public static final int u8_permission_listview_item = 0x7f06000e;
        public static final int u8_protocol2_dialog_layout = 0x7f06000f;
        public static final int u8_protocol_confirm_layout = 0x7f060010;
        public static final int u8_protocol_dialog_layout = 0x7f060011;
        public static final int u8_protocol_webview = 0x7f060012;
        public static final int u8_protocol_webview_content = 0x7f060013;
        public static final int u8_secondary_confirmation_dialog_layout = 0x7f060014;
    }

    public static final class string {
        private string() {}

        public static final int u8_permission_confirm_cancel = 0x7f08000e;
        public static final int u8_permission_confirm_ok = 0x7f08000f;
        public static final int u8_permission_confirm_title = 0x7f080010;
        public static final int u8_permission_confirm_txt1 = 0x7f080011;
        public static final int u8_permission_confirm_txt2 = 0x7f080012;
        public static final int u8_permission_desc = 0x7f080013;
        public static final int u8_permission_detail_ok = 0x7f080014;
        public static final int u8_permission_detail_title = 0x7f080015;
        public static final int u8_permission_exit_tip = 0x7f080016;
        public static final int u8_permission_ok = 0x7f080017;
        public static final int u8_permission_protocol = 0x7f080018;
        public static final int u8_permission_read = 0x7f080019;
        public static final int u8_permission_tip = 0x7f08001a;
        public static final int u8_permission_title = 0x7f08001b;
        public static final int u8_protocol_agree_desc = 0x7f08001c;
        public static final int u8_protocol_and = 0x7f08001d;
        public static final int u8_protocol_desc = 0x7f08001e;
        public static final int u8_protocol_desc1 = 0x7f08001f;
        public static final int u8_protocol_desc_old = 0x7f080020;
        public static final int u8_protocol_detail = 0x7f080021;
        public static final int u8_protocol_private = 0x7f080022;
        public static final int u8_protocol_read = 0x7f080023;
        public static final int u8_protocol_title = 0x7f080024;
        public static final int u8_protocol_user = 0x7f080025;
    }

    public static final class style {
        private style() {}

        public static final int test_dialog = 0x7f090003;
        public static final int u8_common_divide = 0x7f090004;
        public static final int u8_common_title = 0x7f090005;
        public static final int u8_permission_dialog = 0x7f090006;
    }
}
