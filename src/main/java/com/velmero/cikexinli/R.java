package com.velmero.cikexinli;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int color_21252d_78_21252d_20_21252d_100=0x7f030000;

    public static int color_222740_383e5c=0x7f030001;

    public static int color_ffb195_ff8177=0x7f030002;
  }

  public static final class bool {
    private bool() {}

    public static int rc_enable_message_recall=0x7f050006;
  }

  public static final class color {
    private color() {}

    public static int black=0x7f060026;

    public static int purple_200=0x7f06033f;

    public static int purple_500=0x7f060340;

    public static int purple_700=0x7f060341;

    public static int teal_200=0x7f06038a;

    public static int teal_700=0x7f06038b;

    public static int white=0x7f0603a6;
  }

  public static final class drawable {
    private drawable() {}

    public static int drawable_camera_permission=0x7f0800a9;

    public static int drawable_chat_coupon_bg=0x7f0800aa;

    public static int drawable_chat_select_img=0x7f0800ab;

    public static int drawable_im_conversation_list_empty=0x7f0800ad;

    public static int drawable_login_bg=0x7f0800af;

    public static int drawable_mic_permission=0x7f0800b0;

    public static int drawable_not_open_notification=0x7f0800b1;

    public static int drawable_rtc_room_bg=0x7f0800b2;

    public static int drawable_splash=0x7f0800b8;

    public static int drawable_splash2=0x7f0800b9;

    public static int drawable_splash_bottom_logo=0x7f0800ba;

    public static int drawable_splash_icon=0x7f0800bb;

    public static int drawable_splash_icon2=0x7f0800bc;

    public static int drawable_splash_top=0x7f0800bd;

    public static int drawable_start_call_permission=0x7f0800be;

    public static int ic_black_right_arrow=0x7f0800c1;

    public static int ic_close_grey=0x7f0800cc;

    public static int ic_close_one_key_login=0x7f0800cd;

    public static int ic_close_permission_dialog=0x7f0800ce;

    public static int ic_launcher_background=0x7f0800d4;

    public static int ic_launcher_foreground=0x7f0800d5;

    public static int ic_zoom_out=0x7f0800e5;

    public static int icon_conversation_title_more=0x7f0800e6;

    public static int icon_down_arrow_bg=0x7f0800e9;

    public static int icon_main_tag_growing_up_normal=0x7f0800ea;

    public static int icon_main_tag_growing_up_selected=0x7f0800eb;

    public static int icon_main_tag_homepage_normal=0x7f0800ec;

    public static int icon_main_tag_homepage_selected=0x7f0800ed;

    public static int icon_main_tag_message_normal=0x7f0800ee;

    public static int icon_main_tag_message_selected=0x7f0800ef;

    public static int icon_main_tag_mine_normal=0x7f0800f0;

    public static int icon_main_tag_mine_pressed=0x7f0800f1;

    public static int icon_mic_closed=0x7f0800f2;

    public static int icon_mic_open=0x7f0800f3;

    public static int icon_reverse_camera=0x7f0800f4;

    public static int icon_reverse_camera_2=0x7f0800f5;

    public static int icon_rtc_beauty_closed=0x7f0800f6;

    public static int icon_rtc_beauty_open=0x7f0800f7;

    public static int icon_rtc_beauty_open_2=0x7f0800f8;

    public static int icon_rtc_camera_close=0x7f0800f9;

    public static int icon_rtc_camera_open=0x7f0800fa;

    public static int icon_rtc_close=0x7f0800fb;

    public static int icon_rtc_zoom_out=0x7f0800fc;

    public static int icon_speaker_closed=0x7f0800fd;

    public static int icon_speaker_open=0x7f0800fe;

    public static int icon_title_back=0x7f0800ff;

    public static int icon_up_arrow_bg=0x7f080100;

    public static int icon_white_down_arrow_dp7=0x7f080101;

    public static int icon_yellow_right_arrow=0x7f080102;

    public static int rc_send_background=0x7f080279;

    public static int selector_onekey_login_btn=0x7f0802ad;

    public static int shape_privacy_confirm_btn=0x7f0802af;

    public static int svg_up_triangle2=0x7f0802b1;

    public static int umeng_push_notification_default_large_icon=0x7f080342;

    public static int umeng_push_notification_default_small_icon=0x7f080343;
  }

  public static final class id {
    private id() {}

    public static int animation_view=0x7f090067;

    public static int btn=0x7f09009b;

    public static int btn_channel=0x7f09009f;

    public static int btn_chat=0x7f0900a0;

    public static int btn_crash=0x7f0900a2;

    public static int btn_onekey_login=0x7f0900a6;

    public static int btn_protocol=0x7f0900a7;

    public static int btn_rtc_audio=0x7f0900a8;

    public static int btn_rtc_video=0x7f0900a9;

    public static int btn_rtc_video_front_setting=0x7f0900aa;

    public static int btn_test=0x7f0900ae;

    public static int civ_chat_user_header=0x7f0900c7;

    public static int civ_header=0x7f0900c8;

    public static int civ_main_window_header=0x7f0900c9;

    public static int civ_mine_header=0x7f0900ca;

    public static int civ_small_window_header=0x7f0900cb;

    public static int clear_persistence_cache=0x7f0900d2;

    public static int cstl_camera_permission=0x7f0900f0;

    public static int dialog_container=0x7f090107;

    public static int divider=0x7f090113;

    public static int edit_btn=0x7f090124;

    public static int edit_content=0x7f090125;

    public static int edit_phone_number=0x7f090126;

    public static int edit_protocol=0x7f090127;

    public static int edit_verify_code=0x7f09012a;

    public static int fr_chat_container=0x7f09015a;

    public static int fr_container=0x7f09015b;

    public static int fr_fragment_container=0x7f09015c;

    public static int fr_input_panel_voice_toggle=0x7f09015d;

    public static int fr_notification_open=0x7f09015e;

    public static int fr_root=0x7f09015f;

    public static int fr_small_rendering_view_container=0x7f090160;

    public static int fr_unlogin=0x7f090161;

    public static int fr_webview_container=0x7f090162;

    public static int guideline=0x7f090174;

    public static int indexableLayout=0x7f09018d;

    public static int input_panel_add_btn=0x7f09018f;

    public static int input_panel_add_or_send=0x7f090190;

    public static int input_panel_emoji_btn=0x7f090192;

    public static int input_panel_send_btn=0x7f090194;

    public static int input_panel_voice_toggle=0x7f090195;

    public static int iv_arrow=0x7f0901a0;

    public static int iv_camera=0x7f0901a2;

    public static int iv_card_image=0x7f0901a3;

    public static int iv_checkbox_privacy_argument=0x7f0901a5;

    public static int iv_close=0x7f0901a7;

    public static int iv_down_arrow=0x7f0901ab;

    public static int iv_image=0x7f0901b2;

    public static int iv_mic=0x7f0901b3;

    public static int iv_mic_state=0x7f0901b4;

    public static int iv_reverse_camera=0x7f0901b7;

    public static int iv_select_image=0x7f0901bd;

    public static int iv_splash=0x7f0901c0;

    public static int iv_switch_beauty=0x7f0901c1;

    public static int iv_switch_handfree=0x7f0901c2;

    public static int iv_switch_video=0x7f0901c3;

    public static int iv_title_more=0x7f0901c5;

    public static int iv_up_arrow=0x7f0901c6;

    public static int iv_zoom_out=0x7f0901c7;

    public static int ll_appointment=0x7f0901db;

    public static int ll_button=0x7f0901dd;

    public static int ll_chat=0x7f0901de;

    public static int ll_close_rtc=0x7f0901df;

    public static int ll_content=0x7f0901e0;

    public static int ll_expire_time=0x7f0901e1;

    public static int ll_input_area_code_state=0x7f0901e5;

    public static int ll_input_phone_state=0x7f0901e6;

    public static int ll_privacy_argument=0x7f0901e8;

    public static int ll_reverse_camera=0x7f0901e9;

    public static int ll_root=0x7f0901ed;

    public static int ll_rtc_operation=0x7f0901ee;

    public static int ll_switch_beauty=0x7f0901f0;

    public static int ll_switch_handfree=0x7f0901f1;

    public static int ll_switch_mic=0x7f0901f2;

    public static int ll_switch_video=0x7f0901f3;

    public static int ll_tab_container=0x7f0901f4;

    public static int ll_time_day=0x7f0901f5;

    public static int ll_time_hour=0x7f0901f6;

    public static int ll_time_minute=0x7f0901f7;

    public static int ll_time_second=0x7f0901f8;

    public static int ll_title=0x7f0901f9;

    public static int ll_two_btn=0x7f0901fa;

    public static int loading_view=0x7f090204;

    public static int press_to_speech_btn=0x7f09029e;

    public static int rc_cl_content=0x7f0902bc;

    public static int rc_content=0x7f0902c0;

    public static int rc_conversation_content=0x7f0902c1;

    public static int rc_conversation_date=0x7f0902c2;

    public static int rc_conversation_item=0x7f0902c3;

    public static int rc_conversation_no_disturb=0x7f0902c5;

    public static int rc_conversation_portrait=0x7f0902c6;

    public static int rc_conversation_portrait_rl=0x7f0902c7;

    public static int rc_conversation_read_receipt=0x7f0902c8;

    public static int rc_conversation_title=0x7f0902c9;

    public static int rc_conversation_unread=0x7f0902ca;

    public static int rc_conversation_unread_bg=0x7f0902cb;

    public static int rc_conversation_unread_count=0x7f0902cc;

    public static int rc_edit=0x7f0902eb;

    public static int rc_edit_status_content=0x7f0902f4;

    public static int rc_edit_status_failed=0x7f0902f5;

    public static int rc_edit_status_layout=0x7f0902f6;

    public static int rc_edit_status_progress=0x7f0902f7;

    public static int rc_layout=0x7f090315;

    public static int rc_left_portrait=0x7f090316;

    public static int rc_msg=0x7f090327;

    public static int rc_progress=0x7f090339;

    public static int rc_read_receipt=0x7f09033b;

    public static int rc_read_receipt_request=0x7f09033c;

    public static int rc_read_receipt_status=0x7f09033d;

    public static int rc_right_portrait=0x7f090347;

    public static int rc_selected=0x7f09034c;

    public static int rc_time=0x7f090362;

    public static int rc_title=0x7f090363;

    public static int rc_v_edit=0x7f09036b;

    public static int rc_warning=0x7f090372;

    public static int refreshLayout=0x7f09037b;

    public static int rl_root=0x7f090397;

    public static int rtc_main_rendering_view=0x7f09039e;

    public static int rtc_rendering_view=0x7f09039f;

    public static int rtc_small_rendering_view=0x7f0903a0;

    public static int rtv_agree=0x7f0903a1;

    public static int rtv_no_beauty=0x7f0903a3;

    public static int rtv_no_beauty1=0x7f0903a4;

    public static int rtv_no_beauty2=0x7f0903a5;

    public static int rtv_start_video=0x7f0903a9;

    public static int rtv_tab_homepage=0x7f0903aa;

    public static int rtv_tab_message=0x7f0903ab;

    public static int rtv_tab_mine=0x7f0903ac;

    public static int rtv_tag_message_point=0x7f0903ad;

    public static int rtv_tag_mine_red_point=0x7f0903ae;

    public static int rtv_to_open=0x7f0903af;

    public static int rtv_unagree=0x7f0903b0;

    public static int rtv_user_state=0x7f0903b1;

    public static int rv_guide=0x7f0903b4;

    public static int rv_hot_area=0x7f0903b5;

    public static int space=0x7f090418;

    public static int status_bar_space=0x7f090436;

    public static int title_back=0x7f090466;

    public static int title_bar=0x7f090467;

    public static int tv__call_duration=0x7f090486;

    public static int tv_agree=0x7f090489;

    public static int tv_appointment=0x7f09048e;

    public static int tv_area_code=0x7f09048f;

    public static int tv_area_letter_index=0x7f090490;

    public static int tv_area_name=0x7f090491;

    public static int tv_argee=0x7f090492;

    public static int tv_button=0x7f090494;

    public static int tv_button1=0x7f090495;

    public static int tv_button2=0x7f090496;

    public static int tv_button_single=0x7f090497;

    public static int tv_call_duration=0x7f090498;

    public static int tv_camera=0x7f090499;

    public static int tv_content=0x7f09049f;

    public static int tv_debug=0x7f0904a0;

    public static int tv_desc=0x7f0904a2;

    public static int tv_environment=0x7f0904ab;

    public static int tv_failure=0x7f0904ad;

    public static int tv_get_verify_code=0x7f0904b1;

    public static int tv_get_verify_code_again=0x7f0904b2;

    public static int tv_good=0x7f0904b3;

    public static int tv_history_msg=0x7f0904b9;

    public static int tv_launch=0x7f0904bc;

    public static int tv_local_phone_login=0x7f0904be;

    public static int tv_login=0x7f0904bf;

    public static int tv_mic=0x7f0904c1;

    public static int tv_name=0x7f0904c2;

    public static int tv_notification_open=0x7f0904c6;

    public static int tv_order_time=0x7f0904c8;

    public static int tv_price=0x7f0904cb;

    public static int tv_price_desc=0x7f0904cc;

    public static int tv_privacy_argument=0x7f0904cd;

    public static int tv_reverse_camera=0x7f0904d6;

    public static int tv_rtc_audio_state=0x7f0904db;

    public static int tv_service_count=0x7f0904dd;

    public static int tv_show_agreement=0x7f0904de;

    public static int tv_subtitle=0x7f0904e1;

    public static int tv_switch_beauty=0x7f0904e2;

    public static int tv_switch_handfree=0x7f0904e3;

    public static int tv_switch_mic=0x7f0904e4;

    public static int tv_switch_video=0x7f0904e5;

    public static int tv_teacher_name=0x7f0904e6;

    public static int tv_test=0x7f0904e7;

    public static int tv_test_js_call=0x7f0904e8;

    public static int tv_test_protocol=0x7f0904e9;

    public static int tv_time_day=0x7f0904eb;

    public static int tv_time_hour=0x7f0904ec;

    public static int tv_time_minute=0x7f0904ed;

    public static int tv_time_second=0x7f0904ee;

    public static int tv_title=0x7f0904f0;

    public static int tv_to_web=0x7f0904f2;

    public static int tv_unagree=0x7f0904f3;

    public static int tv_user_name=0x7f0904f5;

    public static int tv_wx_login=0x7f0904f7;

    public static int view_net_error=0x7f09052f;

    public static int view_split=0x7f090531;

    public static int view_split_line=0x7f090532;

    public static int webView=0x7f09053d;

    public static int web_container=0x7f09053e;
  }

  public static final class layout {
    private layout() {}

    public static int activity_base_web_view=0x7f0c001c;

    public static int activity_conversation=0x7f0c001d;

    public static int activity_debug_setting=0x7f0c001e;

    public static int activity_login=0x7f0c0020;

    public static int activity_main=0x7f0c0021;

    public static int activity_rtc_audio=0x7f0c0022;

    public static int activity_rtc_video=0x7f0c0023;

    public static int activity_rtc_video_front_setting=0x7f0c0024;

    public static int activity_splash=0x7f0c0025;

    public static int activity_test=0x7f0c0027;

    public static int activity_un_agree_privacy=0x7f0c0028;

    public static int debug_setting=0x7f0c003a;

    public static int dialog_countrycode=0x7f0c004c;

    public static int dialog_input_url=0x7f0c004f;

    public static int dialog_privacy_agreement=0x7f0c0053;

    public static int dialog_privacy_agreement_v3=0x7f0c0054;

    public static int dialog_privacy_confirm2=0x7f0c0055;

    public static int dialog_start_call_permission_request=0x7f0c0058;

    public static int fragment_base_webview=0x7f0c0059;

    public static int fragment_index_homepage=0x7f0c005a;

    public static int fragment_index_message=0x7f0c005b;

    public static int fragment_mine_homepage=0x7f0c005d;

    public static int item_area_code=0x7f0c0061;

    public static int item_area_code_index=0x7f0c0062;

    public static int item_chat_custom_common_msg=0x7f0c0063;

    public static int item_chat_custom_image=0x7f0c0064;

    public static int item_chat_gift_message=0x7f0c0065;

    public static int item_chat_teacher_reply=0x7f0c0066;

    public static int item_chat_teacher_reply_suggest_item=0x7f0c0067;

    public static int item_hot_area_header=0x7f0c0068;

    public static int layout_im_conversation_list_empty=0x7f0c006a;

    public static int layout_onekey_login_bg=0x7f0c006b;

    public static int pop_chat_history_message=0x7f0c00af;

    public static int pop_rtc_beauty_switch=0x7f0c00b0;

    public static int rc_conversationlist_item=0x7f0c00c2;

    public static int rc_extension_input_panel=0x7f0c00e9;

    public static int rc_item_information_notification_message=0x7f0c0102;

    public static int rc_message_item=0x7f0c0112;

    public static int view_video_rtc_rendering=0x7f0c0162;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0f0000;

    public static int ic_launcher_foreground=0x7f0f0001;

    public static int ic_launcher_round=0x7f0f0002;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f11001d;

    public static int im_conversation_newest_card_message_desc=0x7f110094;

    public static int network_invalid=0x7f110136;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=0x7f12000c;

    public static int BaseWebViewTheme=0x7f120122;

    public static int FBFBFB_BgTheme=0x7f120130;

    public static int SplashTheme=0x7f1201b0;

    public static int SplashTheme_Base=0x7f1201b1;

    public static int Theme_CikeApp=0x7f120246;

    public static int horizontal_line=0x7f12048b;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules=0x7f140000;

    public static int data_extraction_rules=0x7f140002;

    public static int file_paths=0x7f140003;

    public static int network_security_config=0x7f140004;

    public static int network_security_config_debug=0x7f140005;

    public static int network_security_config_release=0x7f140006;
  }
}
