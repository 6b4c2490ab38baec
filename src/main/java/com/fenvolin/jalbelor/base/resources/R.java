package com.fenvolin.jalbelor.base.resources;

public final class R {
	
	public final static class anim {
        /**
         * Activity左向右进入动画
         */
        public static final int in_lefttoright = 0x44010004;
        /**
         * Activity右向左退出动画
         */
        public static final int out_righttoleft = 0x44010007;
		
		/**
		 * 对话框 动画
		 */
		public static final int dialog_animation_in = 0x44010000;
		public static final int dialog_animation_out = 0x44010001;
		
		/**
		 * 菜单 动画
		 */
		public static final int menu_animation_in = 0x44010005;
		public static final int menu_animation_out = 0x44010006;
		
		/**
		 * 渐隐变化
		 */
		public static final int fade_in = 0x44010002;
		public static final int fade_out = 0x44010003;
		
		/**
		 * 从底部进入变化
		 */
		public static final int push_bottom_in = 0x44010008;
		public static final int push_bottom_out = 0x44010009;
		
		/**
		 * 从左侧进入变化
		 */
		public static final int push_left_in = 0x4401000A;
        public static final int push_right_out = 0x4401000B;

		private anim() {}
    }
	
    public final static class color {
		public static final int black = 0x44030002;
		public static final int white = 0x44030045;
		public static final int textview = 0x44030013;
		public static final int transparent = 0x44030014;
		public static final int nocolor = 0x44030008;
		public static final int contents_text = 0x44030003;
		public static final int pressed_overlay = 0x4403000B;
		public static final int dark = 0x44030004;
		public static final int green = 0x44030005;
		public static final int red = 0x4403000C;
		public static final int text_accent = 0x4403000F;
		public static final int text_white = 0x44030012;
		public static final int text_accent_pressed_white = 0x44030010;
		public static final int text_black = 0x44030011;
		public static final int viewfinder_frame = 0x44030016;
		public static final int viewfinder_mask = 0x44030018;
		public static final int viewfinder_laser = 0x44030017;
		public static final int result_view = 0x4403000E;
		public static final int result_points = 0x4403000D;
		public static final int app_pop_line_color = 0x44030001;
		public static final int possible_result_points = 0x4403000A;
		public static final int add_picture_bg_color = 0x44030000;
		public static final int main_page_mask = 0x44030007;
		public static final int ui_comp_tv_color = 0x44030015;
		public static final int half_transparent_bg = 0x44030006;
		public static final int pager_tab_text_color_selector = 0x44030009;
        // WD theme color resource definition static
		public static final int wd_background_color_gray = 0x44030019;
		public static final int wd_font_color_black = 0x4403002C;
		public static final int wd_font_btn_color_red = 0x4403002B;
		public static final int wd_font_color_red = 0x44030036;
		public static final int wd_font_color_gray = 0x44030035;
		public static final int wd_rim_color_gray = 0x4403003D;
		public static final int wd_rim_color_red = 0x4403003E;
		public static final int wd_font_color_disable = 0x44030034;
		public static final int wd_pop_text_color = 0x4403003C;

		public static final int wd_color_201 = 0x4403001D;
		public static final int wd_color_202 = 0x4403001E;
		public static final int wd_color_203 = 0x4403001F;
		public static final int wd_color_204 = 0x44030020;
		public static final int wd_color_205 = 0x44030021;
		public static final int wd_color_301 = 0x44030022;
		public static final int wd_color_302 = 0x44030023;
		public static final int wd_color_303 = 0x44030024;
		public static final int wd_color_304 = 0x44030025;
		public static final int wd_color_305 = 0x44030026;
		public static final int wd_color_306 = 0x44030027;
		public static final int wd_color_307 = 0x44030028;

		public static final int wd_color_form = 0x44030029;
		public static final int wd_color_101 = 0x4403001A;
		public static final int wd_color_102 = 0x4403001B;
		public static final int wd_color_103 = 0x4403001C;
		public static final int wd_color_tele = 0x4403002A;
		public static final int wd_font_color_black222222 = 0x4403002D;
		public static final int wd_font_color_black54 = 0x4403002F;
		public static final int wd_font_color_black80 = 0x44030031;
		public static final int wd_font_color_black737373 = 0x44030030;
		public static final int wd_font_color_black30 = 0x4403002E;
		public static final int wd_main_bg_color = 0x44030039;
		public static final int wd_stats_bg_color1 = 0x4403003F;
		public static final int wd_stats_line_color1 = 0x44030043;
		public static final int wd_stats_font_color1 = 0x44030040;
		public static final int wd_stats_font_color3 = 0x44030041;
		public static final int wd_stats_font_color4 = 0x44030042;
		public static final int wd_order_state2_black = 0x4403003B;
		public static final int wd_order_red = 0x4403003A;
		public static final int wd_qualator_notes_color1 = 0x44030044;
		public static final int wd_font_color_white60 = 0x44030037;
		
		public static final int wd_font_color_black87 = 0x44030032;

		public static final int wd_font_color_black90 = 0x44030033;
		
		public static final int wd_green_color = 0x44030038;

		private color() {}
    }
    
	public final static class dimen {
		/** The height of nav bar. */
		public static final int wd_height_nav_bar = 0x4404001D;

		/** The height of tab bar. */
		public static final int wd_height_tab_bar = 0x44040021;
		
		/** The font size of xxl. */
		public static final int wd_font_xxl = 0x4404001B;
		/** The font size of extra large. */
		public static final int wd_font_xl = 0x44040019;
		/** The font size of large. */
		public static final int wd_font_l = 0x44040016;
		/** The font size of middle. */
		public static final int wd_font_m = 0x44040017;
		/** The font size of small. */
		public static final int wd_font_s = 0x44040018;

		/** The padding size of form top. */
		public static final int wd_padding_form_top = 0x44040027;

		/** The size of padding vertical 1. */
		public static final int wd_padding_vertical_1 = 0x4404002C;
		/** The size of padding vertical 2. */
		public static final int wd_padding_vertical_2 = 0x4404002D;
		/** The size of padding vertical 3. */
		public static final int wd_padding_vertical_3 = 0x4404002E;
		/** The size of padding vertical 4. */
		public static final int wd_padding_vertical_4 = 0x4404002F;
		/** The size of padding vertical 5. */
		public static final int wd_padding_vertical_5 = 0x44040030;
		/** The size of padding horizontal 1. */
		public static final int wd_padding_horizontal_1 = 0x44040028;
		/** The size of padding horizontal 2. */
		public static final int wd_padding_horizontal_2 = 0x44040029;
		/** The size of padding horizontal 3. */
		public static final int wd_padding_horizontal_3 = 0x4404002A;
		/** The size of padding horizontal 4. */
		public static final int wd_padding_horizontal_4 = 0x4404002B;
		/** The size of padding around 1. */
		public static final int wd_padding_around_1 = 0x44040022;
		/** The size of padding around 2. */
		public static final int wd_padding_around_2 = 0x44040023;
		/** The size of padding around 3. */
		public static final int wd_padding_around_3 = 0x44040024;
		/** The size of padding around 4. */
		public static final int wd_padding_around_4 = 0x44040025;

		/** The size of thin line. */
		public static final int wd_thin_line = 0x44040034;

		public static final int wd_padding_edge = 0x44040026;
		
		/** The size of Sub Navbar height. */
		public static final int wd_height_sub_nav_bar = 0x4404001F;
		/** The size of tab height. */
		public static final int wd_height_tab = 0x44040020;

		/** The size of the long button. */
		public static final int wd_height_long_button = 0x4404001C;

		/** The size of the font 1. */
		public static final int wd_font_1 = 0x4404000C;
		/** The size of the font 3. */
		public static final int wd_font_3 = 0x4404000F;
		/** The size of the font 12. */
		public static final int wd_font_12 = 0x4404000E;
		/** The size of the font 4. */
		public static final int wd_font_4 = 0x44040010;
		/** The size of the font 5. */
		public static final int wd_font_5 = 0x44040011;
		/** The size of the font 6. */
		public static final int wd_font_6 = 0x44040012;
		/** The size of the font 7. */
		public static final int wd_font_7 = 0x44040013;
		/** The size of the font 8. */
		public static final int wd_font_8 = 0x44040014;
		/** The size of the font 9. */
		public static final int wd_font_9 = 0x44040015;
		/** The size of the font 11. */
		public static final int wd_font_11 = 0x4404000D;
		/** The size of the font xl2. */
		public static final int wd_font_xl2 = 0x4404001A;

		public static final int goods_img_frame_padding_left = 0x44040004;
		public static final int goods_img_frame_padding_top = 0x44040006;
	    public static final int goods_img_frame_padding_right = 0x44040005;
	    public static final int goods_img_frame_padding_bottom = 0x44040003;
	    
	    public static final int shop_server_item_witdth = 0x44040009;
	    public static final int shop_server_row_gap = 0x4404000A;
	    public static final int shop_server_item_gap = 0x44040008;
	    
	    public static final int border_width = 0x44040000;
	    public static final int btn_round_corner = 0x44040001;
	    
	    public static final int pop_item_height = 0x44040007;
	    
	    public static final int wd_stats_icon_size3 = 0x44040033;
		public static final int wd_stats_font_size2 = 0x44040031;
		public static final int wd_stats_height_tab = 0x44040032;
		
		public static final int title_button_height = 0x4404000B;

		/**
		 * 状态栏高度
		 */
		public static final int wd_height_status_bar = 0x4404001E;
		public static final int default_status_height = 0x44040002;

		private dimen() {}
    }
    
    public final static class string {
		public static final int app_name = 0x44080072;
		public static final int base_webview_share = 0x44080076;
		public static final int base_webview_reprint = 0x44080075;
		public static final int base_sort_dialog_letter = 0x44080074;
		public static final int list_footer_more_text = 0x44080105;
		public static final int sm_myshop_edit_address_tip = 0x44080106;
		public static final int sm_myshop_goods_preview = 0x44080107;

		public static final int icf_back01 = 0x440800EA;
		public static final int icf_biji01 = 0x440800EC;
		public static final int icf_delete01 = 0x440800ED;
		public static final int icf_failed01 = 0x440800EE;
		public static final int icf_go01 = 0x440800EF;
		public static final int icf_huodong01 = 0x440800F0;
		public static final int icf_jiandiao01 = 0x440800F1;
		public static final int icf_link01 = 0x440800F2;
		public static final int icf_load01 = 0x440800F3;
		public static final int icf_move01 = 0x440800F4;
		public static final int icf_notice01 = 0x440800F5;
		public static final int icf_piliang01 = 0x440800F6;
		public static final int icf_qr01 = 0x440800F7;
		public static final int icf_search01 = 0x440800F8;
		public static final int icf_shangjia01 = 0x440800F9;
		public static final int icf_share01 = 0x440800FA;
		public static final int icf_share_android = 0x440800FB;
		public static final int icf_success01 = 0x440800FC;
		public static final int icf_transport01 = 0x440800FD;
		public static final int icf_tuiguang01 = 0x440800FE;
		public static final int icf_tuiguang_01 = 0x440800FF;
		public static final int icf_view01 = 0x44080100;
		public static final int icf_write01 = 0x44080102;
		public static final int icf_zhuangxiu01 = 0x44080104;
		public static final int icf_xiaochengxu = 0x44080103;
		public static final int icf_bianji_fenlei01 = 0x440800EB;
		public static final int icf_wechat01 = 0x44080101;
		public static final int icf_add01 = 0x440800E9;

		/**
		 * analytics key value
		 */
		public static final int flurry_130400  = 0x440800DD;
		public static final int flurry_190001  = 0x440800DF;
		public static final int flurry_201000  = 0x440800E0;
		public static final int flurry_201001  = 0x440800E1;
		public static final int flurry_201002  = 0x440800E2;
		public static final int flurry_201003  = 0x440800E3;
		public static final int flurry_170000  = 0x440800DE;
		public static final int flurry_020330  = 0x440800A7;
		
		public static final int flurry_020329  = 0x440800A6;
		public static final int flurry_300006  = 0x440800E4;
		public static final int flurry_300007  = 0x440800E5;
		public static final int flurry_300008  = 0x440800E6;
		public static final int flurry_900005  = 0x440800E8;
		public static final int flurry_090802  = 0x440800DB;
		public static final int flurry_090700  = 0x440800D8;
		public static final int flurry_090800  = 0x440800D9;
		public static final int flurry_090801  = 0x440800DA;
		public static final int flurry_020838  = 0x440800BA;
		public static final int flurry_020839  = 0x440800BB;
		public static final int flurry_020845  = 0x440800BC;
		public static final int flurry_023213  = 0x440800CF;
		public static final int flurry_023214  = 0x440800D0;
		public static final int flurry_023215  = 0x440800D1;
		public static final int flurry_050509  = 0x440800D2;
		public static final int flurry_050510  = 0x440800D3;
		public static final int flurry_050510_SYS_TAG = 0x440800D6;
		public static final int flurry_050510_MY_TAG = 0x440800D4;
		public static final int flurry_050510_NEW_ADD = 0x440800D5;
		public static final int flurry_050511  = 0x440800D7;
		public static final int flurry_400205  = 0x440800E7;

		public static final int crm_im_anonymous_hint = 0x440800A4;
		public static final int crm_im_faild_hint  = 0x440800A5;

		public static final int sm_warn_no_found_weixin = 0x44080108;
		public static final int app_com_refresh = 0x4408006F;
		public static final int app_com_save_image_failed = 0x44080070;
		public static final int app_com_save_image_succeed = 0x44080071;
		public static final int app_com_cover_setting = 0x4408006D;
		public static final int app_com_continue = 0x4408006B;
		public static final int app_com_continue_visit = 0x4408006C;
		public static final int app_com_load_card_failed = 0x4408006E;
		public static final int app_warn_extern_url_visit = 0x44080073;
		
		public static final int warn_cancel_edit = 0x44080109;

		public static final int warn_pay_status_unknown = 0x4408010A;
		
		public static final int WDSTR_WARN_SHARE_OUT_MEMORY = 0x44080061;
		public static final int WDSTR_ERROR_SHARE_PARAM_ERROR = 0x44080040;
		public static final int WDSTR_WARN_SHARE_LOAD_IMAGE_FAIL = 0x44080060;

		public static final int WDSTR_MYSHOP_DELETE_TAG_TITLE = 0x44080044;
		public static final int WDSTR_MYSHOP_DELETE_TAG_DESC = 0x44080043;

		public static final int WDSTR_ERROR_RETRY_LOAD = 0x4408003F;
		public static final int WDSTR_ERROR_NET_FAIL = 0x4408003C;
		public static final int WDSTR_ERROR_LOAD_IMAGE_FAIL = 0x4408003B;
		
		public static final int WDSTR_ERROR_NET_FAIL_TITLE = 0x4408003E;
		public static final int WDSTR_ERROR_NET_FAIL_DESCRIPTION = 0x4408003D;
		public static final int WDSTR_ERROR_BAD_URL_TITLE = 0x4408003A;
		public static final int WDSTR_ERROR_BAD_URL_DESCRIPTION = 0x44080039;

		public static final int WDSTR_WARN_WEIBO_NO_INSTALLED = 0x44080068;

		public static final int WDSTR_MYSHOP_BROWSE_IMAGE_TITLE = 0x44080042;

		public static final int WDSTR_NOFOUND_WECHAT = 0x44080048;

		public static final int WDSTR_WARN_UPDATE_TITLE = 0x44080066;
		public static final int WDSTR_WARN_UPDATE_MSG = 0x44080065;
		public static final int WDSTR_WARN_UPDATE_FAIL = 0x44080064;
		public static final int WDSTR_WARN_UPDATING = 0x44080067;
		public static final int WDSTR_WARN_NO_SDCARD = 0x4408005B;

		// Common
		public static final int WDSTR_COM_OK = 0x44080013;
		public static final int WDSTR_COM_NOTIP = 0x44080011;
		public static final int WDSTR_COM_NOTIP_NEXT = 0x44080012;
		public static final int WDSTR_COM_WEIXIN = 0x4408002A;
		public static final int WDSTR_COM_WEIXIN_L = 0x4408002B;
		public static final int WDSTR_COM_WEIXIN_P = 0x4408002C;
		public static final int WDSTR_COM_WEIXIN_P_L = 0x4408002D;
		public static final int WDSTR_COM_SMS = 0x44080022;
		public static final int WDSTR_COM_QUALATOR = 0x44080029;
		public static final int WDSTR_COM_WEIBO = 0x44080028;
		public static final int WDSTR_COM_PREVIEW = 0x44080016;
		public static final int WDSTR_COM_SHARE_TIP = 0x4408001F;
		public static final int WDSTR_COM_SHARE_TITLE = 0x44080020;
		public static final int WDSTR_COM_PLEASE_WAITING = 0x44080015;
		public static final int WDSTR_COM_QUIT = 0x44080018;
		public static final int WDSTR_COM_CANCEL = 0x44080002;
		public static final int WDSTR_COM_TEMPNO = 0x44080024;
		public static final int WDSTR_COM_SHARE = 0x4408001E;
		public static final int WDSTR_COM_SHEAR_CONTENT_ALL_ILLEAGLE = 0x44080021;
		public static final int WDSTR_COM_SMS_SHARE = 0x44080023;
		public static final int WDSTR_COM_SEND = 0x4408001D;
		public static final int WDSTR_COM_OTHER = 0x44080014;
		public static final int WDSTR_COM_IMAGE = 0x4408000D;
		public static final int WDSTR_COM_CONFIRM = 0x44080004;
		public static final int WDSTR_COM_IMAGE_SAVE = 0x4408000E;
		public static final int WDSTR_COM_IGNORE = 0x4408000B;
		public static final int WDSTR_COM_CLOSE = 0x44080003;
		public static final int WDSTR_COM_COPY = 0x44080006;
		public static final int WDSTR_COM_DEL = 0x44080009;
		public static final int WDSTR_DOWNLOAD_PIC_FAIL = 0x44080038;
		public static final int WDSTR_WARN_IMAGE_SAVE_FAILED = 0x44080056;
		public static final int WDSTR_MYSHOP_SELECTED_NUMS = 0x44080046;
		public static final int WDSTR_MYSHOP_GOODS_PIC = 0x44080045;
		public static final int WDSTR_MYSHOP_ALL_PICTURE_TEXT = 0x44080041;
		public static final int WDSTR_MYSHOP_SELECT_NE_PICTURE = 0x44080047;
		
		public static final int WDSTR_COM_RELOGIN = 0x4408001A;
		public static final int WDSTR_WARN_LOGOUT = 0x44080058;
		public static final int WDSTR_WARN_NO_FIND_GOODS = 0x4408005A;
		public static final int WDSTR_WARN_IM_BE_KICK = 0x44080057;

		public static final int WDSTR_WARN_HAVE_ERROR_PIC = 0x44080055;
		public static final int WDSTR_WARN_TAKE_CARE = 0x44080063;
		
		public static final int WDSTR_WARN_CLIPBOARD_SUCCESS = 0x4408004F;
		public static final int WDSTR_WARN_SHARE_FAIL = 0x4408005E;
		public static final int WDSTR_WARN_SHARE_SUCCESS = 0x44080062;
		public static final int WDSTR_WARN_WEIXIN_SHARE_FAIL = 0x44080069;
		public static final int WDSTR_WARN_CLIPBOARD_FAIL = 0x4408004E;
		public static final int WDSTR_WARN_SHARE_FAILED = 0x4408005F;
		public static final int WDSTR_WARN_CAMERA_EXCEPTION = 0x4408004D;
		public static final int WDSTR_WARN_WEIXIN_VERSION_TOO_LOW = 0x4408006A;
		public static final int WDSTR_WARN_NO_CAMERA = 0x44080059;
		public static final int WDSTR_WARN_SELECT_PIC_FAIL = 0x4408005D;
		public static final int WDSTR_COM_CURRENCY_SYMBOL = 0x44080008;
		public static final int WDSTR_COM_UPLOADING_IMG = 0x44080027;
		public static final int WDSTR_WARN_SELECT_PHOTO_NUM = 0x4408005C;
		public static final int WDSTR_COM_IM = 0x4408000C;
		public static final int WDSTR_COM_CONFIRM2 = 0x44080005;
		
		public static final int WDSTR_DISTRIBUTOR_TITLE = 0x44080037;
		
		public static final int WDSTR_SETTING_TAOBAO_MOVING = 0x44080049;
		public static final int WDSTR_COM_RETRY = 0x4408001C;
		public static final int WDSTR_COM_COPY_LINK = 0x44080007;
		public static final int WDSTR_COM_DONE = 0x4408000A;
		public static final int WDSTR_COM_NEXT = 0x44080010;
		
		public static final int WDSTR_WARN_DOWNING = 0x44080050;
		public static final int WDSTR_WARN_BARCODE_GOODS_REPLACE = 0x4408004B;
		public static final int WDSTR_WARN_BAR_CODE_NUM = 0x4408004C;
		public static final int WDSTR_COM_REMEMBER = 0x4408001B;
		public static final int WDSTR_COM_UPDATE = 0x44080026;
		public static final int WDSTR_COM_LOADING = 0x4408000F;
		
		public static final int WDSTR_COM_QQ_FRIEND = 0x44080017;
		public static final int WDSTR_COM_TO_WE_CHAT = 0x44080025;
		public static final int WDSTR_COM_QZONE = 0x44080019;
		public static final int BASE_COPY_LINK_SUCCESS= 0x44080001;
		public static final int BASE_COPY_DATA_FAIL= 0x44080000;
		
		public static final int WDSTR_WARN_ARRANGE_MEMORY= 0x4408004A;
		
		public static final int WDSTR_CUSTOMER_ADD_TAG_TIP= 0x4408002E;
		public static final int WDSTR_CUSTOMER_ADD_TAG_TIP1= 0x4408002F;
		public static final int WDSTR_CUSTOMER_TAG_TOO_LONG= 0x44080035;
		public static final int WDSTR_CUSTOMER_ADD_TAG_TITLE= 0x44080030;
		public static final int WDSTR_CUSTOMER_EDIT_TAG_TITLE= 0x44080031;
		public static final int WDSTR_CUSTOMER_SYSTEM_TAG= 0x44080034;
		public static final int WDSTR_CUSTOMER_MY_TAG= 0x44080032;
		public static final int WDSTR_CUSTOMER_OPRATE_ADD_TAG= 0x44080033;
		public static final int WDSTR_CUSTOMER_TAG_TOO_MUCH= 0x44080036;
		
		public static final int WDSTR_WARN_GPS_LICENSE= 0x44080054;
		public static final int WDSTR_WARN_EQUIPMENT_CANNOT_TEL= 0x44080053;
		public static final int WDSTR_WARN_EQUIPMENT_CANNOT_SMS= 0x44080052;
		public static final int WDSTR_WARN_EQUIPMENT_CANNOT_EMAIL= 0x44080051;

		private string() {}
    }
    
	public final static class drawable {
		public static final int ic_action_close = 0x4405003C;
		public static final int bg_white_selector = 0x44050009;
		public static final int bg_trans_selector = 0x44050008;
		public static final int bg_text_trans_selector = 0x44050002;
		public static final int ic_dialog_close = 0x4405003D;
		public static final int app_pop_bj1 = 0x44050000;
		public static final int app_pop_bj2 = 0x44050001;
		public static final int ic_kdwd_wd_button_2 = 0x44050048;
		public static final int ic_kdwd_wd_button_3 = 0x44050049;
		public static final int ic_kdwd_wd_button_5 = 0x4405004B;
		public static final int ic_kdwd_wd_button_6 = 0x4405004C;
		public static final int ic_kdwd_red = 0x44050044;
		public static final int ic_kdwd_arrow_right = 0x4405003E;
		public static final int ic_kdwd_wd_button_1 = 0x44050047;
		public static final int ic_kdwd_wd_button_4 = 0x4405004A;
		public static final int ic_kdwd_ios_switch_off = 0x44050042;
		public static final int ic_kdwd_ios_switch_on = 0x44050043;
		public static final int ic_kdwd_bt_gray = 0x4405003F;
		public static final int ic_kdwd_checkbox_bg1 = 0x44050040;
		public static final int ic_kdwd_checkbox_ios_bg = 0x44050041;
		public static final int ic_kdwd_small_checkbox_selected = 0x44050045;
		public static final int ic_kdwd_small_checkbox_unselected = 0x44050046;
		public static final int bg_topbar_shadow = 0x44050007;
		public static final int bg_title_button_tab_left_shape = 0x44050003;
		public static final int bg_title_button_tab_right_shape = 0x44050005;
		public static final int bg_title_button_tab_left_shape_onclick = 0x44050004;
		public static final int bg_title_button_tab_right_shape_onclick = 0x44050006;
		public static final int wd_scrollbar_vertical = 0x4405004D;
		
		// WD resource
		public static final int btn_white_round_corners_default = 0x44050013;
		public static final int btn_white_round_corners_pressed =0x44050019;
		public static final int btn_white_round_corners_disable =0x44050014;
		public static final int btn_accent_round_corners_default =0x4405000B;
		public static final int btn_accent_round_corners_pressed =0x4405000D;
		public static final int btn_accent_round_corners_disable =0x4405000C;
		public static final int btn_white_round_corners_gray_border_default =0x44050016;
		public static final int btn_white_round_corners_gray_border_disable =0x44050017;
		public static final int btn_white_round_corners_gray_border_pressed =0x44050018;
		public static final int btn_white_round_corners_accent_border_default =0x44050010;
		public static final int btn_white_round_corners_accent_border_disable =0x44050011;
		public static final int btn_white_round_corners_accent_border_pressed =0x44050012;
		
		public static final int btn_accent_round_corners =0x4405000A;
		public static final int btn_white_round_corners = 0x4405000E;
		public static final int btn_white_round_corners_gray_border =0x44050015;
		public static final int btn_white_round_corners_accent_border =0x4405000F;

		private drawable() {}
	}
	
	public final static class style {
		// WD style
		public static final int WDTheme_Widget_Button_Accent   = 0x44090000;
		public static final int WDTheme_Widget_Button_White    = 0x44090001;
		public static final int WDTheme_Widget_Button_White_Border_Gray    = 0x44090003;
		public static final int WDTheme_Widget_Button_White_Border_Accent    = 0x44090002;

		private style() {}
	}
	
}
