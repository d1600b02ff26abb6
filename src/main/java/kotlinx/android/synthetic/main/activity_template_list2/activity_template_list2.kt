// Accessors that the kotlin-android-extensions plugin (gone since Kotlin 1.8) generated for
// res/layout/activity_template_list2.xml; written by hand.
package kotlinx.android.synthetic.main.activity_template_list2

/**
 * Each getter calls findViewById on every read, with no cache. Kotlin takes the view class from
 * the declared type, so a view of another class at that id throws ClassCastException when the
 * property is read.
 */
val android.app.Activity.iv_close_select_menu: android.widget.ImageView get() = findViewById(com.melsatra.pro.R.id.iv_close_select_menu)
val android.app.Activity.iv_delete_all: android.widget.ImageView get() = findViewById(com.melsatra.pro.R.id.iv_delete_all)
val android.app.Activity.iv_select: android.widget.ImageView get() = findViewById(com.melsatra.pro.R.id.iv_select)
val android.app.Activity.iv_select_all: android.widget.ImageView get() = findViewById(com.melsatra.pro.R.id.iv_select_all)
val android.app.Activity.layout_live: android.widget.LinearLayout get() = findViewById(com.melsatra.pro.R.id.layout_live)
val android.app.Activity.layout_photo: android.widget.LinearLayout get() = findViewById(com.melsatra.pro.R.id.layout_photo)
val android.app.Activity.layout_select_menu: android.widget.LinearLayout get() = findViewById(com.melsatra.pro.R.id.layout_select_menu)
val android.app.Activity.layout_video: android.widget.LinearLayout get() = findViewById(com.melsatra.pro.R.id.layout_video)
/**
 * The declared types are non-null, so Kotlin checks the result of findViewById. Reading one of
 * these before setContentView, or on an activity whose layout lacks the id, throws
 * NullPointerException instead of returning null.
 */
val android.app.Activity.recyclerView: android.support.v7.widget.RecyclerView get() = findViewById(com.melsatra.pro.R.id.recyclerView)
val android.app.Activity.toolbar: android.support.v7.widget.Toolbar get() = findViewById(com.melsatra.pro.R.id.toolbar)
