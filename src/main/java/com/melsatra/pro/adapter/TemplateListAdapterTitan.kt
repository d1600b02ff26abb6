/*
 * Shows a list of templates in a RecyclerView, one row per Template, with its name and up to four
 * detail lines. The detail lines come from parsing the template's JSON content into a Photo, Video
 * or Live object, chosen by its type. For some modes they also come from its custom JSON. Each
 * bind chooses between the checkbox and the send icon from mIsSelectState, ticks the checkbox when
 * the template is in mSelectedDatas, and routes row, send and info taps to the three nullable
 * callbacks. The list and selection fields are public and mutable, and only clearData and addData
 * refresh the view by themselves.
 */
package com.melsatra.pro.adapter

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

class TemplateListAdapterTitan : RecyclerView.Adapter<TemplateListAdapterTitan.TemplateViewHolder>() {
    /**
     * Each callback receives the row view, the position the row was bound at, and its template;
     * while a callback is null, that tap does nothing.
     */
    var itemClickCallback: ((View, Int, Template) -> Unit)? = null
    var sendClickCallback: ((View, Int, Template) -> Unit)? = null
    var infoClickCallback: ((View, Int, Template) -> Unit)? = null
    /**
     * When true, rows show the checkbox in place of the send icon. Setting it does not rebind
     * rows, so the caller must notify the adapter.
     */
    var mIsSelectState: Boolean = false
    var mDatas: ArrayList<Template> = ArrayList()
    /**
     * Rows are ticked by contains, so Template equality decides which are checked. The adapter
     * only reads this list and never adds to or removes from it.
     */
    var mSelectedDatas: ArrayList<Template> = ArrayList()

    fun clearData() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without removing duplicates, so a template passed twice shows as two rows.
     */
    fun addData(datas: ArrayList<Template>) {
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        return TemplateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.template_list_item_titan, parent, false)
        )
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val temp = mDatas[position]

        holder.tvName.text = temp.name

        bindGeneralDetails(temp, holder)

        // Both views are set on every bind because holders are recycled and would otherwise keep
        // the previous row's visibility.
        if (mIsSelectState) {
            holder.cbCheck.visibility = View.VISIBLE
            holder.ivSend.visibility = View.GONE
        } else {
            holder.cbCheck.visibility = View.GONE
            holder.ivSend.visibility = View.VISIBLE
        }

        // Reset on every bind for the same recycling reason, so a reused checkbox does not carry
        // over another row's tick.
        holder.cbCheck.isChecked = mSelectedDatas.contains(temp)

        // The lambda captures this bind's position and template, so a tap reports the values from
        // the last bind of this holder.
        holder.itemView?.setOnClickListener {
            itemClickCallback?.invoke(holder.itemView, position, temp)
        }

        holder.ivSend.setOnClickListener {
            sendClickCallback?.invoke(holder.itemView, position, temp)
        }
        holder.ivInfo.setOnClickListener {
            infoClickCallback?.invoke(holder.itemView, position, temp)
        }
    }


    /**
     * Resources come from the row's own view; a null holder leaves resources and the content-type
     * list null. Any type other than 0, 1 or 2 writes no detail text.
     */
    private fun bindGeneralDetails(temp: Template, holder: TemplateViewHolder?) {
        val resources = holder?.tvOne?.resources
        val contentTypeList = resources?.getStringArray(R.array.content_type)
        when (temp.type) {
            0 -> {
                bindPhotoDetails(temp, resources, holder, contentTypeList)
            }
            1 -> {
                bindVideoDetails(temp, resources, holder, contentTypeList)
            }
            2 -> {
                bindLiveDetails(temp, resources, holder, contentTypeList)
            }
            else -> {
            }
        }
    }

    private fun bindPhotoDetails(temp: Template, resources: Resources?, holder: TemplateViewHolder?, contentTypeList: Array<String>?) {
        // Mode indexes the photo mode array directly, so a mode outside that array throws when the
        // row is bound.
        val content: Photo = Gson().fromJson(temp.content, Photo::class.java)
        val modeList = resources?.getStringArray(R.array.photo_mode_titan)
        val mode = content.general.modeSelection
        val modeText = "${resources?.getString(R.string.mode)}: ${modeList?.get(mode)}"
        holder?.tvOne?.text = modeText
        // Mode 0 fills all three lower lines, modes 1 and 3 show only the delay, and mode 2 reads
        // the custom JSON. Any other mode leaves tvTwo to tvFour as they were.
        when (mode) {
            0 -> {
                val contentType = content.general.contentTypeSelection
                // A null content type blanks the line instead of indexing the list.
                if (contentType == null) {
                    holder?.tvTwo?.text = ""
                } else {
                    val contentText = "${resources?.getString(R.string.content_type)}: ${contentTypeList?.get(contentType)}"
                    holder?.tvTwo?.text = contentText
                }
                val delay = content.general.delaySelection
                val delayText = "${resources?.getString(R.string.delay_timer)}: ${delay}s"
                holder?.tvThree?.text = delayText
                val realTimeStitch = content.general.realTimeStitchChecked
                // A null flag blanks the line; otherwise the optical flow label is followed by the
                // on or off text.
                if (realTimeStitch == null) {
                    holder?.tvFour?.text = ""
                } else {
                    val stitchingOn = "${resources?.getString(R.string.optical_flow)}: ${resources?.getString(R.string.template_on)}"
                    val stitchingOff = "${resources?.getString(R.string.optical_flow)}: ${resources?.getString(R.string.template_off)}"
                    holder?.tvFour?.text = if (realTimeStitch) stitchingOn else stitchingOff
                }
            }
            1, 3 -> {
                val delay = content.general.delaySelection
                val delayText = "${resources?.getString(R.string.delay_timer)}: ${delay}s"
                holder?.tvTwo?.text = delayText
                holder?.tvThree?.text = ""
                holder?.tvFour?.text = ""
            }
            2 -> {
                // Mode 2 reads its details from the custom JSON rather than from content. A row
                // only gets tvTwo and tvThree text when the "timelapse" or "hdr" key is present;
                // otherwise those views are blanked.
                val json = JsonParser().parse(temp.custom).asJsonObject
                if (json.has("timelapse")) {
                    // Integer division by 1000 before adding "s", so an interval of 2500 shows as
                    // 2s.
                    val interval = json.get("timelapse").asJsonObject.get("interval").asInt / 1000
                    holder?.tvTwo?.text = "${resources?.getString(R.string.interval)}: ${interval}s"
                } else {
                    holder?.tvTwo?.text = ""
                }
                if (json.has("hdr")) {
                    // max_ev is read as an int and scaled by formatEvValue before display.
                    val maxEv = json.get("hdr").asJsonObject.get("max_ev").asInt
                    holder?.tvThree?.text = "${resources?.getString(R.string.ev_step)}: ${formatEvValue(maxEv)}"
                } else {
                    holder?.tvThree?.text = ""
                }
                holder?.tvFour?.text = ""
            }
        }
    }

    private fun formatEvValue(maxEv: Int): String {
        // Divides by 32 and keeps one decimal, so 48 gives "1.5" and 40 gives "1.3". The fixed
        // locale keeps the decimal separator from following the device locale.
        return String.format(Locale.CHINA, "%.1f", maxEv / 32.0f)
    }

    private fun bindVideoDetails(temp: Template, resources: Resources?,
                                 holder: TemplateViewHolder?, contentTypeList: Array<String>?) {
        // Mode indexes the video mode array, so it must fall within that array's bounds.
        val content: Video = Gson().fromJson(temp.content, Video::class.java)
        val modeList = resources?.getStringArray(R.array.video_mode_titan)
        val mode = content.general.modeSelection
        val modeText = "${resources?.getString(R.string.mode)}: ${modeList?.get(mode)}"
        holder?.tvOne?.text = modeText
        val contentType = content.general.contentTypeSelection
        // Only mode 0 shows the selected content type; other modes show the first entry
        val contentText = "${resources?.getString(R.string.content_type)}: ${contentTypeList?.get(if (mode != 0) 0 else contentType)}"
        holder?.tvTwo?.text = contentText
        val realTimeStitch = content.general.realTimeStitchChecked
        val stitchingOn = "${resources?.getString(R.string.real_time_stitching)}: ${resources?.getString(R.string.template_on)}"
        val stitchingOff = "${resources?.getString(R.string.real_time_stitching)}: ${resources?.getString(R.string.template_off)}"
        // The stitching flag is used directly as a Boolean here, unlike the nullable check in the
        // photo branch.
        if (realTimeStitch) {
            holder?.tvThree?.text = stitchingOn
        } else {
            holder?.tvThree?.text = stitchingOff
        }

        // tvFour always shows the on text; no field of content is read for it.
        val saveText = "${resources?.getString(R.string.save_origins_from_eight_lens)}: ${resources?.getString(R.string.template_on)}"
        holder?.tvFour?.text = saveText

    }


    private fun bindLiveDetails(temp: Template, resources: Resources?,
                                holder: TemplateViewHolder?, contentTypeList: Array<String>?) {
        // Mode, content type and projection selections all index string arrays directly, so each
        // must be within its array's range.
        val content: Live = Gson().fromJson(temp.content, Live::class.java)
        val modeList = resources?.getStringArray(R.array.live_stream_mode_titan)
        val mode = content.general.modeSelection
        val modeText = "${resources?.getString(R.string.mode)}: ${modeList?.get(mode)}"
        holder?.tvOne?.text = modeText
        val contentType = content.general.contentTypeSelection
        val contentText = "${resources?.getString(R.string.content_type)}: ${contentTypeList?.get(contentType)}"
        holder?.tvTwo?.text = contentText
        val projectionTypeArray = resources?.getStringArray(R.array.projection_type_pano)
        val resolutionText = "${resources?.getString(R.string.projection_type)}: ${projectionTypeArray?.get(content.general.projectionSelection)}"
        holder?.tvThree?.text = resolutionText
        // Modes other than 0 to 3 leave tvFour as it was after the lines above.
        when (mode) {
            0, 1 -> {
                val formatSelection = content.general.formatSelection
                // With no format selection, the resolution is read from the custom JSON; a width
                // of 3840 and height of 1920 show as "3840x1920". If the key is absent, tvFour is
                // not changed in this branch.
                if (formatSelection == null) {
                    val json = JsonParser().parse(temp.custom).asJsonObject
                    if (json.has("stiching")) {
                        val originWidth = json.getAsJsonObject("stiching").get("width").asInt
                        val originHeight = json.getAsJsonObject("stiching").get("height").asInt
                        holder?.tvFour?.text = "${resources?.getString(R.string.resolution)}: ${originWidth}x$originHeight"
                    }

                } else {
                    // A non-null selection indexes the format array and shows that entry instead
                    // of a resolution.
                    val formatList = resources?.getStringArray(R.array.format_type)
                    val format = "${resources?.getString(R.string.format)}: ${formatList?.get(formatSelection)}"
                    holder?.tvFour?.text = format
                }
            }

            2, 3 -> {
                // The key is spelled "stiching" here and in the branch above, so it must match how
                // the custom JSON is written. When the key is absent, tvFour is blanked.
                val json = JsonParser().parse(temp.custom).asJsonObject
                if (json.has("stiching")) {
                    val originWidth = json.getAsJsonObject("stiching").get("width").asInt
                    val originHeight = json.getAsJsonObject("stiching").get("height").asInt
                    holder?.tvFour?.text = "${resources?.getString(R.string.resolution)}: ${originWidth}x$originHeight"
                } else {
                    holder?.tvFour?.text = ""
                }
            }
        }
    }

    /**
     * Views are looked up once when the holder is created, so each bind reuses these references
     * instead of searching the layout again.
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
