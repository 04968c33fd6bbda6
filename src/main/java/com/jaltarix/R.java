package com.jaltarix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int alpha_in = 0x7f05000a;
        public static final int alpha_out = 0x7f05000b;
        public static final int launcher_alpha = 0x7f050014;
    }
    public static final class attr {
        public static final int border_inside_color = 0x7f01012a;
        public static final int border_outside_color = 0x7f01012b;
        public static final int border_thickness = 0x7f010129;
        public static final int icon_Bottom = 0x7f010126;
        public static final int icon_Left = 0x7f010128;
        public static final int icon_Right = 0x7f010127;
        public static final int icon_Top = 0x7f010125;
        public static final int in_background = 0x7f01012c;
        public static final int layoutManager = 0x7f0100d8;
        public static final int reverseLayout = 0x7f0100da;
        public static final int spanCount = 0x7f0100d9;
        public static final int stackFromEnd = 0x7f0100db;
    }
    public static final class color {
        public static final int tb_munion_item_force = 0x7f0b0058;
        public static final int text_invalid = 0x7f0b0065;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08009b;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f08009c;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f08009d;
    }
    public static final class drawable {
        public static final int style_bottom_bar_bg = 0x7f02044e;
        public static final int tb_munion_icon = 0x7f020454;
        public static final int tb_munion_item_selector = 0x7f020455;
        public static final int umeng_common_gradient_green = 0x7f020458;
        public static final int umeng_common_gradient_orange = 0x7f020459;
        public static final int umeng_common_gradient_red = 0x7f02045a;
        public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f02045b;
        public static final int umeng_update_btn_check_off_holo_light = 0x7f02045c;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f02045d;
        public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02045e;
        public static final int umeng_update_btn_check_on_holo_light = 0x7f02045f;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020460;
        public static final int umeng_update_button_cancel_bg_focused = 0x7f020461;
        public static final int umeng_update_button_cancel_bg_normal = 0x7f020462;
        public static final int umeng_update_button_cancel_bg_selector = 0x7f020463;
        public static final int umeng_update_button_cancel_bg_tap = 0x7f020464;
        public static final int umeng_update_button_check_selector = 0x7f020465;
        public static final int umeng_update_button_close_bg_selector = 0x7f020466;
        public static final int umeng_update_button_ok_bg_focused = 0x7f020467;
        public static final int umeng_update_button_ok_bg_normal = 0x7f020468;
        public static final int umeng_update_button_ok_bg_selector = 0x7f020469;
        public static final int umeng_update_button_ok_bg_tap = 0x7f02046a;
        public static final int umeng_update_close_bg_normal = 0x7f02046b;
        public static final int umeng_update_close_bg_tap = 0x7f02046c;
        public static final int umeng_update_dialog_bg = 0x7f02046d;
        public static final int umeng_update_title_bg = 0x7f02046e;
        public static final int umeng_update_wifi_disable = 0x7f02046f;
        public static final int xy_bg_gridview_line = 0x7f020470;
        public static final int xy_circle_red_gray = 0x7f020471;
        public static final int xy_circle_red_white = 0x7f020472;
        public static final int xy_font_color_greengreen = 0x7f020473;
        public static final int xy_tab_bg = 0x7f020474;
        public static final int xy_tab_bg_bottom = 0x7f020475;
        public static final int yx_font_color_white = 0x7f020476;
    }
    public static final class id {
        public static final int ad_image = 0x7f0c01d5;
        public static final int btn_left = 0x7f0c006e;
        public static final int item_touch_helper_previous_elevation = 0x7f0c0005;
        public static final int mPlayImage = 0x7f0c01ed;
        public static final int pager_image = 0x7f0c0069;
        public static final int progress = 0x7f0c006b;
        public static final int progress_text = 0x7f0c006c;
        public static final int progress_view = 0x7f0c006a;
        public static final int text_cursor = 0x7f0c006d;
        public static final int umeng_common_icon_view = 0x7f0c01d9;
        public static final int umeng_common_notification = 0x7f0c01dd;
        public static final int umeng_common_notification_controller = 0x7f0c01da;
        public static final int umeng_common_progress_bar = 0x7f0c01e0;
        public static final int umeng_common_progress_text = 0x7f0c01df;
        public static final int umeng_common_rich_notification_cancel = 0x7f0c01dc;
        public static final int umeng_common_rich_notification_continue = 0x7f0c01db;
        public static final int umeng_common_title = 0x7f0c01de;
        public static final int umeng_update_content = 0x7f0c01e4;
        public static final int umeng_update_frame = 0x7f0c01e1;
        public static final int umeng_update_id_cancel = 0x7f0c01e7;
        public static final int umeng_update_id_check = 0x7f0c01e5;
        public static final int umeng_update_id_close = 0x7f0c01e3;
        public static final int umeng_update_id_ignore = 0x7f0c01e8;
        public static final int umeng_update_id_ok = 0x7f0c01e6;
        public static final int umeng_update_wifi_indicator = 0x7f0c01e2;
        public static final int xy_image = 0x7f0c01eb;
        public static final int xy_title = 0x7f0c01ec;
    }
    public static final class layout {
        public static final int activity_show_image = 0x7f040019;
        public static final int tb_munion_aditem = 0x7f040091;
        public static final int umeng_common_download_notification = 0x7f040095;
        public static final int umeng_update_dialog = 0x7f040096;
        public static final int xy_item_toolbox = 0x7f04009a;
        public static final int xy_play_view_item = 0x7f04009b;
    }
    public static final class string {
        public static final int UMAppUpdate = 0x7f060014;
        public static final int UMBreak_Network = 0x7f060015;
        public static final int UMDialog_InstallAPK = 0x7f060016;
        public static final int UMGprsCondition = 0x7f060017;
        public static final int UMIgnore = 0x7f060018;
        public static final int UMNewVersion = 0x7f060019;
        public static final int UMNotNow = 0x7f06001a;
        public static final int UMTargetSize = 0x7f06001b;
        public static final int UMToast_IsUpdating = 0x7f06001c;
        public static final int UMUpdateCheck = 0x7f06002f;
        public static final int UMUpdateContent = 0x7f06001d;
        public static final int UMUpdateNow = 0x7f06001e;
        public static final int UMUpdateSize = 0x7f06001f;
        public static final int UMUpdateTitle = 0x7f060020;
        public static final int tb_munion_tip_download_prefix = 0x7f060154;
        public static final int umeng_common_action_cancel = 0x7f060021;
        public static final int umeng_common_action_continue = 0x7f060022;
        public static final int umeng_common_action_info_exist = 0x7f060023;
        public static final int umeng_common_action_pause = 0x7f060024;
        public static final int umeng_common_download_failed = 0x7f060025;
        public static final int umeng_common_download_finish = 0x7f060026;
        public static final int umeng_common_download_notification_prefix = 0x7f060027;
        public static final int umeng_common_icon = 0x7f060159;
        public static final int umeng_common_info_interrupt = 0x7f060028;
        public static final int umeng_common_network_break_alert = 0x7f060029;
        public static final int umeng_common_patch_finish = 0x7f06002a;
        public static final int umeng_common_pause_notification_prefix = 0x7f06002b;
        public static final int umeng_common_silent_download_finish = 0x7f06002c;
        public static final int umeng_common_start_download_notification = 0x7f06002d;
        public static final int umeng_common_start_patch_notification = 0x7f06002e;
    }
    public static final class style {
        public static final int BaseAppTheme = 0x7f090038;
        public static final int ll_h = 0x7f090166;
        public static final int ll_v = 0x7f090167;
        public static final int m = 0x7f090169;
    }
    public static final class styleable {
        /** Attributes that can be used with a RecyclerView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #RecyclerView_android_orientation com.jaltarix:orientation}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_layoutManager com.jaltarix:layoutManager}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_reverseLayout com.jaltarix:reverseLayout}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_spanCount com.jaltarix:spanCount}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_stackFromEnd com.jaltarix:stackFromEnd}</code></td><td></td></tr>
         </table>
         @see #RecyclerView_android_orientation
         @see #RecyclerView_layoutManager
         @see #RecyclerView_reverseLayout
         @see #RecyclerView_spanCount
         @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
            0x010100c4, 0x7f0100d8, 0x7f0100d9,
            0x7f0100da, 0x7f0100db
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name android:orientation
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name com.jaltarix:layoutManager
         */
        public static final int RecyclerView_layoutManager = 1;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name com.jaltarix:reverseLayout
         */
        public static final int RecyclerView_reverseLayout = 3;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name com.jaltarix:spanCount
         */
        public static final int RecyclerView_spanCount = 2;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name com.jaltarix:stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd = 4;
        /** Attributes that can be used with a icontextview.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #icontextview_icon_Bottom com.jaltarix:icon_Bottom}</code></td><td></td></tr>
         <tr><td><code>{@link #icontextview_icon_Left com.jaltarix:icon_Left}</code></td><td></td></tr>
         <tr><td><code>{@link #icontextview_icon_Right com.jaltarix:icon_Right}</code></td><td></td></tr>
         <tr><td><code>{@link #icontextview_icon_Top com.jaltarix:icon_Top}</code></td><td></td></tr>
         </table>
         @see #icontextview_icon_Bottom
         @see #icontextview_icon_Left
         @see #icontextview_icon_Right
         @see #icontextview_icon_Top
         */
        public static final int[] icontextview = {
            0x7f010125, 0x7f010126, 0x7f010127,
            0x7f010128
        };
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#icon_Bottom}
         * attribute's value can be found in the {@link #icontextview} array.
         *
         * @attr name com.jaltarix:icon_Bottom
         */
        public static final int icontextview_icon_Bottom = 1;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#icon_Left}
         * attribute's value can be found in the {@link #icontextview} array.
         *
         * @attr name com.jaltarix:icon_Left
         */
        public static final int icontextview_icon_Left = 3;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#icon_Right}
         * attribute's value can be found in the {@link #icontextview} array.
         *
         * @attr name com.jaltarix:icon_Right
         */
        public static final int icontextview_icon_Right = 2;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#icon_Top}
         * attribute's value can be found in the {@link #icontextview} array.
         *
         * @attr name com.jaltarix:icon_Top
         */
        public static final int icontextview_icon_Top = 0;
        /** Attributes that can be used with a roundedimageview.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #roundedimageview_border_inside_color com.jaltarix:border_inside_color}</code></td><td></td></tr>
         <tr><td><code>{@link #roundedimageview_border_outside_color com.jaltarix:border_outside_color}</code></td><td></td></tr>
         <tr><td><code>{@link #roundedimageview_border_thickness com.jaltarix:border_thickness}</code></td><td></td></tr>
         <tr><td><code>{@link #roundedimageview_in_background com.jaltarix:in_background}</code></td><td></td></tr>
         </table>
         @see #roundedimageview_border_inside_color
         @see #roundedimageview_border_outside_color
         @see #roundedimageview_border_thickness
         @see #roundedimageview_in_background
         */
        public static final int[] roundedimageview = {
            0x7f010129, 0x7f01012a, 0x7f01012b,
            0x7f01012c
        };
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#border_inside_color}
         * attribute's value can be found in the {@link #roundedimageview} array.
         *
         * @attr name com.jaltarix:border_inside_color
         */
        public static final int roundedimageview_border_inside_color = 1;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#border_outside_color}
         * attribute's value can be found in the {@link #roundedimageview} array.
         *
         * @attr name com.jaltarix:border_outside_color
         */
        public static final int roundedimageview_border_outside_color = 2;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#border_thickness}
         * attribute's value can be found in the {@link #roundedimageview} array.
         *
         * @attr name com.jaltarix:border_thickness
         */
        public static final int roundedimageview_border_thickness = 0;
        /**
         * <p>This symbol is the offset where the {@link com.jaltarix.R.attr#in_background}
         * attribute's value can be found in the {@link #roundedimageview} array.
         *
         * @attr name com.jaltarix:in_background
         */
        public static final int roundedimageview_in_background = 3;
    };
}
