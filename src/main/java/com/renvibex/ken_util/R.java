package com.renvibex.ken_util;

public final class R {
	private R(){}
	public static final class anim {
		private anim(){}
		public static final int bottom_translate_in = 2130771980;
		public static final int bottom_translate_out = 2130771981;
		public static final int push_left_in = 2130771990;
		public static final int push_left_out = 2130771991;
		public static final int push_right_in = 2130771992;
		public static final int push_right_out = 2130771993;

	}
	public static final class attr {
		private attr(){}
		public static final int af_borderColor = 2130903074;
		public static final int af_borderWidth = 2130903075;
		public static final int border_color = 2130903101;
		public static final int border_width = 2130903102;
		public static final int circle_color = 2130903126;
		public static final int deviate = 2130903205;
		public static final int dividerColor = 2130903210;
		public static final int font = 2130903232;
		public static final int fontProviderAuthority = 2130903234;
		public static final int fontProviderCerts = 2130903235;
		public static final int fontProviderFetchStrategy = 2130903236;
		public static final int fontProviderFetchTimeout = 2130903237;
		public static final int fontProviderPackage = 2130903238;
		public static final int fontProviderQuery = 2130903239;
		public static final int fontStyle = 2130903240;
		public static final int fontWeight = 2130903241;
		public static final int gravity = 2130903245;
		public static final int listTitleBackground = 2130903338;
		public static final int listTitleHeight = 2130903339;
		public static final int listTitlePadding = 2130903340;
		public static final int listTitlePaddingBottom = 2130903341;
		public static final int listTitlePaddingLeft = 2130903342;
		public static final int listTitlePaddingRight = 2130903343;
		public static final int listTitlePaddingTop = 2130903344;
		public static final int listTitleTextColor = 2130903345;
		public static final int listTitleTextSize = 2130903346;
		public static final int needRotate = 2130903362;
		public static final int radius = 2130903381;
		public static final int textColorCenter = 2130903488;
		public static final int textColorOut = 2130903489;
		public static final int textSize = 2130903493;
		public static final int type = 2130903527;
		public static final int unitHeight = 2130903528;
		public static final int unitHeightScale = 2130903529;
		public static final int unitShadeSrc = 2130903530;
		public static final int unitShowSrc = 2130903531;
		public static final int unitWidth = 2130903532;
		public static final int unitWidthScale = 2130903533;

	}
	public static final class bool {
		private bool(){}
		public static final int abc_action_bar_embed_tabs = 2130968576;
		public static final int pickerview_customTextSize;

		static {
			pickerview_customTextSize = 2130968580;
		}
	}
	public static final class color {
		private color(){}
		public static final int notification_action_color_filter = 2131034555;
		public static final int notification_icon_bg_color = 2131034556;
		public static final int notification_material_background_media_default_color = 2131034557;
		public static final int pickerview_bg_topbar = 2131034560;
		public static final int pickerview_timebtn_nor = 2131034561;
		public static final int pickerview_timebtn_pre = 2131034562;
		public static final int pickerview_topbar_title = 2131034563;
		public static final int pickerview_wheelview_textcolor_center;
		public static final int pickerview_wheelview_textcolor_divider;
		public static final int pickerview_wheelview_textcolor_out;
		public static final int primary_text_default_material_dark = 2131034572;
		public static final int ripple_material_light = 2131034584;
		public static final int secondary_text_default_material_dark = 2131034585;
		public static final int secondary_text_default_material_light = 2131034586;

		static {
			pickerview_wheelview_textcolor_center = 2131034564;
			pickerview_wheelview_textcolor_divider = 2131034565;
			pickerview_wheelview_textcolor_out = 2131034566;
		}
	}
	public static final class dimen {
		private dimen(){}
		public static final int compat_button_inset_horizontal_material = 2131099727;
		public static final int compat_button_inset_vertical_material = 2131099728;
		public static final int compat_button_padding_horizontal_material = 2131099729;
		public static final int compat_button_padding_vertical_material = 2131099730;
		public static final int compat_control_corner_material = 2131099731;
		public static final int notification_action_icon_size = 2131099784;
		public static final int notification_action_text_size = 2131099785;
		public static final int notification_big_circle_margin = 2131099786;
		public static final int notification_content_margin_start = 2131099787;
		public static final int notification_large_icon_height = 2131099788;
		public static final int notification_large_icon_width = 2131099789;
		public static final int notification_main_column_padding_top = 2131099790;
		public static final int notification_media_narrow_margin = 2131099791;
		public static final int notification_right_icon_size = 2131099792;
		public static final int notification_right_side_padding_top = 2131099793;
		public static final int notification_small_icon_background_padding = 2131099794;
		public static final int notification_small_icon_size_as_large = 2131099795;
		public static final int notification_subtext_size = 2131099796;
		public static final int notification_top_pad = 2131099797;
		public static final int notification_top_pad_large_text = 2131099798;
		public static final int pickerview_textsize;
		public static final int pickerview_topbar_btn_textsize = 2131099800;
		public static final int pickerview_topbar_height = 2131099801;
		public static final int pickerview_topbar_paddingleft = 2131099802;
		public static final int pickerview_topbar_paddingright = 2131099803;
		public static final int pickerview_topbar_title_textsize = 2131099804;

		static {
			pickerview_textsize = 2131099799;
		}
	}
	public static final class drawable {
		private drawable(){}
		public static final int arrow = 2131165276;
		public static final int edge_shape_corners5_toublack = 2131165336;
		public static final int flash = 2131165351;
		public static final int loadding_image;
		public static final int notification_action_background = 2131165482;
		public static final int notification_bg = 2131165483;
		public static final int notification_bg_low = 2131165484;
		public static final int notification_bg_low_normal = 2131165485;
		public static final int notification_bg_low_pressed = 2131165486;
		public static final int notification_bg_normal = 2131165487;
		public static final int notification_bg_normal_pressed = 2131165488;
		public static final int notification_icon_background = 2131165489;
		public static final int notification_template_icon_bg = 2131165490;
		public static final int notification_template_icon_low_bg = 2131165491;
		public static final int notification_tile_bg = 2131165492;
		public static final int notify_panel_notification_icon_bg = 2131165493;
		public static final int nullimage;
		public static final int puzzle_shade;
		public static final int puzzle_show;
		public static final int shape_white = 2131165538;
		public static final int transparent;

		static {
			loadding_image = 2131165474;
			nullimage = 2131165494;
			puzzle_shade = 2131165503;
			puzzle_show = 2131165504;
			transparent = 2131165548;
		}
	}
	public static final class id {
		private id(){}
		public static final int action0 = 2131230731;
		public static final int action_container = 2131230739;
		public static final int action_divider = 2131230741;
		public static final int action_image = 2131230742;
		public static final int action_text = 2131230748;
		public static final int actions = 2131230749;
		public static final int arrow;
		public static final int async = 2131230756;
		public static final int blocking = 2131230759;
		public static final int cancel_action = 2131230776;
		public static final int center = 2131230780;
		public static final int chronometer = 2131230785;
		public static final int circle = 2131230786;
		public static final int description;
		public static final int end_padder = 2131230835;
		public static final int fill_parent = 2131230864;
		public static final int fl_camera2;
		public static final int flash;
		public static final int forever = 2131230869;
		public static final int icon = 2131230881;
		public static final int icon_group = 2131230882;
		public static final int info = 2131230903;
		public static final int italic = 2131230905;
		public static final int iv_my_progress_dialog;
		public static final int left = 2131230958;
		public static final int line1 = 2131230959;
		public static final int line3 = 2131230960;
		public static final int match_parent = 2131230995;
		public static final int media_actions = 2131230996;
		public static final int normal = 2131231006;
		public static final int notification_background = 2131231007;
		public static final int notification_main_column = 2131231008;
		public static final int notification_main_column_container = 2131231009;
		public static final int progress_bar;
		public static final int pull_to_refresh_head = 2131231024;
		public static final int right = 2131231061;
		public static final int right_icon = 2131231062;
		public static final int right_side = 2131231063;
		public static final int round = 2131231128;
		public static final int status_bar_latest_event_content = 2131231162;
		public static final int text = 2131231168;
		public static final int text2 = 2131231169;
		public static final int time = 2131231173;
		public static final int title = 2131231174;
		public static final int tv_my_progress_dialog;
		public static final int tv_my_progress_dialog_message;
		public static final int tv_my_progress_dialog_tips;
		public static final int updated_at;
		public static final int wrap_content = 2131231527;

		static {
			arrow = 2131230755;
			description = 2131230827;
			fl_camera2 = 2131230866;
			flash = 2131230868;
			iv_my_progress_dialog = 2131230927;
			progress_bar = 2131231019;
			tv_my_progress_dialog = 2131231274;
			tv_my_progress_dialog_message = 2131231275;
			tv_my_progress_dialog_tips = 2131231276;
			updated_at = 2131231460;
		}
	}
	public static final class integer {
		private integer(){}
		public static final int cancel_button_image_alpha = 2131296258;
		public static final int status_bar_notification_info_maxnum = 2131296260;

	}
	public static final class layout {
		private layout(){}
		public static final int activity_camera2;
		public static final int notification_action = 2131361976;
		public static final int notification_action_tombstone = 2131361977;
		public static final int notification_media_action = 2131361978;
		public static final int notification_media_cancel_action = 2131361979;
		public static final int notification_template_big_media = 2131361980;
		public static final int notification_template_big_media_custom = 2131361981;
		public static final int notification_template_big_media_narrow = 2131361982;
		public static final int notification_template_big_media_narrow_custom = 2131361983;
		public static final int notification_template_custom_big = 2131361984;
		public static final int notification_template_icon_group = 2131361985;
		public static final int notification_template_lines_media = 2131361986;
		public static final int notification_template_media = 2131361987;
		public static final int notification_template_media_custom = 2131361988;
		public static final int notification_template_part_chronometer = 2131361989;
		public static final int notification_template_part_time = 2131361990;
		public static final int pull_to_refresh;
		public static final int view_my_progress_dialog;
		public static final int view_my_txt_progress_dialog;

		static {
			activity_camera2 = 2131361826;
			pull_to_refresh = 2131361991;
			view_my_progress_dialog = 2131362015;
			view_my_txt_progress_dialog = 2131362016;
		}
	}
	public static final class string {
		private string(){}
		public static final int not_updated_yet;
		public static final int pull_to_refresh;
		public static final int refreshing;
		public static final int release_to_refresh;
		public static final int status_bar_notification_info_overflow = 2131493071;
		public static final int time_error;
		public static final int updated_at;
		public static final int updated_just_now;

		static {
			not_updated_yet = 2131492992;
			pull_to_refresh = 2131493032;
			refreshing = 2131493033;
			release_to_refresh = 2131493034;
			time_error = 2131493077;
			updated_at = 2131493089;
			updated_just_now = 2131493090;
		}
	}
	public static final class style {
		private style(){}
		public static final int AnimBottom = 2131558402;
		public static final int CustomButtonDialog;
		public static final int CustomDialog = 2131558570;
		public static final int CustomProgressDialog;
		public static final int CustomTxtProgressDialog;
		public static final int TextAppearance_Compat_Notification = 2131558652;
		public static final int TextAppearance_Compat_Notification_Info = 2131558653;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131558654;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131558655;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558656;
		public static final int TextAppearance_Compat_Notification_Media = 2131558657;
		public static final int TextAppearance_Compat_Notification_Time = 2131558658;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131558659;
		public static final int TextAppearance_Compat_Notification_Title = 2131558660;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131558661;
		public static final int Widget_Compat_NotificationActionContainer = 2131558767;
		public static final int Widget_Compat_NotificationActionText = 2131558768;


		static {
			CustomButtonDialog = 2131558568;
			CustomProgressDialog = 2131558571;
			CustomTxtProgressDialog = 2131558572;
		}
	}
	public static final class styleable {
		private styleable(){}
		public static final int CircleImageView_border_color = 0;
		public static final int CircleImageView_border_width = 1;
		public static final int CircleView_circle_color = 0;
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int RoundImageView_radius = 0;
		public static final int RoundImageView_type = 1;
		public static final int RoundMaskView_af_borderColor = 1;
		public static final int RoundMaskView_af_borderWidth = 2;
		public static final int RoundMaskView_android_radius = 0;
		public static final int ScrollVerifyView_deviate = 0;
		public static final int ScrollVerifyView_needRotate = 1;
		public static final int ScrollVerifyView_unitHeight = 2;
		public static final int ScrollVerifyView_unitHeightScale = 3;
		public static final int ScrollVerifyView_unitShadeSrc = 4;
		public static final int ScrollVerifyView_unitShowSrc = 5;
		public static final int ScrollVerifyView_unitWidth = 6;
		public static final int ScrollVerifyView_unitWidthScale = 7;
		public static final int TitleListView_listTitleBackground = 0;
		public static final int TitleListView_listTitleHeight = 1;
		public static final int TitleListView_listTitlePadding = 2;
		public static final int TitleListView_listTitlePaddingBottom = 3;
		public static final int TitleListView_listTitlePaddingLeft = 4;
		public static final int TitleListView_listTitlePaddingRight = 5;
		public static final int TitleListView_listTitlePaddingTop = 6;
		public static final int TitleListView_listTitleTextColor = 7;
		public static final int TitleListView_listTitleTextSize = 8;
		public static final int wheelview_dividerColor = 0;
		public static final int wheelview_gravity = 1;
		public static final int wheelview_textColorCenter = 2;
		public static final int wheelview_textColorOut = 3;
		public static final int wheelview_textSize = 4;
		public static final int[] CircleImageView;
		public static final int[] CircleView;
		public static final int[] FontFamily;
		public static final int[] FontFamilyFont;
		public static final int[] RoundImageView;
		public static final int[] RoundMaskView;
		public static final int[] ScrollVerifyView;
		public static final int[] TitleListView;
		public static final int[] wheelview;

		static {
			CircleImageView = new int[]{R.attr.border_color, R.attr.border_width};
			CircleView = new int[]{R.attr.circle_color};
			FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
			FontFamilyFont = new int[]{16844082, 16844083, 16844095, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
			RoundImageView = new int[]{R.attr.radius, R.attr.type};
			RoundMaskView = new int[]{16843176, R.attr.af_borderColor, R.attr.af_borderWidth};
			ScrollVerifyView = new int[]{R.attr.deviate, R.attr.needRotate, R.attr.unitHeight, R.attr.unitHeightScale, R.attr.unitShadeSrc, R.attr.unitShowSrc, R.attr.unitWidth, R.attr.unitWidthScale};
			TitleListView = new int[]{R.attr.listTitleBackground, R.attr.listTitleHeight, R.attr.listTitlePadding, R.attr.listTitlePaddingBottom, R.attr.listTitlePaddingLeft, R.attr.listTitlePaddingRight, R.attr.listTitlePaddingTop, R.attr.listTitleTextColor, R.attr.listTitleTextSize};
			wheelview = new int[]{R.attr.dividerColor, R.attr.gravity, R.attr.textColorCenter, R.attr.textColorOut, R.attr.textSize};
		}
	}
}
