package com.didi.aoe.biz.common;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 2130969071;

    public static final int fontProviderAuthority = 2130969073;

    public static final int fontProviderCerts = 2130969074;

    public static final int fontProviderFetchStrategy = 2130969075;

    public static final int fontProviderFetchTimeout = 2130969076;

    public static final int fontProviderPackage = 2130969077;

    public static final int fontProviderQuery = 2130969078;

    public static final int fontStyle = 2130969079;

    public static final int fontWeight = 2130969081;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034113;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131100964;

    public static final int notification_icon_bg_color = 2131100965;

    public static final int notification_material_background_media_default_color = 2131100966;

    public static final int primary_text_default_material_dark = 2131101066;

    public static final int ripple_material_light = 2131101095;

    public static final int secondary_text_default_material_dark = 2131101165;

    public static final int secondary_text_default_material_light = 2131101166;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131166679;

    public static final int compat_button_inset_vertical_material = 2131166680;

    public static final int compat_button_padding_horizontal_material = 2131166681;

    public static final int compat_button_padding_vertical_material = 2131166682;

    public static final int compat_control_corner_material = 2131166683;

    public static final int notification_action_icon_size = 2131167611;

    public static final int notification_action_text_size = 2131167612;

    public static final int notification_big_circle_margin = 2131167613;

    public static final int notification_content_margin_start = 2131167614;

    public static final int notification_large_icon_height = 2131167615;

    public static final int notification_large_icon_width = 2131167616;

    public static final int notification_main_column_padding_top = 2131167617;

    public static final int notification_media_narrow_margin = 2131167618;

    public static final int notification_right_icon_size = 2131167619;

    public static final int notification_right_side_padding_top = 2131167620;

    public static final int notification_small_icon_background_padding = 2131167621;

    public static final int notification_small_icon_size_as_large = 2131167622;

    public static final int notification_subtext_size = 2131167623;

    public static final int notification_top_pad = 2131167624;

    public static final int notification_top_pad_large_text = 2131167625;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131233011;

    public static final int notification_bg = 2131233012;

    public static final int notification_bg_low = 2131233013;

    public static final int notification_bg_low_normal = 2131233014;

    public static final int notification_bg_low_pressed = 2131233015;

    public static final int notification_bg_normal = 2131233016;

    public static final int notification_bg_normal_pressed = 2131233017;

    public static final int notification_icon_background = 2131233018;

    public static final int notification_template_icon_bg = 2131233019;

    public static final int notification_template_icon_low_bg = 2131233020;

    public static final int notification_tile_bg = 2131233021;

    public static final int notify_panel_notification_icon_bg = 2131233022;

    private drawable() {}
  }

  public static final class id {
    public static final int action0 = 2131296327;

    public static final int action_container = 2131296337;

    public static final int action_divider = 2131296340;

    public static final int action_image = 2131296342;

    public static final int action_text = 2131296349;

    public static final int actions = 2131296351;

    public static final int async = 2131296418;

    public static final int blocking = 2131296472;

    public static final int cancel_action = 2131296618;

    public static final int chronometer = 2131296715;

    public static final int end_padder = 2131297120;

    public static final int forever = 2131297430;

    public static final int icon = 2131297629;

    public static final int icon_group = 2131297634;

    public static final int info = 2131297822;

    public static final int italic = 2131297841;

    public static final int line1 = 2131298091;

    public static final int line3 = 2131298092;

    public static final int media_actions = 2131298408;

    public static final int normal = 2131298715;

    public static final int notification_background = 2131298727;

    public static final int notification_main_column = 2131298729;

    public static final int notification_main_column_container = 2131298730;

    public static final int right_icon = 2131299125;

    public static final int right_side = 2131299128;

    public static final int status_bar_latest_event_content = 2131299490;

    public static final int text = 2131299572;

    public static final int text2 = 2131299573;

    public static final int time = 2131299621;

    public static final int title = 2131299644;

    private id() {}
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361796;

    public static final int status_bar_notification_info_maxnum = 2131361821;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131493749;

    public static final int notification_action_tombstone = 2131493750;

    public static final int notification_media_action = 2131493751;

    public static final int notification_media_cancel_action = 2131493752;

    public static final int notification_template_big_media = 2131493753;

    public static final int notification_template_big_media_custom = 2131493754;

    public static final int notification_template_big_media_narrow = 2131493755;

    public static final int notification_template_big_media_narrow_custom = 2131493756;

    public static final int notification_template_custom_big = 2131493757;

    public static final int notification_template_icon_group = 2131493758;

    public static final int notification_template_lines_media = 2131493759;

    public static final int notification_template_media = 2131493760;

    public static final int notification_template_media_custom = 2131493761;

    public static final int notification_template_part_chronometer = 2131493762;

    public static final int notification_template_part_time = 2131493763;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131755221;

    public static final int status_bar_notification_info_overflow = 2131757713;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131821090;

    public static final int TextAppearance_Compat_Notification_Info = 2131821091;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2131821092;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131821093;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131821094;

    public static final int TextAppearance_Compat_Notification_Media = 2131821095;

    public static final int TextAppearance_Compat_Notification_Time = 2131821096;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2131821097;

    public static final int TextAppearance_Compat_Notification_Title = 2131821098;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2131821099;

    public static final int Widget_Compat_NotificationActionContainer = 2131821285;

    public static final int Widget_Compat_NotificationActionText = 2131821286;

    private style() {}
  }

  public static final class styleable {
    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamily = {
      2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078
    };

    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969071, 2130969079, 2130969080,
      2130969081, 2130969889
    };

    private styleable() {}
  }
}
