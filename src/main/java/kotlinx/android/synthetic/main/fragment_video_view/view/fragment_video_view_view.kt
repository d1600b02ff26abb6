// Accessors that the kotlin-android-extensions plugin (gone since Kotlin 1.8) generated for
// res/layout/fragment_video_view.xml on a View (the .view variant), views of its included layouts too; written by hand.
package kotlinx.android.synthetic.main.fragment_video_view.view

/**
 * On a View, findViewById searches that view and all its descendants. So call these on the
 * fragment's root, which also reaches views from included layouts.
 */
val android.view.View.et_video_timelapse_interval: android.widget.EditText get() = findViewById(com.melsatra.pro.R.id.et_video_timelapse_interval)
val android.view.View.sp_video_content_type: android.widget.Spinner get() = findViewById(com.melsatra.pro.R.id.sp_video_content_type)
val android.view.View.sp_video_mode: android.widget.Spinner get() = findViewById(com.melsatra.pro.R.id.sp_video_mode)
val android.view.View.sp_video_single_lens_resolution: android.widget.Spinner get() = findViewById(com.melsatra.pro.R.id.sp_video_single_lens_resolution)
val android.view.View.sp_video_stitch_resolution: android.widget.Spinner get() = findViewById(com.melsatra.pro.R.id.sp_video_stitch_resolution)
val android.view.View.sw_flat_color_mode: android.widget.Switch get() = findViewById(com.melsatra.pro.R.id.sw_flat_color_mode)
val android.view.View.sw_real_time_stitching: android.widget.Switch get() = findViewById(com.melsatra.pro.R.id.sw_real_time_stitching)
val android.view.View.sw_save_origin: android.widget.Switch get() = findViewById(com.melsatra.pro.R.id.sw_save_origin)
