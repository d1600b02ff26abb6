/*
 * Builds one row per Template from the template_list_item2 layout. Each row shows the template
 * name and up to four summary lines. The bind step picks photo, video or live handling by
 * template.type and deserializes template.content with Gson; some modes also read extra values
 * from the template.custom JSON. The select-state flag swaps the send icon for a checkbox whose
 * checked state comes from mSelectedMap. Taps on the row, send icon and info icon go to three
 * optional callbacks, and every data change calls notifyDataSetChanged so all visible rows rebind.
 */
package com.melsatra.pro.adapter

import android.annotation.SuppressLint
import android.content.res.Resources
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.melsatra.pro.R
import com.melsatra.template.Live
import com.melsatra.template.Photo
import com.melsatra.template.Template
import com.melsatra.template.Video
import com.google.gson.Gson
import com.google.gson.JsonParser

import java.util.Locale

class TemplateListAdapter : RecyclerView.Adapter<TemplateListAdapter.TemplateViewHolder>() {

    /**
     * Backing list for all positions. After updateData it is the caller's own list object, so
     * addData and clearData also change that list.
     */
    var mDatas: ArrayList<Template> = arrayListOf()

    /**
     * Read only while binding, so a change shows on visible rows only after the caller notifies
     * the adapter.
     */
    var mIsSelectState = false
    /**
     * Per-position checked flags, which this class reads but never writes.
     */
    var mSelectedMap: HashMap<Int, Boolean> = hashMapOf()

    // 点击某个item
    var itemClickCallback: ((itemView: View, position: Int, data: Template) -> Unit)? = null
    // 点击发送按钮
    var sendClickCallback: ((itemView: View, position: Int, data: Template) -> Unit)? = null
    // 点击详情按钮
    var infoClickCallback: ((itemView: View, position: Int, data: Template) -> Unit)? = null

    /**
     * Keeps the given reference rather than copying it, then rebinds every row.
     */
    fun updateData(datas: ArrayList<Template>) {
        mDatas = datas
        notifyDataSetChanged()
    }

    /**
     * Empties the current list in place, which also empties any list previously passed to
     * updateData.
     */
    fun clearData() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun addData(datas: ArrayList<Template>) {
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mDatas.size

    /**
     * There is one view type. attachToRoot is false because RecyclerView attaches the inflated row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
		return TemplateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.template_list_item2, parent, false))
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Rows are recycled, so each branch below sets visibility, text and checked state
        // explicitly. Otherwise values from the previously bound template would show through.
        val item = mDatas[position]
        holder.tvName.text = item.name
        bindGeneralDetails(item, holder)
        if (mIsSelectState) {
            holder.cbCheck.visibility = View.VISIBLE
            holder.ivSend.visibility = View.GONE
        } else {
            holder.cbCheck.visibility = View.GONE
            holder.ivSend.visibility = View.VISIBLE
        }
        // A position with no entry in the map shows unchecked. Keys are adapter positions, so inserting
        // or removing rows shifts which template a stored flag refers to.
        holder.cbCheck.isChecked = mSelectedMap[position] ?: false
        // The lambdas capture the position and item as they were at bind time, and the callbacks
        // receive those values.
        holder.itemView.setOnClickListener { itemClickCallback?.invoke(holder.itemView, position, item) }
        holder.ivSend.setOnClickListener { sendClickCallback?.invoke(holder.itemView, position, item) }
        holder.ivInfo.setOnClickListener { infoClickCallback?.invoke(holder.itemView, position, item) }
    }

	/**
	 * 绑定模板通用部分详情（每个显示4个项目的文字，具体见各个分模式具体实现）
	 * */
    private fun bindGeneralDetails(template: Template, holder: TemplateViewHolder) {
        // Any type other than 0, 1 or 2 matches no branch, so the four detail views keep whatever
        // text they already had.
        val resources =  holder.tvOne.resources
        val contentTypeList = resources.getStringArray(R.array.content_type)
        when(template.type) {
            0 -> bindPhotoDetails(template, resources, holder, contentTypeList)
            1 -> bindVideoDetails(template, resources, holder, contentTypeList)
            2 -> bindLiveDetails(template, resources, holder, contentTypeList)
        }
    }

    private fun bindPhotoDetails(template: Template, resources: Resources, holder:TemplateViewHolder, contentTypeList: Array<String>) {
        // modeSelection indexes R.array.photo_mode directly, so a value outside that array throws
        // while binding.
        val photo = Gson().fromJson(template.content, Photo::class.java)
        // Mode
        val modeList = resources.getStringArray(R.array.photo_mode)
        val modeSelection = photo.general.modeSelection
        "${resources.getString(R.string.mode)}: ${modeList[modeSelection]}".also { holder.tvOne.text = it }
        // Mode 0 fills all four lines. Modes 1 and 3 show only the delay. Mode 2 shows the delay
        // plus the HDR EV step.
        when(modeSelection) {
            0 -> {
                // Content Type
                val contentTypeSelection = photo.general.contentTypeSelection
                // A null content type blanks the line instead of indexing the array.
                if (contentTypeSelection == null) {
                    holder.tvTwo.text = ""
                } else {
                    "${resources.getString(R.string.content_type)}: ${contentTypeList[contentTypeSelection]}".also { holder.tvTwo.text = it }
                }
                // Delay Timer
                val delaySelection = photo.general.delaySelection
                "${resources.getString(R.string.delay_timer)}: ${delaySelection}s".also { holder.tvThree.text = it }
                // REAL TIME STITCH
                val isRealTimeStitch = photo.general.realTimeStitchChecked ?: run {
                    // When the stitch flag is null, the line is blanked and the return leaves
                    // bindPhotoDetails. This is safe here because it is the last step of mode 0.
                    holder.tvFour.text = ""
                    return
                }
                "${resources.getString(R.string.optical_flow)}: ${resources.getString(R.string.template_on)}".also {
                    "${resources.getString(R.string.optical_flow)}: ${resources.getString(R.string.template_off)}".also { off ->
                        when (isRealTimeStitch) {
                            // Both the on and off strings are built first, and only the one
                            // matching the flag is assigned.
                            true -> holder.tvFour.text = it
                            false -> holder.tvFour.text = off
                        }
                    }
                }
            }
            1, 3 -> {
                // Delay Timer
                val delaySelection = photo.general.delaySelection
                "${resources.getString(R.string.delay_timer)}: ${delaySelection}s".also { holder.tvTwo.text = it }
                holder.tvThree.text = ""
                holder.tvFour.text = ""
            }
			2 -> {
				// Delay Timer
				val delaySelection = photo.general.delaySelection
				"${resources.getString(R.string.delay_timer)}: ${delaySelection}s".also { holder.tvTwo.text = it }
				// hdr ev_step
				val jsonParser = JsonParser()
				// template.custom must parse to a JSON object, or asJsonObject throws.
				val obj = jsonParser.parse(template.custom)
				val jobj = obj.asJsonObject
				if (jobj.has("hdr")) {
					val hdr = jobj.get("hdr")
					// The integer max_ev goes through formatEvValue. Without an "hdr" key, tvThree
					// is not set in this branch.
					val ev = hdr.asJsonObject.get("max_ev").asInt
					"${resources.getString(R.string.ev_step)}: ${formatEvValue(ev)}".also { holder.tvThree.text = it }
				}
				holder.tvFour.text = ""
			}
        }
    }

	/**
	 * Divides by 32 and keeps one decimal: 48 gives "1.5" and 40 gives "1.3". The fixed locale
	 * keeps a dot as the decimal separator on every device.
	 */
	private fun formatEvValue(value: Int) = String.format(Locale.CHINA, "%.1f", (value / 32f))

	private fun bindVideoDetails(template: Template, resources: Resources, holder:TemplateViewHolder, contentTypeList: Array<String>) {
		// The mode index works the same way as for photos, but against R.array.video_mode.
		val video = Gson().fromJson(template.content, Video::class.java)
		// Mode
		val modeList = resources.getStringArray(R.array.video_mode)
		val modeSelection = video.general.modeSelection
		"${resources.getString(R.string.mode)}: ${modeList[modeSelection]}".also { holder.tvOne.text = it }
		when (modeSelection) {
			// Mode 2 shows only the timelapse interval from the custom JSON and blanks the other
			// two lines.
			2 -> {
				val jsonParser = JsonParser()
				val obj = jsonParser.parse(template.custom)
				val jobj = obj.asJsonObject
				if (jobj.has("timelapse")) {
					val tiemlapse = jobj.get("timelapse")
					// Integer division drops the fraction, so an interval of 2500 shows as "2s".
					val interval = tiemlapse.asJsonObject.get("interval").asInt / 1000
					"${resources.getString(R.string.interval)}: ${interval}s".also { holder.tvTwo.text = it }
				}
				// 以下两项不显示
				holder.tvThree.text = ""
				holder.tvFour.text = ""
			}
			else -> {
				// Content Type
				val contentTypeSelection = video.general.contentTypeSelection
				"${resources.getString(R.string.content_type)}: ${contentTypeList[contentTypeSelection]}".also { holder.tvTwo.text = it }
				// REAL TIME STITCH
				val isRealTimeStitch = video.general.realTimeStitchChecked
				"${resources.getString(R.string.real_time_stitching)}: ${resources.getString(R.string.template_on)}".also {
					"${resources.getString(R.string.real_time_stitching)}: ${resources.getString(R.string.template_off)}".also { off ->
						when (isRealTimeStitch) {
							// The same on/off choice as the photo branch, here for the real-time
							// stitching label.
							true -> holder.tvThree.text = it
							false -> holder.tvThree.text = off
						}
					}
				}
				"${resources.getString(R.string.save_origins_from_six_lens)}: ${resources.getString(R.string.template_on)}".also { holder.tvFour.text = it }
			}
		}
    }

    private fun bindLiveDetails(template: Template, resources: Resources, holder:TemplateViewHolder, contentTypeList: Array<String>) {
        // The mode, content type and projection indexes all go straight into their string arrays
        // without range checks.
        val live = Gson().fromJson(template.content, Live::class.java)
		// Mode
		val modeList = resources.getStringArray(R.array.live_stream_mode)
        val modeSelection = live.general.modeSelection
        "${resources.getString(R.string.mode)}: ${modeList[modeSelection]}".also { holder.tvOne.text = it }
        // Content Type
        val contentTypeSelection = live.general.contentTypeSelection
        "${resources.getString(R.string.content_type)}: ${contentTypeList[contentTypeSelection]}".also { holder.tvTwo.text = it }
        // PROJECTION TYPE
        val projectionList = resources.getStringArray(R.array.projection_type_pano)
        // projectionSelection picks the label from R.array.projection_type_pano.
        val projection = projectionList[live.general.projectionSelection]
        "${resources.getString(R.string.projection_type)}: $projection".also { holder.tvThree.text = it }
		// Format/Resolution
		when (modeSelection) {
			0, 1 -> {
				val format = live.general.formatSelection
				// Without a format selection, the fourth line falls back to the stitching width
				// and height from template.custom. If there is no "stiching" key, tvFour is not
				// set.
				if (format == null) {
					val jsonParser = JsonParser()
					val obj = jsonParser.parse(template.custom)
					val jobj = obj.asJsonObject
					if (jobj.has("stiching")) {
						val width = jobj.getAsJsonObject("stiching").get("width").asInt
						val height = jobj.getAsJsonObject("stiching").get("height").asInt
						"${resources.getString(R.string.resolution)}: ${width}x${height}".also { holder.tvFour.text = it }
					}
				} else {
					val formatList = resources.getStringArray(R.array.format_type)
					// This shadows the nullable Int with the label string. The smart cast lets the
					// Int index format_type directly.
					val format = formatList[format]
					"${resources.getString(R.string.format)}: $format".also { holder.tvFour.text = it }
				}
			}
			// These modes always take the resolution from custom, for example width 3840 and
			// height 1920 show as "3840x1920".
			2, 3 -> {
				val jsonParser = JsonParser()
				val obj = jsonParser.parse(template.custom)
				val jobj = obj.asJsonObject
				if (jobj.has("stiching")) {
					val width = jobj.getAsJsonObject("stiching").get("width").asInt
					val height = jobj.getAsJsonObject("stiching").get("height").asInt
					"${resources.getString(R.string.resolution)}: ${width}x${height}".also { holder.tvFour.text = it }
				}
			}
		}
    }

    /**
     * Looks up every child view once per holder so that binding does no findViewById calls.
     */
    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbCheck: CheckBox = itemView.findViewById(R.id.cb_check)
        val tvName: TextView = itemView.findViewById(R.id.tv_template_name)
        val tvOne: TextView = itemView.findViewById(R.id.tv_one)
        val tvTwo: TextView = itemView.findViewById(R.id.tv_two)
        val tvThree: TextView = itemView.findViewById(R.id.tv_three)
        val tvFour: TextView = itemView.findViewById(R.id.tv_four)
        val ivSend: ImageView = itemView.findViewById(R.id.iv_template_send)
        val ivInfo: ImageView = itemView.findViewById(R.id.iv_template_info)
    }

}
