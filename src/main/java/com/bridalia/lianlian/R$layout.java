package com.bridalia.lianlian;

/**
 * Layout IDs use the type byte 0x03. ac_camera = 2130903040 = 0x7F030000 (entry 0), and
 * yuan_tou_bg = 2130903140 (entry 100), the highest of the 101 fields here. Layout and id values
 * lie in separate ranges, so passing a layout constant to findViewById finds no view. As with
 * R$id, these values are copied into the code that reads them, and a change only takes effect
 * after that code is compiled again.
 */
public final class R$layout {
    /**
     * 0x7F030000: entry 0, the lowest layout value.
     */
    public static final int ac_camera = 2130903040;
    public static final int activity_about = 2130903041;
    public static final int activity_apply = 2130903042;
    public static final int activity_chat = 2130903043;
    public static final int activity_chat_service = 2130903044;
    public static final int activity_evaluation = 2130903045;
    public static final int activity_how_service = 2130903046;
    public static final int activity_invite_friends = 2130903047;
    public static final int activity_issues_service = 2130903048;
    public static final int activity_lianlian_login = 2130903049;
    public static final int activity_lianlian_main = 2130903050;
    public static final int activity_lianlian_pwd = 2130903051;
    public static final int activity_lianlian_regist = 2130903052;
    public static final int activity_lianlian_serch = 2130903053;
    public static final int activity_main = 2130903054;
    public static final int activity_order_pin = 2130903055;
    public static final int activity_recharge = 2130903056;
    public static final int activity_reigst_confirmation = 2130903057;
    public static final int activity_service_class = 2130903058;
    public static final int activity_service_how_deng = 2130903059;
    public static final int activity_service_info = 2130903060;
    public static final int activity_servie_recharge = 2130903061;
    public static final int activity_setting = 2130903062;
    public static final int activity_show_big_image = 2130903063;
    public static final int activity_show_imager = 2130903064;
    public static final int activity_user = 2130903065;
    public static final int activity_user_info = 2130903066;
    public static final int activity_welcome = 2130903067;
    public static final int alert_dialog = 2130903068;
    public static final int chat_bottom_view = 2130903069;
    public static final int chat_lietview_headview = 2130903070;
    public static final int chat_neterror_item = 2130903071;
    public static final int chat_pop_item = 2130903072;
    public static final int context_menu_for_image = 2130903073;
    public static final int context_menu_for_text = 2130903074;
    public static final int context_menu_for_video = 2130903075;
    public static final int context_menu_for_voice = 2130903076;
    public static final int dialog_rose = 2130903077;
    public static final int expression_gridview = 2130903078;
    public static final int face_gridview = 2130903079;
    public static final int face_image = 2130903080;
    public static final int fragment_main = 2130903081;
    public static final int fragment_main_update = 2130903082;
    public static final int fragment_news = 2130903083;
    public static final int fragment_news_liestview_item = 2130903084;
    public static final int fragment_setting = 2130903085;
    public static final int fragment_yuan = 2130903086;
    public static final int gridview_main_item = 2130903087;
    public static final int headtop = 2130903088;
    public static final int headtop_lianlian = 2130903089;
    public static final int item_image = 2130903090;
    public static final int lianlian_headview = 2130903091;
    public static final int loading_dialog = 2130903092;
    public static final int login_dialog = 2130903093;
    public static final int login_dialog_nickname = 2130903094;
    public static final int main_bottom_data = 2130903095;
    public static final int notification_view = 2130903096;
    public static final int order_dialog = 2130903097;
    public static final int order_dialog_service = 2130903098;
    public static final int order_left = 2130903099;
    public static final int order_listview_headview = 2130903100;
    public static final int order_listview_item = 2130903101;
    public static final int order_pin_item = 2130903102;
    public static final int order_right = 2130903103;
    public static final int paizhao_pop = 2130903104;
    public static final int progressbar_mini = 2130903105;
    public static final int pull_listview_item = 2130903106;
    public static final int pull_to_refresh_header_horizontal = 2130903107;
    public static final int pull_to_refresh_header_vertical = 2130903108;
    public static final int recharge_headview = 2130903109;
    public static final int recharge_listview_item = 2130903110;
    public static final int row_expression = 2130903111;
    public static final int row_received_location = 2130903112;
    public static final int row_received_message = 2130903113;
    public static final int row_received_picture = 2130903114;
    public static final int row_received_video = 2130903115;
    public static final int row_received_video_call = 2130903116;
    public static final int row_received_voice = 2130903117;
    public static final int row_received_voice_call = 2130903118;
    public static final int row_sent_location = 2130903119;
    public static final int row_sent_message = 2130903120;
    public static final int row_sent_picture = 2130903121;
    public static final int row_sent_video = 2130903122;
    public static final int row_sent_video_call = 2130903123;
    public static final int row_sent_voice = 2130903124;
    public static final int row_sent_voice_call = 2130903125;
    public static final int serch_top = 2130903126;
    public static final int service_item = 2130903127;
    public static final int service_item_base = 2130903128;
    public static final int service_item_two = 2130903129;
    public static final int service_pop_item = 2130903130;
    public static final int service_recharge_headview = 2130903131;
    public static final int showvideo_activity = 2130903132;
    public static final int size_wheel = 2130903133;
    public static final int tb_munion_aditem = 2130903134;
    public static final int tb_munion_adview = 2130903135;
    public static final int time_headview = 2130903136;
    public static final int umeng_common_download_notification = 2130903137;
    public static final int umeng_update_dialog = 2130903138;
    public static final int welcome_page = 2130903139;
    /**
     * 2130903140 - 2130903040 = 100, so this is entry 100.
     */
    public static final int yuan_tou_bg = 2130903140;
}
