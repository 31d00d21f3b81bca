package com.allebex.lik;

/**
 * Each constant is an Android resource identifier for a dimension, not a size in pixels. Read the
 * value through Resources, for example getDimensionPixelSize(id) or getDimension(id), so the
 * device density and configuration pick the real size. The top byte 0x7f is the application
 * package and the next byte 0x0a is the dimen type shared by every entry here. The low 16 bits are
 * the entry index within that type.
 */
public final class R$dimen {
  /**
   * Worked example: 0x7f0a000f splits into package 0x7f, type 0x0a and entry 0x000f, which is
   * index 15. Names are listed alphabetically, but the indices are not in the same order, so
   * neighbouring names do not have neighbouring identifiers.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f0a000f;
  public static final int abc_action_bar_default_height_material = 0x7f0a0003;
  public static final int abc_action_bar_default_padding_end_material = 0x7f0a0010;
  public static final int abc_action_bar_default_padding_start_material = 0x7f0a0011;
  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0a001d;
  public static final int abc_action_bar_overflow_padding_end_material = 0x7f0a001e;
  public static final int abc_action_bar_overflow_padding_start_material = 0x7f0a001f;
  public static final int abc_action_bar_progress_bar_size = 0x7f0a0004;
  public static final int abc_action_bar_stacked_max_height = 0x7f0a0020;
  public static final int abc_action_bar_stacked_tab_max_width = 0x7f0a0021;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0a0022;
  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0a0023;
  public static final int abc_action_button_min_height_material = 0x7f0a0024;
  public static final int abc_action_button_min_width_material = 0x7f0a0025;
  public static final int abc_action_button_min_width_overflow_material = 0x7f0a0026;
  /**
   * 0x7f0a0000 is entry index 0, the lowest in this type. Zero is a valid index, so a zero low
   * half does not mean the entry is missing.
   */
  public static final int abc_alert_dialog_button_bar_height = 0x7f0a0000;
  public static final int abc_button_inset_horizontal_material = 0x7f0a0027;
  public static final int abc_button_inset_vertical_material = 0x7f0a0028;
  public static final int abc_button_padding_horizontal_material = 0x7f0a0029;
  public static final int abc_button_padding_vertical_material = 0x7f0a002a;
  public static final int abc_config_prefDialogWidth = 0x7f0a0007;
  public static final int abc_control_corner_material = 0x7f0a002b;
  public static final int abc_control_inset_material = 0x7f0a002c;
  public static final int abc_control_padding_material = 0x7f0a002d;
  public static final int abc_dialog_fixed_height_major = 0x7f0a0008;
  public static final int abc_dialog_fixed_height_minor = 0x7f0a0009;
  public static final int abc_dialog_fixed_width_major = 0x7f0a000a;
  public static final int abc_dialog_fixed_width_minor = 0x7f0a000b;
  public static final int abc_dialog_list_padding_vertical_material = 0x7f0a002e;
  public static final int abc_dialog_min_width_major = 0x7f0a000c;
  public static final int abc_dialog_min_width_minor = 0x7f0a000d;
  public static final int abc_dialog_padding_material = 0x7f0a002f;
  public static final int abc_dialog_padding_top_material = 0x7f0a0030;
  /**
   * These alpha entries sit in the dimen type like the rest. Because they share the type byte, a
   * caller cannot tell an alpha value from a length by its identifier. The call used to read it
   * decides how the stored value is interpreted.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f0a0031;
  public static final int abc_disabled_alpha_material_light = 0x7f0a0032;
  public static final int abc_dropdownitem_icon_width = 0x7f0a0033;
  public static final int abc_dropdownitem_text_padding_left = 0x7f0a0034;
  public static final int abc_dropdownitem_text_padding_right = 0x7f0a0035;
  public static final int abc_edit_text_inset_bottom_material = 0x7f0a0036;
  public static final int abc_edit_text_inset_horizontal_material = 0x7f0a0037;
  public static final int abc_edit_text_inset_top_material = 0x7f0a0038;
  public static final int abc_floating_window_z = 0x7f0a0039;
  public static final int abc_list_item_padding_horizontal_material = 0x7f0a003a;
  public static final int abc_panel_menu_list_width = 0x7f0a003b;
  public static final int abc_search_view_preferred_width = 0x7f0a003c;
  public static final int abc_search_view_text_min_width = 0x7f0a000e;
  public static final int abc_seekbar_track_background_height_material = 0x7f0a003d;
  public static final int abc_seekbar_track_progress_height_material = 0x7f0a003e;
  public static final int abc_select_dialog_padding_start_material = 0x7f0a003f;
  public static final int abc_switch_padding = 0x7f0a001b;
  public static final int abc_text_size_body_1_material = 0x7f0a0040;
  public static final int abc_text_size_body_2_material = 0x7f0a0041;
  public static final int abc_text_size_button_material = 0x7f0a0042;
  public static final int abc_text_size_caption_material = 0x7f0a0043;
  public static final int abc_text_size_display_1_material = 0x7f0a0044;
  public static final int abc_text_size_display_2_material = 0x7f0a0045;
  public static final int abc_text_size_display_3_material = 0x7f0a0046;
  public static final int abc_text_size_display_4_material = 0x7f0a0047;
  public static final int abc_text_size_headline_material = 0x7f0a0048;
  public static final int abc_text_size_large_material = 0x7f0a0049;
  public static final int abc_text_size_medium_material = 0x7f0a004a;
  public static final int abc_text_size_menu_material = 0x7f0a004b;
  public static final int abc_text_size_small_material = 0x7f0a004c;
  public static final int abc_text_size_subhead_material = 0x7f0a004d;
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f0a0005;
  public static final int abc_text_size_title_material = 0x7f0a004e;
  public static final int abc_text_size_title_material_toolbar = 0x7f0a0006;
  public static final int action_button_content_margin = 0x7f0a004f;
  public static final int action_button_margin = 0x7f0a0050;
  public static final int action_button_size = 0x7f0a0051;
  public static final int action_menu_radius = 0x7f0a0052;
  public static final int activity_horizontal_margin = 0x7f0a001a;
  public static final int activity_vertical_margin = 0x7f0a0053;
  /**
   * The entries from here on share a name prefix with other components but use the same package
   * and type bytes as every other constant in this class. They resolve through this application's
   * Resources like the rest.
   */
  public static final int com_facebook_likeboxcountview_border_radius = 0x7f0a0054;
  public static final int com_facebook_likeboxcountview_border_width = 0x7f0a0055;
  public static final int com_facebook_likeboxcountview_caret_height = 0x7f0a0056;
  public static final int com_facebook_likeboxcountview_caret_width = 0x7f0a0057;
  public static final int com_facebook_likeboxcountview_text_padding = 0x7f0a0058;
  public static final int com_facebook_likeboxcountview_text_size = 0x7f0a0059;
  public static final int com_facebook_likeview_edge_padding = 0x7f0a005a;
  public static final int com_facebook_likeview_internal_padding = 0x7f0a005b;
  public static final int com_facebook_likeview_text_size = 0x7f0a005c;
  public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0a005d;
  public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0a005e;
  public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0a005f;
  public static final int com_facebook_share_button_compound_drawable_padding = 0x7f0a0060;
  public static final int com_facebook_share_button_padding_bottom = 0x7f0a0061;
  public static final int com_facebook_share_button_padding_left = 0x7f0a0062;
  public static final int com_facebook_share_button_padding_right = 0x7f0a0063;
  public static final int com_facebook_share_button_padding_top = 0x7f0a0064;
  public static final int com_facebook_share_button_text_size = 0x7f0a0065;
  public static final int com_facebook_tooltip_horizontal_padding = 0x7f0a0066;
  public static final int design_appbar_elevation = 0x7f0a0067;
  public static final int design_fab_border_width = 0x7f0a0068;
  public static final int design_fab_content_size = 0x7f0a0069;
  public static final int design_fab_elevation = 0x7f0a006a;
  public static final int design_fab_size_mini = 0x7f0a006b;
  public static final int design_fab_size_normal = 0x7f0a006c;
  public static final int design_fab_translation_z_pressed = 0x7f0a006d;
  public static final int design_navigation_elevation = 0x7f0a006e;
  public static final int design_navigation_icon_padding = 0x7f0a006f;
  public static final int design_navigation_icon_size = 0x7f0a0070;
  public static final int design_navigation_max_width = 0x7f0a0071;
  public static final int design_navigation_padding_bottom = 0x7f0a0072;
  public static final int design_navigation_padding_top_default = 0x7f0a001c;
  public static final int design_navigation_separator_vertical_padding = 0x7f0a0073;
  public static final int design_snackbar_action_inline_max_width = 0x7f0a0012;
  public static final int design_snackbar_background_corner_radius = 0x7f0a0013;
  public static final int design_snackbar_elevation = 0x7f0a0074;
  public static final int design_snackbar_extra_spacing_horizontal = 0x7f0a0014;
  public static final int design_snackbar_max_width = 0x7f0a0015;
  public static final int design_snackbar_min_width = 0x7f0a0016;
  public static final int design_snackbar_padding_horizontal = 0x7f0a0075;
  public static final int design_snackbar_padding_vertical = 0x7f0a0076;
  public static final int design_snackbar_padding_vertical_2lines = 0x7f0a0017;
  public static final int design_snackbar_text_size = 0x7f0a0077;
  public static final int design_tab_max_width = 0x7f0a0078;
  public static final int design_tab_scrollable_min_width = 0x7f0a0018;
  public static final int design_tab_text_size = 0x7f0a0079;
  public static final int design_tab_text_size_2line = 0x7f0a007a;
  public static final int disabled_alpha_material_dark = 0x7f0a007b;
  public static final int disabled_alpha_material_light = 0x7f0a007c;
  /**
   * Fields are static final ints with constant initialisers, so Java inlines the numbers into any
   * class that references them. If the identifiers change, every referencing class must be
   * rebuilt, or it keeps the old numbers and resolves the wrong dimension. Do not copy these hex
   * values into code or persisted data. Refer to the field instead.
   */
  public static final int frame_height = 0x7f0a0001;
  public static final int frame_width = 0x7f0a0002;
  public static final int highlight_alpha_material_colored = 0x7f0a007d;
  public static final int highlight_alpha_material_dark = 0x7f0a007e;
  public static final int highlight_alpha_material_light = 0x7f0a007f;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0a0080;
  public static final int mr_media_route_controller_art_max_height = 0x7f0a0019;
  public static final int notification_large_icon_height = 0x7f0a0081;
  public static final int notification_large_icon_width = 0x7f0a0082;
  public static final int notification_subtext_size = 0x7f0a0083;
  public static final int place_autocomplete_button_padding = 0x7f0a0084;
  public static final int place_autocomplete_powered_by_google_height = 0x7f0a0085;
  public static final int place_autocomplete_powered_by_google_start = 0x7f0a0086;
  public static final int place_autocomplete_prediction_height = 0x7f0a0087;
  public static final int place_autocomplete_prediction_horizontal_margin = 0x7f0a0088;
  public static final int place_autocomplete_prediction_primary_text = 0x7f0a0089;
  public static final int place_autocomplete_prediction_secondary_text = 0x7f0a008a;
  public static final int place_autocomplete_progress_horizontal_margin = 0x7f0a008b;
  public static final int place_autocomplete_progress_size = 0x7f0a008c;
  public static final int place_autocomplete_separator_start = 0x7f0a008d;
  public static final int step_pager_tab_height = 0x7f0a008e;
  public static final int step_pager_tab_spacing = 0x7f0a008f;
  public static final int step_pager_tab_width = 0x7f0a0090;
  public static final int sub_action_button_content_margin = 0x7f0a0091;
  /**
   * 0x7f0a0092 is the highest index listed, 146, so the type holds 147 entries from index 0 to
   * 146. A new dimension receives its own index, which can reorder existing ones. That is another
   * reason to avoid relying on any number here staying fixed.
   */
  public static final int sub_action_button_size = 0x7f0a0092;
}
