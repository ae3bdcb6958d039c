package com.bridalia.lianlian;

/**
 * Each value is an Android resource ID laid out as 0xPPTTEEEE: a package byte, a type byte and a
 * 16-bit entry index. For example, FrameLayout1 = 2131296268 = 0x7F09000C, which is package 0x7F,
 * type 0x09 and entry 12. Every field in this class uses the type byte 0x09, so the values run
 * from gridview = 2131296256 (0x7F090000, entry 0) to remove = 2131296607 (0x7F09015F, entry 351).
 * A value must match the ID stored in the packaged layouts. If a number is changed only here,
 * findViewById returns another view, or null when no view carries that ID. These are static final
 * int constants, so Java copies their values into every class that reads them. A changed value
 * therefore reaches a caller only after that caller is compiled again. Fields are listed by name,
 * not by value, so no code should rely on their order.
 */
public final class R$id {
    /**
     * 0x7F09000C: entry 12 in the id type.
     */
    public static final int FrameLayout1 = 2131296268;
    public static final int activity_main_pull_listview = 2131296446;
    public static final int ad_image = 2131296580;
    public static final int add_to_blacklist = 2131296605;
    public static final int alert_message = 2131296432;
    public static final int bar_bottom = 2131296279;
    public static final int both = 2131296259;
    public static final int btnflashlight = 2131296271;
    public static final int btn_cancel = 2131296434;
    public static final int btn_location = 2131296309;
    public static final int btn_more = 2131296288;
    public static final int btn_picture = 2131296296;
    public static final int btn_press_to_speak = 2131296283;
    public static final int btn_send = 2131296289;
    public static final int btn_set_mode_keyboard = 2131296282;
    public static final int btn_set_mode_voice = 2131296281;
    public static final int btn_take_picture = 2131296295;
    public static final int buttonLayout = 2131296270;
    public static final int ca_textview = 2131296578;
    public static final int change = 2131296272;
    public static final int chart_face_gv = 2131296442;
    public static final int chatting_click_area = 2131296556;
    public static final int chatting_content_iv = 2131296557;
    public static final int chatting_length_iv = 2131296560;
    public static final int chatting_size_iv = 2131296559;
    public static final int chatting_status_btn = 2131296562;
    public static final int chatting_video_data_area = 2131296558;
    public static final int checkbox = 2131296499;
    public static final int cile = 2131296336;
    public static final int container_status_btn = 2131296561;
    public static final int container_to_group = 2131296303;
    public static final int countdownchronometer = 2131296440;
    /**
     * The name delete_contact also appears in R$menu with the value 2131492865. The two types have
     * separate number spaces, so the constants cannot stand in for each other.
     */
    public static final int delete_contact = 2131296604;
    /**
     * delete_message likewise has a different value in R$menu (2131492866).
     */
    public static final int delete_message = 2131296606;
    public static final int disabled = 2131296260;
    public static final int ed_age = 2131296422;
    public static final int ed_aihao = 2131296423;
    public static final int ed_content = 2131296483;
    public static final int ed_cs = 2131296424;
    public static final int ed_input_phone = 2131296343;
    public static final int ed_issues = 2131296328;
    public static final int ed_job = 2131296429;
    public static final int ed_lm = 2131296427;
    public static final int ed_lryx = 2131296513;
    public static final int ed_me = 2131296425;
    public static final int ed_name = 2131296330;
    public static final int ed_phone = 2131296345;
    public static final int ed_pwd = 2131296331;
    public static final int ed_xz = 2131296421;
    public static final int ed_yanz = 2131296346;
    public static final int edit = 2131296433;
    public static final int edittext_layout = 2131296284;
    public static final int et_sendmessage = 2131296285;
    public static final int face_dots_container = 2131296293;
    public static final int face_img = 2131296443;
    public static final int face_text = 2131296444;
    public static final int fl_inner = 2131296531;
    public static final int flip = 2131296266;
    public static final int fragment_listview = 2131296448;
    public static final int fragment_listview_left = 2131296319;
    public static final int fragment_listview_right = 2131296320;
    public static final int frame = 2131296347;
    /**
     * frameN and photoN alternate in value: frame1 = 2131296473, photo1 = 2131296474, frame2 =
     * 2131296475. The runs also have gaps, for example frame5 = 2131296481 and frame6 =
     * 2131296485. Adding a fixed step to frame1 does not reliably give the next frame or photo ID,
     * so look each one up by its name.
     */
    public static final int frame1 = 2131296473;
    /**
     * By name, frame10 comes right after frame1. By value, 2131296493 is the highest of the frame
     * series.
     */
    public static final int frame10 = 2131296493;
    public static final int frame2 = 2131296475;
    public static final int frame3 = 2131296477;
    public static final int frame4 = 2131296479;
    public static final int frame5 = 2131296481;
    public static final int frame6 = 2131296485;
    public static final int frame7 = 2131296487;
    public static final int frame8 = 2131296489;
    public static final int frame9 = 2131296491;
    public static final int frame_base = 2131296469;
    public static final int frame_item = 2131296449;
    public static final int frame_main = 2131296523;
    public static final int frame_shengy = 2131296391;
    public static final int frame_title = 2131296451;
    public static final int gridview = 2131296256;
    public static final int gridview1 = 2131296400;
    public static final int gridview2 = 2131296401;
    public static final int gridview3 = 2131296402;
    public static final int gridview4 = 2131296403;
    public static final int gridview_order = 2131296512;
    public static final int gv_img = 2131296416;
    public static final int image = 2131296413;
    public static final int include = 2131296278;
    public static final int info_fragment_main = 2131296335;
    public static final int inside = 2131296273;
    public static final int iv_back = 2131296311;
    public static final int iv_call_icon = 2131296563;
    public static final int iv_close = 2131296274;
    public static final int iv_emoticons_checked = 2131296287;
    public static final int iv_emoticons_normal = 2131296286;
    public static final int iv_expression = 2131296543;
    public static final int iv_isshow = 2131296349;
    public static final int iv_isshow_y = 2131296348;
    public static final int iv_job = 2131296430;
    public static final int iv_lm = 2131296428;
    public static final int iv_love = 2131296389;
    public static final int iv_lryx = 2131296514;
    public static final int iv_main = 2131296338;
    public static final int iv_me = 2131296426;
    public static final int iv_neterror = 2131296435;
    public static final int iv_news = 2131296341;
    public static final int iv_notif = 2131296339;
    public static final int iv_photo = 2131296417;
    public static final int iv_play = 2131296392;
    public static final int iv_send = 2131296484;
    public static final int iv_sendPicture = 2131296551;
    public static final int iv_setting = 2131296342;
    public static final int iv_sex = 2131296515;
    public static final int iv_star = 2131296470;
    public static final int iv_star1 = 2131296471;
    public static final int iv_star2 = 2131296472;
    public static final int iv_submit = 2131296603;
    public static final int iv_try = 2131296314;
    public static final int iv_type = 2131296516;
    public static final int iv_unread_voice = 2131296566;
    public static final int iv_userhead = 2131296545;
    public static final int iv_voice = 2131296564;
    public static final int iv_welcome = 2131296431;
    public static final int iv_yuan = 2131296340;
    public static final int kk_logo = 2131296468;
    public static final int lian = 2131296538;
    public static final int lianlian_gridview = 2131296361;
    public static final int liear_bottom = 2131296337;
    public static final int line = 2131296387;
    public static final int line_main = 2131296418;
    public static final int linear = 2131296351;
    public static final int linear_cent = 2131296517;
    public static final int linear_yanzhengma = 2131296373;
    public static final int list = 2131296298;
    public static final int ll_btn_container = 2131296294;
    public static final int ll_click_area = 2131296555;
    public static final int ll_face_container = 2131296291;
    public static final int ll_loading = 2131296552;
    public static final int ll_location = 2131296568;
    public static final int loading = 2131296584;
    public static final int loading_layout = 2131296576;
    public static final int loading_message = 2131296501;
    public static final int lws_logo = 2131296466;
    public static final int lws_logod = 2131296464;
    public static final int mListview = 2131296363;
    public static final int manualOnly = 2131296261;
    public static final int message_title = 2131296447;
    public static final int mic_image = 2131296300;
    public static final int more = 2131296290;
    public static final int more_new = 2131296304;
    public static final int msg_status = 2131296569;
    public static final int notification_large_icon = 2131296506;
    public static final int notification_small_icon = 2131296509;
    public static final int notification_text = 2131296508;
    public static final int notification_title = 2131296507;
    public static final int ok_textview = 2131296579;
    public static final int order_close = 2131296510;
    public static final int order_listview = 2131296522;
    public static final int order_listview_right = 2131296527;
    public static final int order_rb = 2131296511;
    public static final int pb_load_local = 2131296414;
    public static final int pb_load_more = 2131296297;
    public static final int pb_sending = 2131296567;
    public static final int percentage = 2131296554;
    /**
     * photoN values sit one above the matching frameN, except that the gap after photo5 shifts the
     * later pairs.
     */
    public static final int photo1 = 2131296474;
    public static final int photo10 = 2131296494;
    public static final int photo2 = 2131296476;
    public static final int photo3 = 2131296478;
    public static final int photo4 = 2131296480;
    public static final int photo5 = 2131296482;
    public static final int photo6 = 2131296486;
    public static final int photo7 = 2131296488;
    public static final int photo8 = 2131296490;
    public static final int photo9 = 2131296492;
    public static final int pop_main = 2131296437;
    public static final int pop_mu = 2131296530;
    public static final int pop_no = 2131296528;
    public static final int pop_xi = 2131296529;
    public static final int progressBar = 2131296553;
    public static final int progress_frame = 2131296582;
    public static final int progress_image_loading = 2131296500;
    public static final int progressbar01 = 2131296381;
    public static final int promoter_frame = 2131296581;
    public static final int provice1 = 2131296574;
    public static final int pullDownFromTop = 2131296262;
    public static final int pullFromEnd = 2131296263;
    public static final int pullFromStart = 2131296264;
    public static final int pullUpFromBottom = 2131296265;
    public static final int pull_to_refresh_image = 2131296532;
    public static final int pull_to_refresh_progress = 2131296533;
    public static final int pull_to_refresh_sub_text = 2131296535;
    public static final int pull_to_refresh_text = 2131296534;
    public static final int radioGroup1 = 2131296366;
    public static final int radio_left = 2131296367;
    public static final int radio_right = 2131296368;
    public static final int recharge_listview = 2131296365;
    public static final int recording_container = 2131296299;
    public static final int recording_hint = 2131296301;
    public static final int relate = 2131296310;
    public static final int relate_about = 2131296462;
    public static final int relate_cath_delete = 2131296406;
    public static final int relate_chongzhi = 2131296457;
    public static final int relate_dengji = 2131296383;
    public static final int relate_dengjitis = 2131296384;
    public static final int relate_kuaik = 2131296467;
    public static final int relate_name = 2131296454;
    public static final int relate_number = 2131296407;
    public static final int relate_order = 2131296458;
    public static final int relate_setting = 2131296461;
    public static final int relate_shuos = 2131296465;
    public static final int relate_sqlianren = 2131296459;
    public static final int relate_time = 2131296369;
    public static final int relate_top = 2131296353;
    public static final int relate_un_login = 2131296412;
    public static final int relate_yaoqing = 2131296460;
    public static final int relate_yyb = 2131296463;
    /**
     * At 2131296607 (0x7F09015F, entry 351), remove is the highest value in this class.
     */
    public static final int remove = 2131296607;
    public static final int rl_bottom = 2131296280;
    public static final int rl_error_item = 2131296445;
    public static final int rl_picture = 2131296572;
    public static final int root_layout = 2131296277;
    public static final int rotate = 2131296267;
    public static final int row_rec_location = 2131296546;
    public static final int row_recv_pic = 2131296550;
    public static final int scrollview = 2131296257;
    public static final int sex_list = 2131296356;
    public static final int show_check = 2131296542;
    public static final int status_msg = 2131296583;
    public static final int surfaceView = 2131296269;
    public static final int sy_check = 2131296409;
    public static final int takepicture = 2131296275;
    public static final int textView = 2131296577;
    public static final int textview_question1 = 2131296305;
    public static final int textview_question2 = 2131296306;
    public static final int textview_question3 = 2131296307;
    public static final int textview_question4 = 2131296308;
    public static final int timestamp = 2131296544;
    public static final int title = 2131296502;
    public static final int top_bar = 2131296302;
    public static final int tv_0 = 2131296376;
    public static final int tv_200 = 2131296377;
    public static final int tv_400 = 2131296378;
    public static final int tv_600 = 2131296379;
    public static final int tv_6000 = 2131296380;
    public static final int tv_ack = 2131296570;
    public static final int tv_aihao = 2131296398;
    public static final int tv_apply = 2131296276;
    public static final int tv_c = 2131296495;
    public static final int tv_centh = 2131296518;
    public static final int tv_chat = 2131296521;
    public static final int tv_chatcontent = 2131296549;
    public static final int tv_cline = 2131296498;
    public static final int tv_connect_errormsg = 2131296436;
    public static final int tv_content = 2131296453;
    public static final int tv_cz = 2131296573;
    public static final int tv_delivered = 2131296571;
    public static final int tv_deng = 2131296375;
    public static final int tv_dengji = 2131296420;
    public static final int tv_diz = 2131296399;
    public static final int tv_er_title = 2131296497;
    public static final int tv_fuzhi = 2131296322;
    public static final int tv_gridview_item = 2131296496;
    public static final int tv_hua = 2131296393;
    public static final int tv_im = 2131296404;
    public static final int tv_info = 2131296419;
    public static final int tv_jfen = 2131296382;
    public static final int tv_jh = 2131296541;
    public static final int tv_jiazai = 2131296505;
    public static final int tv_jinx = 2131296315;
    public static final int tv_jy = 2131296395;
    public static final int tv_lahei = 2131296438;
    public static final int tv_left = 2131296317;
    public static final int tv_length = 2131296565;
    public static final int tv_location = 2131296547;
    public static final int tv_logon = 2131296332;
    public static final int tv_name = 2131296386;
    public static final int tv_nan = 2131296358;
    public static final int tv_nianl = 2131296396;
    public static final int tv_nickname = 2131296455;
    public static final int tv_no = 2131296503;
    public static final int tv_number = 2131296539;
    public static final int tv_nv = 2131296359;
    public static final int tv_or = 2131296357;
    public static final int tv_order_content = 2131296525;
    public static final int tv_order_title = 2131296524;
    public static final int tv_order_type = 2131296526;
    public static final int tv_over = 2131296316;
    public static final int tv_password = 2131296333;
    public static final int tv_pay = 2131296364;
    public static final int tv_periv = 2131296537;
    public static final int tv_pic = 2131296540;
    public static final int tv_pj = 2131296405;
    public static final int tv_pop_liao = 2131296575;
    public static final int tv_py_share = 2131296324;
    public static final int tv_qq_share = 2131296327;
    public static final int tv_qqk_share = 2131296326;
    public static final int tv_regist = 2131296362;
    public static final int tv_right = 2131296519;
    public static final int tv_rightdd = 2131296318;
    public static final int tv_rigst_confirmation = 2131296374;
    public static final int tv_rigst_next = 2131296350;
    public static final int tv_rigsts = 2131296334;
    public static final int tv_send = 2131296415;
    public static final int tv_send_sms = 2131296344;
    public static final int tv_serch = 2131296354;
    public static final int tv_sex = 2131296355;
    public static final int tv_share = 2131296313;
    public static final int tv_shengao = 2131296397;
    public static final int tv_shengr = 2131296371;
    public static final int tv_sina_share = 2131296325;
    public static final int tv_style = 2131296520;
    public static final int tv_sub = 2131296441;
    public static final int tv_submit = 2131296352;
    public static final int tv_submit_two = 2131296329;
    public static final int tv_sy = 2131296408;
    public static final int tv_task = 2131296585;
    public static final int tv_time = 2131296450;
    public static final int tv_times = 2131296370;
    public static final int tv_tis = 2131296452;
    public static final int tv_title = 2131296312;
    public static final int tv_title_content = 2131296321;
    public static final int tv_toushu = 2131296439;
    public static final int tv_type = 2131296360;
    public static final int tv_user = 2131296536;
    public static final int tv_userid = 2131296548;
    public static final int tv_wx_share = 2131296323;
    public static final int tv_xingzuo = 2131296390;
    public static final int tv_xz = 2131296394;
    public static final int tv_ye = 2131296456;
    public static final int tv_yes = 2131296504;
    public static final int tv_yzm_clin = 2131296372;
    public static final int tv_zan = 2131296388;
    public static final int tv_zd = 2131296410;
    public static final int umeng_common_icon_view = 2131296586;
    public static final int umeng_common_notification = 2131296590;
    public static final int umeng_common_notification_controller = 2131296587;
    public static final int umeng_common_progress_bar = 2131296593;
    public static final int umeng_common_progress_text = 2131296592;
    public static final int umeng_common_rich_notification_cancel = 2131296589;
    public static final int umeng_common_rich_notification_continue = 2131296588;
    public static final int umeng_common_title = 2131296591;
    public static final int umeng_update_content = 2131296597;
    public static final int umeng_update_frame = 2131296594;
    public static final int umeng_update_id_cancel = 2131296600;
    public static final int umeng_update_id_check = 2131296598;
    public static final int umeng_update_id_close = 2131296596;
    public static final int umeng_update_id_ignore = 2131296601;
    public static final int umeng_update_id_ok = 2131296599;
    public static final int umeng_update_wifi_indicator = 2131296595;
    public static final int userinfo_photo = 2131296385;
    public static final int vPager = 2131296292;
    public static final int viewpager = 2131296602;
    public static final int webview = 2131296258;
    public static final int zd_check = 2131296411;
}
