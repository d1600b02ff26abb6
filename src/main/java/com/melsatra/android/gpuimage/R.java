package com.melsatra.android.gpuimage;

public final class R {
	public static final class drawable{
		public static final int edgeburn = 2131230883;
		public static final int amaromap = 2131230813;
		public static final int brannancontrast = 2131230831;
		public static final int item_cover_35598 = 2131230981;
		public static final int valenciamap = 2131231025;
		public static final int blackboard1024 = 2131230829;
		public static final int earlybirdcurves = 2131230880;
		public static final int inkwellmap = 2131230903;
		public static final int softlight = 2131231007;
		public static final int toastersoftlight = 2131231017;
		public static final int brannanluma = 2131230832;
		public static final int _1977map = 2131230727;
		public static final int sutrometal = 2131231010;
		public static final int sutrocurves = 2131231008;
		public static final int brannanscreen = 2131230834;
		public static final int toastercolorshift = 2131231013;
		public static final int earlybirdblowout = 2131230879;
		public static final int brannanblowout = 2131230830;
		public static final int nashvillemap = 2131230984;
		public static final int hefemap = 2131230885;
		public static final int hefesoftlight = 2131230887;
		public static final int overlaymap = 2131230998;
		public static final int sutroedgeburn = 2131231009;
		public static final int kelvinmap = 2131230982;
		public static final int _1977blowout = 2131230726;
		public static final int hefemetal = 2131230886;
		public static final int toastercurves = 2131231014;
		public static final int toasteroverlaymapwarm = 2131231016;
		public static final int earlybirdoverlaymap = 2131230882;
		public static final int xpromap = 2131231035;
		public static final int earlybirdmap = 2131230881;
		public static final int vignettemap = 2131231026;
		public static final int brannanprocess = 2131230833;
		public static final int hefegradientmap = 2131230884;
		public static final int hudsonbackground = 2131230888;
		public static final int hudsonmap = 2131230889;
		public static final int lomomap = 2131230983;
		public static final int risemap = 2131231000;
		public static final int waldenmap = 2131231034;
		public static final int sierramap = 2131231005;
		public static final int toastermetal = 2131231015;
		public static final int sierravignette = 2131231006;
		public static final int valenciagradientmap = 2131231024;
	}

	public static final class string{
		public static final int app_name = 2131689508;
	}

	public static final class raw{
		public static final int monet_fragment_shader = 2131623983;
		public static final int van_fragment_shader = 2131624006;
		public static final int manga_fragment_shader = 2131623981;

		public static final int filter_nashville_fragment_shader = 2131623968;
		public static final int filter_lord_kelvin_fragment_shader = 2131623966;
		public static final int filter_fw_hudson_fragment_shader = 2131623956;
		public static final int filter_fw_early_bird_fragment_shader = 2131623954;
		public static final int filter_fw_valencia_fragment_shader = 2131623963;
		public static final int filter_water_mark_fragment_shader = 2131623972;
		public static final int filter_fw_rise_fragment_shader = 2131623959;

		public static final int lut_fragment_shader = 2131623980;
		public static final int filter_fw_xproii_fragment_shader = 2131623965;
		public static final int filter_fw_hefe_fragment_shader = 2131623955;
		public static final int filter_fw_lomofi_fragment_shader = 2131623958;
		public static final int filter_motion_blur = 2131623967;
		public static final int filter_beautify_1 = 2131623946;
		public static final int filter_fw_toaster_fragment_shader = 2131623962;
		public static final int filter_normal_vertex_shader = 2131623971;
		public static final int filter_beautify_4 = 2131623949;
		public static final int filter_fw_1977_fragment_shader = 2131623951;
		public static final int filter_fw_sutro_fragment_shader = 2131623961;
		public static final int filter_fw_walden_fragment_shader = 2131623964;
		public static final int filter_fw_amaro_fragment_shader = 2131623952;
		public static final int filter_fw_brannan_fragment_shader = 2131623953;
		public static final int filter_beautify_2 = 2131623947;
		public static final int filter_fw_sierra_fragment_shader = 2131623960;
		public static final int filter_normal_oes_fragment_shader = 2131623970;
		public static final int filter_fw_inkwell_fragment_shader = 2131623957;
		public static final int art_fragment_shader = 2131623937;
		public static final int cube_fragment_shader = 2131623944;
		public static final int warm_fragment_shader = 2131624010;
		public static final int pop_fragment_shader = 2131623986;
		public static final int filter_beautify_3 = 2131623948;
		public static final int filter_beautify_5 = 2131623950;
		public static final int filter_normal_fragment_shader = 2131623969;
	}
}
