package com.xw.repo;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int x_clearDrawable = 2130969074;
		public static final int x_disableClear = 2130969075;
		public static final int x_disableEmoji = 2130969076;
		public static final int x_hidePwdDrawable = 2130969077;
		public static final int x_separator = 2130969078;
		public static final int x_showPwdDrawable = 2130969079;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int x_et_svg_ic_clear_24dp = 2131231116;
		public static final int x_et_svg_ic_hide_password_24dp = 2131231117;
		public static final int x_et_svg_ic_show_password_24dp = 2131231118;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] XEditText = { R.attr.x_clearDrawable, R.attr.x_disableClear, R.attr.x_disableEmoji,
				R.attr.x_hidePwdDrawable, R.attr.x_separator, R.attr.x_showPwdDrawable };
		public static final int XEditText_x_clearDrawable = 0;
		public static final int XEditText_x_disableClear = 1;
		public static final int XEditText_x_disableEmoji = 2;
		public static final int XEditText_x_hidePwdDrawable = 3;
		public static final int XEditText_x_separator = 4;
		public static final int XEditText_x_showPwdDrawable = 5;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131755112;
	}
}
