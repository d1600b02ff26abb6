/*
 * Shows a list of Template records as rows with a name and up to four detail lines. The detail
 * text comes from each template's JSON fields `content` and `custom`. onBindViewHolder sets the
 * name and calls bindGeneralDetails, which uses data.type to decode `content` with Gson as a
 * Photo, Video or Live. The photo, video or live binder then fills tvOne to tvFour, using the
 * stored selection numbers as indexes into string-array resources. mIsSelectState and
 * mSelectedDatas decide whether a row shows a checkbox or a send icon. Row, send and info clicks
 * are passed on to three optional callbacks.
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

class TemplateListAdapter2: RecyclerView.Adapter<TemplateListAdapter2.TemplateViewHolder>(){

    //模板使用
    var mDatas = arrayListOf<Template>()
    /**
     * Only read by this adapter, through contains() in onBindViewHolder, so the caller fills it
     * and must refresh the rows after changing it.
     */
    var mSelectedDatas = arrayListOf<Template>()

    //是否处于选择模式
    var mIsSelectState = false

    //回调相关
    var itemClickCallback:((View, Int, Template) -> Unit)? = null
    /**
     * Each callback is optional; while it is null, taps on that view do nothing.
     */
    var sendClickCallback:((View, Int, Template) -> Unit)? = null
    var infoClickCallback:((View, Int, Template) -> Unit)? = null

    /**
     * Only empties mDatas; mSelectedDatas keeps its entries, so a template added back later shows
     * as checked again.
     */
    fun clearData(){
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends with no duplicate check, so a template passed twice gets two rows, and the whole
     * list is redrawn.
     */
    fun addData(datas: ArrayList<Template>){
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder
            = TemplateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.template_list_item2, parent, false))

    /**
     * Called again for recycled holders, so every visible property and listener is set on each
     * bind and nothing from the previous row is relied on.
     */
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val data = mDatas[position]

        holder.tvName.text = data.name

        bindGeneralDetails(data, holder)

        // Both branches set both views, because a recycled holder may come from a row drawn in the
        // other mode.
        if (mIsSelectState) {
            holder.cbCheck.visibility = View.VISIBLE
            holder.ivSend.visibility = View.GONE
        } else {
            holder.cbCheck.visibility = View.GONE
            holder.ivSend.visibility = View.VISIBLE
        }
        // contains() matches by Template equality, so a selected copy counts only if Template's
        // equals treats it as the same item.
        holder.cbCheck.isChecked = mSelectedDatas.contains(data)

        // The lambdas capture the position and data from bind time; the listeners are replaced on
        // each bind so a recycled row never reports its old template.
        holder.itemView?.setOnClickListener{
            itemClickCallback?.invoke(holder.itemView, position, data)
        }
        holder.ivSend.setOnClickListener{
            sendClickCallback?.invoke(holder.itemView, position, data)
        }
        holder.ivInfo.setOnClickListener{
            infoClickCallback?.invoke(holder.itemView, position, data)
        }
    }

    /**
     * Resources are taken from the holder's own view, and content_type is loaded once here and
     * shared by all three binders; no detail text is written for a type other than 0, 1 or 2.
     */
    private fun bindGeneralDetails(data: Template, holder: TemplateViewHolder?){
        // 获取信息
        val res = holder?.tvOne?.resources
        val contentTypeList = res?.getStringArray(R.array.content_type)

        when(data.type){
            0->{bindPhotoDetails(data, res, holder, contentTypeList)}
            1->{bindVideoDetails(data, res, holder, contentTypeList)}
            2->{bindLiveDetails(data, res, holder, contentTypeList)}
        }
    }

    /**
     * tvOne always shows the photo mode; which of tvTwo to tvFour are filled, and from where,
     * depends on that mode.
     */
    private fun bindPhotoDetails(data: Template, res: Resources?, holder: TemplateViewHolder?, contentTypeList: Array<String>?){
        val template = Gson().fromJson(data.content, Photo::class.java)

        val modeList = res?.getStringArray(R.array.photo_mode2)
        val modeSelection = template.general.modeSelection
        // get() on the array throws when the stored index is outside photo_mode2.
        val modeStr = "${res?.getString(R.string.mode)}: ${modeList?.get(modeSelection)}"
        holder?.tvOne?.text = modeStr

        when(modeSelection){
            0 -> {
                // content type
                val contentTypeSelection = template.general.contentTypeSelection
                // A null content type blanks tvTwo rather than leaving text from a recycled row.
                if(contentTypeSelection == null){
                    holder?.tvTwo?.text = ""
                }
                else{
                    val contentTypeStr = "${res?.getString(R.string.content_type)}: ${contentTypeList?.get(contentTypeSelection)}"
                    holder?.tvTwo?.text = contentTypeStr
                }

                // delay timer
                val delaySelection = template.general.delaySelection
                // The stored value is printed as is with an "s" suffix, so 3 shows as "3s".
                val delayStr = "${res?.getString(R.string.delay_timer)}: ${delaySelection}s"
                holder?.tvThree?.text = delayStr

                // optical flow
                val realTimeStitchChecked = template.general.realTimeStitchChecked
                if(realTimeStitchChecked == null){
                    holder?.tvFour?.text = ""
                }
                else{
                    // Both labels are built and the boolean picks one; null stitch settings blank
                    // the line instead.
                    val stabilizationYesStr = "${res?.getString(R.string.optical_flow)}: ${res?.getString(R.string.template_on)}"
                    val stabilizationNoStr = "${res?.getString(R.string.optical_flow)}: ${res?.getString(R.string.template_off)}"
                    if(realTimeStitchChecked){
                        holder?.tvFour?.text = stabilizationYesStr
                    }
                    else{
                        holder?.tvFour?.text = stabilizationNoStr
                    }
                }
            }
            1,3 -> {
                // delay timer
                val delaySelection = template.general.delaySelection
                val delayStr = "${res?.getString(R.string.delay_timer)}: ${delaySelection}s"
                holder?.tvTwo?.text = delayStr

                holder?.tvThree?.text = ""
                holder?.tvFour?.text = ""
            }
            2 -> {
                // custom must be a JSON object, otherwise asJsonObject throws during binding.
                val obj = JsonParser().parse(data.custom).asJsonObject
                // Only fields present in custom are written; tvTwo or tvThree is blanked when its
                // key is missing.
                if(obj.has("timelapse")){
                    val timelapseObj = obj.get("timelapse")
                    // The interval is stored in milliseconds and divided as integers, so 2500
                    // shows as "2s".
                    val intervalTime = timelapseObj.asJsonObject.get("interval").asInt/1000
                    val timeLapseStr = "${res?.getString(R.string.interval)}: ${intervalTime}s"
                    holder?.tvTwo?.text = timeLapseStr
                }
                else{
                    holder?.tvTwo?.text = ""
                }

                if(obj.has("hdr")){
                    val hdrObj = obj.get("hdr")
                    // max_ev goes through formatEvValue, so 48 shows as 1.5.
                    val evMaxValue = hdrObj.asJsonObject.get("max_ev").asInt
                    val evMaxStr = "${res?.getString(R.string.ev_step)}: ${formatEvValue(evMaxValue)}"
                    holder?.tvThree?.text = evMaxStr
                }
                else{
                    holder?.tvThree?.text = ""
                }

                holder?.tvFour?.text = ""
            }
        }
    }

    /**
     * Divides by 32 and keeps one decimal, for example 16 gives "0.5". The fixed locale makes the
     * output use a dot and not follow the device locale.
     */
    private fun formatEvValue(value: Int): String = "%.1f".format(Locale.CHINA, value/32f)

    /**
     * Mode 2 shows only the interval from custom; every other mode shows content type, real-time
     * stitching and the six-lens origins line.
     */
    private fun bindVideoDetails(data: Template, res: Resources?, holder: TemplateViewHolder?, contentTypeList: Array<String>?){
        val template = Gson().fromJson(data.content, Video::class.java)

        val modeList = res?.getStringArray(R.array.video_mode)
        val modeSelection = template.general.modeSelection
        val modeStr = "${res?.getString(R.string.mode)}: ${modeList?.get(modeSelection)}"
        holder?.tvOne?.text = modeStr

        if (modeSelection == 2) {
            val obj = JsonParser().parse(data.custom).asJsonObject
            // When custom has no timelapse key, tvTwo is not written in this branch.
            if(obj.has("timelapse")){
                val timelapseObj = obj.get("timelapse")
                val intervalTime = timelapseObj.asJsonObject.get("interval").asInt/1000
                val timeLapseStr = "${res?.getString(R.string.interval)}: ${intervalTime}s"
                holder?.tvTwo?.text = timeLapseStr
            }

            holder?.tvThree?.text = ""
            holder?.tvFour?.text = ""
        }
        else{
            // content type
            val contentTypeSelection = template.general.contentTypeSelection
            val contentTypeStr = "${res?.getString(R.string.content_type)}: ${contentTypeList?.get(contentTypeSelection)}"
            holder?.tvTwo?.text = contentTypeStr

            // real time stitch
            val realTimeStitchChecked = template.general.realTimeStitchChecked
            // Both labels are built, and the non-null boolean chooses between them directly.
            val rtsYesStr = "${res?.getString(R.string.real_time_stitching)}: ${res?.getString(R.string.template_on)}"
            val rtsNoStr = "${res?.getString(R.string.real_time_stitching)}: ${res?.getString(R.string.template_off)}"
            if(realTimeStitchChecked){
                holder?.tvThree?.text = rtsYesStr
            }
            else{
                holder?.tvThree?.text = rtsNoStr
            }

            // save six lens origins
            val saveOriginsYesStr = "${res?.getString(R.string.save_origins_from_six_lens)}: ${res?.getString(R.string.template_on)}"
            // Only the "on" label is built, so every non-mode-2 video shows it on this line.
            holder?.tvFour?.text = saveOriginsYesStr
        }
    }

    /**
     * Each live row fills tvOne with mode, tvTwo with content type and tvThree with projection;
     * tvFour depends on the mode.
     */
    private fun bindLiveDetails(data: Template, res: Resources?, holder: TemplateViewHolder?, contentTypeList: Array<String>?){
        val template = Gson().fromJson(data.content, Live::class.java)

        val modeList = res?.getStringArray(R.array.live_stream_mode)
        val modeSelection = template.general.modeSelection
        val modeStr = "${res?.getString(R.string.mode)}: ${modeList?.get(modeSelection)}"
        holder?.tvOne?.text = modeStr

        // content type
        val contentTypeSelection = template.general.contentTypeSelection
        val contentTypeStr = "${res?.getString(R.string.content_type)}: ${contentTypeList?.get(contentTypeSelection)}"
        holder?.tvTwo?.text = contentTypeStr

        // projection type
        val projectionList = res?.getStringArray(R.array.projection_type_pano)
        val projectionSelection = template.general.projectionSelection

        // The projection index is looked up in projection_type_pano, and an index outside that
        // array throws.
        val projectionStr = "${res?.getString(R.string.projection_type)}: ${projectionList?.get(projectionSelection)}"
        holder?.tvThree?.text = projectionStr

        // For a mode other than 0 to 3, tvFour is not written.
        when(modeSelection){
            0, 1 -> {
                // format or resolution
                val formatSelection = template.general.formatSelection
                // Without a stored format, the resolution is read from the stiching key in custom
                // (the key is spelled that way); width 3840 and height 1920 show as "3840x1920".
                if (formatSelection == null){
                    val resObj = JsonParser().parse(data.custom).asJsonObject
                    // When stiching is missing here, tvFour is left unwritten, while the 2,3
                    // branch blanks it.
                    if(resObj.has("stiching")){
                        val width = resObj.getAsJsonObject("stiching").get("width").asInt
                        val height = resObj.getAsJsonObject("stiching").get("height").asInt
                        val resStr = "${res?.getString(R.string.resolution)}: ${width}x${height}"
                        holder?.tvFour?.text = resStr
                    }
                }
                else{
                    val formatList = res?.getStringArray(R.array.format_type)
                    val formatStr = "${res?.getString(R.string.format)}: ${formatList?.get(formatSelection)}"
                    holder?.tvFour?.text = formatStr
                }
            }
            // These modes always take the resolution from custom and ignore formatSelection.
            2,3 -> {
                val resObj = JsonParser().parse(data.custom).asJsonObject
                if(resObj.has("stiching")){
                    val width = resObj.getAsJsonObject("stiching").get("width").asInt
                    val height = resObj.getAsJsonObject("stiching").get("height").asInt
                    val resStr = "${res?.getString(R.string.resolution)}: ${width}x${height}"
                    holder?.tvFour?.text = resStr
                }
                else{
                    holder?.tvFour?.text = ""
                }
            }
        }
    }

    /**
     * Looks up every child view once per inflated row, so binding does not search the layout
     * again.
     */
    class TemplateViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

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
