/*
 * Fixed integer resource ids grouped by resource kind: drawables, layouts, strings and view ids,
 * named for update-dialog and download-notification resources. The numbers are plain literals that
 * nothing in the build checks. Each one stays correct only while it equals the id the build
 * assigns to the resource of the same name. If they diverge, lookups either throw
 * Resources.NotFoundException or fetch a different resource.
 */
package com.bridavia.android.res;

public final class ResourceIds {
	
	/**
	 * Drawable ids for gradient backgrounds, check-box states, button states and dialog
	 * backgrounds. Each selector and each of its focused, normal and tap states has its own id, so
	 * every state drawable needs its own constant kept in step.
	 */
	public static final class DrawableIds{
		
		/**
		 * The three gradient values are consecutive, but the next entry jumps ahead, so the
		 * drawable list is not one contiguous run.
		 */
		public static final int umeng_common_gradient_green = 0x7f02024b;
		public static final int umeng_common_gradient_orange = 0x7f02024c;
		public static final int umeng_common_gradient_red = 0x7f02024d;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f02029e;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f02029f;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0202a0;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0202a1;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f0202a2;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0202a3;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f0202a4;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f0202a5;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f0202a6;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f0202a7;
		public static final int umeng_update_button_check_selector = 0x7f0202a8;
		public static final int umeng_update_button_close_bg_selector = 0x7f0202a9;
		public static final int umeng_update_button_ok_bg_focused = 0x7f0202aa;
		public static final int umeng_update_button_ok_bg_normal = 0x7f0202ab;
		public static final int umeng_update_button_ok_bg_selector = 0x7f0202ac;
		public static final int umeng_update_button_ok_bg_tap = 0x7f0202ad;
		public static final int umeng_update_close_bg_normal = 0x7f0202ae;
		public static final int umeng_update_close_bg_tap = 0x7f0202af;
		public static final int umeng_update_dialog_bg = 0x7f0202b0;
		public static final int umeng_update_title_bg = 0x7f0202b1;
		public static final int umeng_update_wifi_disable = 0x7f0202b2;
	}
	
	/**
	 * Layout ids, such as for LayoutInflater.inflate. Only two layouts are covered, so any other
	 * layout needs a new constant with its own checked value.
	 */
	public static final class LayoutIds{
		
		public static final int umeng_common_download_notification = 0x7f0300b5;
		public static final int umeng_update_dialog = 0x7f0300c6;
	}
	
	/**
	 * String ids for Context.getString or Resources.getText. Declaration order does not follow
	 * value order: action_cancel is 0x7f070007 yet is listed before action_continue at 0x7f070006.
	 * The list therefore cannot be checked by counting upward, and each value has to be compared
	 * on its own.
	 */
	public static final class StringIds{
		
		public static final int umeng_common_action_cancel = 0x7f070007;
		public static final int umeng_common_action_continue = 0x7f070006;
		public static final int umeng_common_action_info_exist = 0x7f070003;
		public static final int umeng_common_action_pause = 0x7f070005;
		public static final int umeng_common_download_failed = 0x7f07000d;
		public static final int umeng_common_download_finish = 0x7f07000e;
		public static final int umeng_common_download_notification_prefix = 0x7f070008;
		public static final int umeng_common_icon = 0x7f070011;
		public static final int umeng_common_info_interrupt = 0x7f070004;
		public static final int umeng_common_network_break_alert = 0x7f07000c;
		public static final int umeng_common_patch_finish = 0x7f07000f;
		public static final int umeng_common_pause_notification_prefix = 0x7f070009;
		public static final int umeng_common_start_download_notification = 0x7f07000a;
		public static final int umeng_common_start_patch_notification = 0x7f07000b;
		public static final int umeng_common_silent_download_finish = 0x7f070010;
		/**
		 * The UM-prefixed entries cover 0x7f070012 to 0x7f07001f, directly after the last common
		 * entry at 0x7f070011, and they are also listed out of numeric order.
		 */
		public static final int UMAppUpdate = 0x7f07001a;
		public static final int UMBreak_Network = 0x7f070012;
		public static final int UMDialog_InstallAPK = 0x7f07001e;
		public static final int UMGprsCondition = 0x7f070018;
		public static final int UMIgnore = 0x7f07001c;
		public static final int UMNewVersion = 0x7f070014;
		public static final int UMNotNow = 0x7f07001b;
		public static final int UMTargetSize = 0x7f070017;
		public static final int UMToast_IsUpdating = 0x7f07001d;
		public static final int UMUpdateCheck = 0x7f07001f;
		public static final int UMUpdateContent = 0x7f070015;
		public static final int UMUpdateNow = 0x7f070019;
		public static final int UMUpdateSize = 0x7f070016;
		public static final int UMUpdateTitle = 0x7f070013;
	}
	
	/**
	 * View ids for findViewById. As with the strings, entries appear out of numeric order; for
	 * example, notification at 0x7f0b0275 comes before notification_controller at 0x7f0b0272.
	 */
	public static final class ViewIds{
		
		public static final int umeng_common_notification = 0x7f0b0275;
		public static final int umeng_common_notification_controller = 0x7f0b0272;
		public static final int umeng_common_progress_bar = 0x7f0b0278;
		public static final int umeng_common_progress_text = 0x7f0b0277;
		public static final int umeng_common_rich_notification_cancel = 0x7f0b0274;
		public static final int umeng_common_rich_notification_continue = 0x7f0b0273;
		public static final int umeng_common_title = 0x7f0b0276;
		public static final int umeng_common_icon_view = 0x7f0b0271;
		/**
		 * The update entries span 0x7f0b02ae to 0x7f0b02b4 with no gaps, although the wifi
		 * indicator, content and close entries are not listed in numeric order.
		 */
		public static final int umeng_update_wifi_indicator = 0x7f0b02ae;
		public static final int umeng_update_content = 0x7f0b02b0;
		public static final int umeng_update_id_close = 0x7f0b02af;
		public static final int umeng_update_id_ok = 0x7f0b02b2;
		public static final int umeng_update_id_check = 0x7f0b02b1;
		public static final int umeng_update_id_cancel = 0x7f0b02b3;
		public static final int umeng_update_id_ignore = 0x7f0b02b4;
	}
}
