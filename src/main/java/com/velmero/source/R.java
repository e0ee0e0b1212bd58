package com.velmero.source;

public final class R {
    private R() {}

    public static final class array {
        public static int color_ffb195_ff8177= 0x7f030002;

        private array() {}
    }

    public static final class attr {
        public static int QMUILoadingStyle= 0x7f040000;
        public static int bgColor= 0x7f04007f;
        public static int bgDrawable= 0x7f040080;
        public static int centerText= 0x7f0400c9;
        public static int civ_border_color= 0x7f0400f8;
        public static int civ_border_overlay= 0x7f0400f9;
        public static int civ_border_width= 0x7f0400fa;
        public static int civ_circle_background_color= 0x7f0400fb;
        public static int isCustom= 0x7f0402b1;
        public static int isDarkFont= 0x7f0402b2;
        public static int isShowSplitLine= 0x7f0402b7;
        public static int leftIcon1= 0x7f040353;
        public static int leftText= 0x7f040354;
        public static int qmui_loading_view_size= 0x7f040462;
        public static int red_point_bg_color= 0x7f040475;
        public static int red_point_height= 0x7f040476;
        public static int red_point_padding= 0x7f040477;
        public static int red_point_state_size= 0x7f040478;
        public static int red_point_text_color= 0x7f040479;
        public static int red_point_text_size= 0x7f04047a;
        public static int rightDrawable= 0x7f040481;
        public static int rightText= 0x7f040482;

        private attr() {}
    }

    public static final class color {
        public static int black_000000= 0x7f060027;
        public static int black_030303= 0x7f060028;
        public static int black_21252d= 0x7f060029;
        public static int black_21252d_20= 0x7f06002a;
        public static int black_21252d_5= 0x7f06002b;
        public static int black_21252d_50= 0x7f06002c;
        public static int black_21252d_78= 0x7f06002d;
        public static int black_333333= 0x7f06002e;
        public static int black_3C4262= 0x7f06002f;
        public static int black_3C4262_30= 0x7f060030;
        public static int black_3e3e3e= 0x7f060031;
        public static int black_434c5c= 0x7f060032;
        public static int blue_353e71= 0x7f060033;
        public static int blue_384268= 0x7f060034;
        public static int blue_494f71= 0x7f060035;
        public static int blue_7881a4= 0x7f060036;
        public static int blue_888ea4= 0x7f060037;
        public static int grey_434c5c= 0x7f060092;
        public static int grey_6c798c= 0x7f060093;
        public static int grey_909090_20= 0x7f060094;
        public static int grey_9da3ac= 0x7f060095;
        public static int grey_bcc2cf= 0x7f060096;
        public static int grey_c1c0c5= 0x7f060097;
        public static int grey_e5e5e5= 0x7f060098;
        public static int grey_eaeaea= 0x7f060099;
        public static int grey_f1f1f1= 0x7f06009a;
        public static int grey_f3f4f5= 0x7f06009b;
        public static int grey_f6f6f6= 0x7f06009c;
        public static int grey_f8f9ff= 0x7f06009d;
        public static int grey_fbe6e1= 0x7f06009e;
        public static int red_ff3d3d= 0x7f060374;
        public static int red_ff6252= 0x7f060375;
        public static int red_ff745b= 0x7f060376;
        public static int red_ff745b_3= 0x7f060377;
        public static int red_ff745b_60= 0x7f060378;
        public static int red_ff8177= 0x7f060379;
        public static int red_ff847a= 0x7f06037a;
        public static int red_ff867c= 0x7f06037b;
        public static int red_ffaea7= 0x7f06037c;
        public static int red_ffb195= 0x7f06037d;
        public static int white_bcc2cf= 0x7f0603a7;
        public static int white_fbfbfb= 0x7f0603a8;
        public static int white_ffffff= 0x7f0603a9;

        private color() {}
    }

    public static final class drawable {
        public static int drawable_load_error= 0x7f0800ae;
        public static int drawable_share_copy_link= 0x7f0800b3;
        public static int drawable_share_save_local= 0x7f0800b4;
        public static int drawable_share_wx= 0x7f0800b5;
        public static int drawable_share_wx_circle= 0x7f0800b6;
        public static int drawable_share_xhs= 0x7f0800b7;
        public static int ic_ck_selected_orange= 0x7f0800c8;
        public static int ic_ck_unselected_grey= 0x7f0800c9;
        public static int ic_close_poster= 0x7f0800cf;
        public static int ic_edit_delete= 0x7f0800d0;
        public static int ic_grey_left_arrow= 0x7f0800d1;
        public static int ic_launcher= 0x7f0800d3;
        public static int ic_pull_refresh_loading= 0x7f0800dd;
        public static int ic_pull_refresh_loading2= 0x7f0800de;
        public static int ic_share_copy= 0x7f0800e0;
        public static int ic_share_friends_circle_normal= 0x7f0800e1;
        public static int ic_share_save_img= 0x7f0800e2;
        public static int ic_white_left_arrow= 0x7f0800e3;
        public static int ic_wx_login= 0x7f0800e4;
        public static int shape_cursor_drawable= 0x7f0802ae;
        public static int svg_default_header= 0x7f0802b0;

        private drawable() {}
    }

    public static final class id {
        public static int animation_view= 0x7f090067;
        public static int dialog_container= 0x7f090107;
        public static int iv_back= 0x7f0901a1;
        public static int iv_channel_icon= 0x7f0901a4;
        public static int iv_close= 0x7f0901a7;
        public static int iv_right_1= 0x7f0901b8;
        public static int iv_right_2= 0x7f0901b9;
        public static int iv_share= 0x7f0901bf;
        public static int left_line= 0x7f0901d1;
        public static int ll_right= 0x7f0901ea;
        public static int ll_right_1= 0x7f0901eb;
        public static int ll_right_2= 0x7f0901ec;
        public static int ll_share= 0x7f0901ef;
        public static int ll_two_btn= 0x7f0901fa;
        public static int loadingView= 0x7f090201;
        public static int net_errorview= 0x7f090253;
        public static int rl_img_container= 0x7f090393;
        public static int rl_root= 0x7f090397;
        public static int rl_title= 0x7f090398;
        public static int rtv_left= 0x7f0903a2;
        public static int rtv_reload= 0x7f0903a6;
        public static int rtv_right= 0x7f0903a7;
        public static int rtv_single= 0x7f0903a8;
        public static int rv_share_channel= 0x7f0903b6;
        public static int space= 0x7f090418;
        public static int tv_back= 0x7f090493;
        public static int tv_channel_name= 0x7f09049c;
        public static int tv_content= 0x7f09049f;
        public static int tv_description= 0x7f0904a3;
        public static int tv_error= 0x7f0904ac;
        public static int tv_item= 0x7f0904bb;
        public static int tv_left= 0x7f0904bd;
        public static int tv_reload_tips= 0x7f0904d3;
        public static int tv_right= 0x7f0904d7;
        public static int tv_right_1= 0x7f0904d8;
        public static int tv_right_2= 0x7f0904d9;
        public static int tv_title= 0x7f0904f0;
        public static int tv_title_text= 0x7f0904f1;
        public static int vp_poster= 0x7f09053c;

        private id() {}
    }

    public static final class layout {
        public static int dialog_fragment_common= 0x7f0c004d;
        public static int dialog_fragment_common_new= 0x7f0c004e;
        public static int dialog_loading= 0x7f0c0050;
        public static int dialog_multi_poster_share= 0x7f0c0051;
        public static int dialog_share= 0x7f0c0057;
        public static int fragment_item_share_poster= 0x7f0c005c;
        public static int item_share= 0x7f0c0069;
        public static int layout_pull_refresh= 0x7f0c006c;
        public static int view_general_titlebar= 0x7f0c015d;
        public static int view_net_error= 0x7f0c015e;
        public static int view_net_error2= 0x7f0c015f;
        public static int view_webpage_title= 0x7f0c0163;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher= 0x7f0f0000;

        private mipmap() {}
    }

    public static final class string {
        public static int honor_appid= 0x7f110091;
        public static int huawei_appid= 0x7f110092;
        public static int net_error_tips= 0x7f110135;
        public static int notification_channel_chat_desc= 0x7f110138;
        public static int notification_channel_chat_name= 0x7f110139;
        public static int vivo_appid= 0x7f110450;
        public static int vivo_key= 0x7f110451;

        private string() {}
    }

    public static final class style {
        public static int padding_left_and_right_dp25= 0x7f12048c;
        public static int vertical_line= 0x7f120491;
        public static int withdelete_edittext= 0x7f120492;

        private style() {}
    }

    public static final class styleable {
        public static int[] CircleImageView;
        public static int CircleImageView_civ_border_color= 0;
        public static int CircleImageView_civ_border_overlay= 1;
        public static int CircleImageView_civ_border_width= 2;
        public static int CircleImageView_civ_circle_background_color= 3;
        public static int[] QMUILoadingView;
        public static int QMUILoadingView_android_color= 0;
        public static int QMUILoadingView_qmui_loading_view_size= 1;
        public static int[] RedPointView;
        public static int RedPointView_red_point_bg_color= 0;
        public static int RedPointView_red_point_height= 1;
        public static int RedPointView_red_point_padding= 2;
        public static int RedPointView_red_point_state_size= 3;
        public static int RedPointView_red_point_text_color= 4;
        public static int RedPointView_red_point_text_size= 5;
        public static int[] ZTitleBar;
        public static int ZTitleBar_bgColor= 0;
        public static int ZTitleBar_bgDrawable= 1;
        public static int ZTitleBar_centerText= 2;
        public static int ZTitleBar_isCustom= 3;
        public static int ZTitleBar_isDarkFont= 4;
        public static int ZTitleBar_isShowSplitLine= 5;
        public static int ZTitleBar_leftIcon1= 6;
        public static int ZTitleBar_leftText= 7;
        public static int ZTitleBar_rightDrawable= 8;
        public static int ZTitleBar_rightText= 9;

        private styleable() {}

        static {
            int[] iArr = new int[4];
            // Fill array with resolved values
            iArr[0] = R.attr.civ_border_color;
            iArr[1] = R.attr.civ_border_overlay;
            iArr[2] = R.attr.civ_border_width;
            iArr[3] = R.attr.civ_circle_background_color;
            CircleImageView = iArr;
            int[] iArr2 = new int[2];
            // Fill array with resolved values
            iArr2[0] = android.R.attr.color;
            iArr2[1] = R.attr.qmui_loading_view_size;
            QMUILoadingView = iArr2;
            int[] iArr3 = new int[6];
            // Fill array with resolved values
            iArr3[0] = R.attr.red_point_bg_color;
            iArr3[1] = R.attr.red_point_height;
            iArr3[2] = R.attr.red_point_padding;
            iArr3[3] = R.attr.red_point_state_size;
            iArr3[4] = R.attr.red_point_text_color;
            iArr3[5] = R.attr.red_point_text_size;
            RedPointView = iArr3;
            int[] iArr4 = new int[10];
            // Fill array with resolved values
            iArr4[0] = R.attr.bgColor;
            iArr4[1] = R.attr.bgDrawable;
            iArr4[2] = R.attr.centerText;
            iArr4[3] = R.attr.isCustom;
            iArr4[4] = R.attr.isDarkFont;
            iArr4[5] = R.attr.isShowSplitLine;
            iArr4[6] = R.attr.leftIcon1;
            iArr4[7] = R.attr.leftText;
            iArr4[8] = R.attr.rightDrawable;
            iArr4[9] = R.attr.rightText;
            ZTitleBar = iArr4;
        }
    }
}
