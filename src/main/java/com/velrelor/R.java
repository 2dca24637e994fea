package com.velrelor;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
  public static final class attr {
    public static final int borderWidth=0x7f010002;
    public static final int indicator=0x7f010001;
    public static final int indicatorColor=0x7f010000;
  }
  public static final class color {
    public static final int account_login_blew_text_color=0x7f060004;
    public static final int button_back_ground_color=0x7f060005;
    public static final int button_back_ground_grep_color=0x7f06000a;
    public static final int edit_text_frame_color=0x7f060003;
    public static final int hor_line_color=0x7f060002;
    public static final int main_color=0x7f060000;
    public static final int play800_automatic_account=0x7f06000c;
    public static final int play800_automatic_loading=0x7f06000e;
    public static final int play800_bangding_code_again=0x7f060010;
    public static final int play800_bangding_code_number=0x7f060011;
    public static final int play800_big_headline_color=0x7f060006;
    public static final int play800_bind_account_warm_one=0x7f060009;
    public static final int play800_button_refuse_text_color=0x7f06000b;
    public static final int play800_findpwd_click=0x7f060014;
    public static final int play800_findpwd_else=0x7f060012;
    public static final int play800_findpwd_more=0x7f060013;
    public static final int play800_logining=0x7f06000d;
    public static final int play800_now_account_text_color=0x7f060007;
    public static final int play800_warm__bangding_text_color=0x7f060008;
    public static final int play800_warm_tips_ok=0x7f06000f;
    public static final int select_login_color=0x7f060001;
  }
  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f050000;
    public static final int activity_vertical_margin=0x7f050001;
  }
  public static final class drawable {
    public static final int ic_launcher=0x7f020000;
    public static final int icon=0x7f020001;
    public static final int p_game_logo=0x7f020002;
    public static final int play800_auto_loading=0x7f020003;
    public static final int play800_back=0x7f020004;
    public static final int play800_bandding_eye_off=0x7f020005;
    public static final int play800_bandding_eye_on=0x7f020006;
    public static final int play800_buoy_center_close=0x7f020007;
    public static final int play800_buoycenter_default=0x7f020008;
    public static final int play800_call_customer=0x7f020009;
    public static final int play800_edit_text_shape=0x7f02000a;
    public static final int play800_findpwd_next=0x7f02000b;
    public static final int play800_forget_pass=0x7f02000c;
    public static final int play800_have_account=0x7f02000d;
    public static final int play800_login=0x7f02000e;
    public static final int play800_login_close=0x7f02000f;
    public static final int play800_logo=0x7f020010;
    public static final int play800_logo_auto=0x7f020011;
    public static final int play800_logo_l=0x7f020012;
    public static final int play800_payview_ali=0x7f020013;
    public static final int play800_payview_back=0x7f020014;
    public static final int play800_payview_handle_focused=0x7f020015;
    public static final int play800_payview_handle_normal=0x7f020016;
    public static final int play800_payview_handle_pressed=0x7f020017;
    public static final int play800_payview_next=0x7f020018;
    public static final int play800_payview_selector=0x7f020019;
    public static final int play800_payview_wx=0x7f02001a;
    public static final int play800_progress_bar_states=0x7f02001b;
    public static final int play800_regist=0x7f02001c;
    public static final int play800_regist_account=0x7f02001d;
    public static final int play800_regist_choose=0x7f02001e;
    public static final int play800_regist_unchoose=0x7f02001f;
    public static final int play800_select_login_tj=0x7f020020;
    public static final int play800_selector_button=0x7f020021;
    public static final int play800_selector_checkbox=0x7f020022;
    public static final int play800_shape_background=0x7f020023;
    public static final int play800_shape_button_background=0x7f020024;
    public static final int play800_shape_button_grey_background=0x7f020025;
    public static final int play800_shape_progress_bar_background=0x7f020026;
    public static final int play800_shape_switch_account_background=0x7f020027;
    public static final int play800_tourist=0x7f020028;
    public static final int play800_unlock=0x7f020029;
    public static final int play800_wx_bt_buoy=0x7f02002a;
    public static final int play800_xia_la=0x7f02002b;
  }
  public static final class id {
    public static final int BallSpinFadeLoader=0x7f040000;
    public static final int LineSpinFadeLoader=0x7f040001;
    public static final int p8_payview_back=0x7f04002a;
    public static final int p8_payview_backgame=0x7f040032;
    public static final int p8_payview_click=0x7f04002e;
    public static final int p8_payview_gamename=0x7f04002b;
    public static final int p8_payview_list_desc=0x7f040030;
    public static final int p8_payview_list_icon=0x7f04002f;
    public static final int p8_payview_money=0x7f04002c;
    public static final int p8_payview_pb=0x7f040033;
    public static final int p8_payview_wv=0x7f040034;
    public static final int p8_paywiew_ll=0x7f040031;
    public static final int play800_account_now=0x7f04000d;
    public static final int play800_auto_loading=0x7f040010;
    public static final int play800_autologin_container=0x7f04000b;
    public static final int play800_autologin_first=0x7f04000c;
    public static final int play800_autologin_second=0x7f04000f;
    public static final int play800_autologin_third=0x7f040011;
    public static final int play800_bind_account=0x7f040015;
    public static final int play800_bind_account_fi_confirm=0x7f040014;
    public static final int play800_bind_account_warm_one=0x7f040016;
    public static final int play800_bind_back=0x7f040013;
    public static final int play800_buoy_center_close=0x7f04001a;
    public static final int play800_buoy_center_gridview=0x7f040019;
    public static final int play800_buoy_center_gridview_relative=0x7f040018;
    public static final int play800_buoy_center_relative=0x7f040017;
    public static final int play800_button_agree=0x7f04004e;
    public static final int play800_button_refuse=0x7f04004d;
    public static final int play800_findpwd_more_back=0x7f04001c;
    public static final int play800_findpwd_more_fpwd=0x7f04001d;
    public static final int play800_fpwd_account_fi_confirm=0x7f040024;
    public static final int play800_fpwd_back=0x7f040023;
    public static final int play800_fpwd_more=0x7f040026;
    public static final int play800_fpwd_pwd=0x7f040025;
    public static final int play800_fpwm_more_text=0x7f040022;
    public static final int play800_fpwm_qq=0x7f04001f;
    public static final int play800_fpwm_qq_ll=0x7f040020;
    public static final int play800_fpwm_tel=0x7f04001e;
    public static final int play800_fpwm_tel_ll=0x7f040021;
    public static final int play800_have_account=0x7f040049;
    public static final int play800_login_back=0x7f040002;
    public static final int play800_login_bottom=0x7f040008;
    public static final int play800_login_button=0x7f040007;
    public static final int play800_login_eye=0x7f040038;
    public static final int play800_login_fpwd=0x7f040009;
    public static final int play800_login_image=0x7f040003;
    public static final int play800_login_iv_list_item=0x7f040028;
    public static final int play800_login_pop_list_view=0x7f040029;
    public static final int play800_login_tv_list_item=0x7f040027;
    public static final int play800_password=0x7f040006;
    public static final int play800_payview_list=0x7f04002d;
    public static final int play800_phone_code_back=0x7f040035;
    public static final int play800_phone_code_bt=0x7f04003a;
    public static final int play800_phone_code_confirm=0x7f040036;
    public static final int play800_phone_code_number=0x7f04003b;
    public static final int play800_phonecode_num=0x7f040039;
    public static final int play800_phonecode_pwd=0x7f040037;
    public static final int play800_regist=0x7f040048;
    public static final int play800_regist_account_fast=0x7f04000a;
    public static final int play800_regist_account_other=0x7f040042;
    public static final int play800_regist_back=0x7f04003d;
    public static final int play800_regist_button=0x7f040041;
    public static final int play800_regist_eye=0x7f040040;
    public static final int play800_regist_password=0x7f04003f;
    public static final int play800_regist_phone_back=0x7f040043;
    public static final int play800_regist_phone_confirm=0x7f040044;
    public static final int play800_regist_username=0x7f04003e;
    public static final int play800_registphone_et=0x7f040045;
    public static final int play800_select_game_img=0x7f040046;
    public static final int play800_switch_account=0x7f04000e;
    public static final int play800_third_account=0x7f040012;
    public static final int play800_tip_tipword=0x7f04004b;
    public static final int play800_tourist=0x7f040047;
    public static final int play800_tourist_back=0x7f04004a;
    public static final int play800_username=0x7f040004;
    public static final int play800_warm_bottom=0x7f04004c;
    public static final int play800_xia_la=0x7f040005;
    public static final int tv_dialog=0x7f04003c;
    public static final int wv_dialog=0x7f04001b;
  }
  public static final class layout {
    public static final int play800_account_login_small=0x7f030000;
    public static final int play800_automatic_login_small=0x7f030001;
    public static final int play800_bind_account_small=0x7f030002;
    public static final int play800_buoy_center_small=0x7f030003;
    public static final int play800_dialog_webview=0x7f030004;
    public static final int play800_find_password_more_small=0x7f030005;
    public static final int play800_find_password_small=0x7f030006;
    public static final int play800_login_down_list_item=0x7f030007;
    public static final int play800_login_pop_view=0x7f030008;
    public static final int play800_payview=0x7f030009;
    public static final int play800_payview_list=0x7f03000a;
    public static final int play800_payview_webview=0x7f03000b;
    public static final int play800_phone_code_small=0x7f03000c;
    public static final int play800_progress_dialog_small=0x7f03000d;
    public static final int play800_regist_account=0x7f03000e;
    public static final int play800_regist_phone_small=0x7f03000f;
    public static final int play800_select_login_small=0x7f030010;
    public static final int play800_warm_tips=0x7f030011;
  }
  public static final class string {
    public static final int action_settings=0x7f070001;
    public static final int app_name=0x7f070000;
    public static final int hello_world=0x7f070002;
    public static final int play800_automatic_login_account=0x7f070025;
    public static final int play800_automatic_login_account_username=0x7f070026;
    public static final int play800_bind_account=0x7f07000d;
    public static final int play800_bind_account_confirm=0x7f07001b;
    public static final int play800_bind_account_phone=0x7f070010;
    public static final int play800_bind_account_warm_one=0x7f07000f;
    public static final int play800_bind_angin=0x7f07001a;
    public static final int play800_bind_check=0x7f07001d;
    public static final int play800_bind_code=0x7f070018;
    public static final int play800_bind_hint_text=0x7f07001c;
    public static final int play800_bind_pwd=0x7f070019;
    public static final int play800_call_customer=0x7f07000c;
    public static final int play800_code_error=0x7f070029;
    public static final int play800_find_more_security=0x7f070016;
    public static final int play800_find_more_service=0x7f070015;
    public static final int play800_find_more_service_number=0x7f070017;
    public static final int play800_find_more_text=0x7f070014;
    public static final int play800_find_pwd=0x7f070013;
    public static final int play800_floast_center_tmp_user_msg=0x7f07002c;
    public static final int play800_floast_center_tmp_user_no=0x7f07002e;
    public static final int play800_floast_center_tmp_user_title=0x7f07002b;
    public static final int play800_floast_center_tmp_user_yes=0x7f07002d;
    public static final int play800_forget_pass=0x7f07000a;
    public static final int play800_guest_mode_user_know_text=0x7f070024;
    public static final int play800_have_account=0x7f070004;
    public static final int play800_login=0x7f070009;
    public static final int play800_match_error=0x7f070027;
    public static final int play800_now_account_text=0x7f07000e;
    public static final int play800_password=0x7f070008;
    public static final int play800_password_error=0x7f070028;
    public static final int play800_regist=0x7f070005;
    public static final int play800_regist_account=0x7f07000b;
    public static final int play800_regist_account_account_prompt=0x7f07001e;
    public static final int play800_regist_account_confirm=0x7f07001f;
    public static final int play800_regist_account_set_password=0x7f070022;
    public static final int play800_regist_account_verification_code=0x7f070021;
    public static final int play800_regist_photo=0x7f070020;
    public static final int play800_regist_phone_error=0x7f07002a;
    public static final int play800_regist_phone_number=0x7f070012;
    public static final int play800_regist_phone_tip=0x7f070011;
    public static final int play800_tourist=0x7f070006;
    public static final int play800_username=0x7f070007;
    public static final int play800_warm_tips_bangding=0x7f070030;
    public static final int play800_warm_tips_text=0x7f070023;
    public static final int play800_warm_tips_youke=0x7f07002f;
    public static final int select_login=0x7f070003;
  }
  public static final class style {
    public static final int AlertDialogCustomts=0x7f080008;
    public static final int AppBaseTheme=0x7f080009;
    public static final int AppTheme=0x7f08000a;
    public static final int CustomCheckboxTheme=0x7f080007;
    public static final int account_login_imageview_style=0x7f080005;
    public static final int account_login_linear_style=0x7f080004;
    public static final int account_login_textview_style=0x7f080006;
    public static final int hor_line_view=0x7f080000;
    public static final int select_login_imageview_style=0x7f080002;
    public static final int select_login_linear_style=0x7f080001;
    public static final int select_login_textview_style=0x7f080003;
  }
  public static final class styleable {
    /** Attributes that can be used with a CircularProgress.
           @see #CircularProgress_borderWidth
         */
    public static final int[] CircularProgress={
      0x7f010002
    };
    /** Offset of {@link R.attr#borderWidth} in the {@link #CircularProgress} array. */
    public static final int CircularProgress_borderWidth=0;
    /** Attributes that can be used with a LoadingIndicatorView.
           @see #LoadingIndicatorView_indicator
           @see #LoadingIndicatorView_indicatorColor
         */
    public static final int[] LoadingIndicatorView={
      0x7f010000, 0x7f010001
    };
    /** Offset of {@link R.attr#indicator} in the {@link #LoadingIndicatorView} array. */
    public static final int LoadingIndicatorView_indicator=1;
    /** Offset of {@link R.attr#indicatorColor} in the {@link #LoadingIndicatorView} array. */
    public static final int LoadingIndicatorView_indicatorColor=0;
  };
}
