/*
 * Shows Template names in a list and forwards three kinds of tap to separate optional callbacks:
 * on the row, on its send icon and on its info icon. Data is appended with addData and wiped with
 * clearData, which also empties the selection map. Both lists are public, so callers can change
 * them directly. Nothing in this class adds selection entries; it only reads and clears them.
 */
package com.melsatra.pro.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.melsatra.pro.R
import com.melsatra.template.Template

class TemplateAdapter : RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {

    var itemClickCallback: ((view: View, position: Int, template: Template) -> Unit)? = null
    /**
     * A null callback is skipped, so a tap on an icon with no callback set does nothing.
     */
    var sendClickCallback: ((view: View, position: Int, template: Template) -> Unit)? = null
    var infoClickCallback: ((view: View, position: Int, template: Template) -> Unit)? = null

    var mDatas = arrayListOf<Template>()
    /**
     * Keyed by adapter position; clearData resets it so old entries do not carry over to new
     * items.
     */
    var mSelectedMap = hashMapOf<Int, Boolean>()

    fun clearData() {
        mDatas.clear()
        mSelectedMap.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends after the current items without touching mSelectedMap, so existing selection keys
     * still match their rows.
     */
    fun addData(datas: ArrayList<Template>) {
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.template_list_item, parent, false)
        return TemplateViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val template = mDatas[position]
        holder.tvName.text = template.name
        // A position missing from the map is shown as not selected, so a recycled view does not
        // keep the selection state of the row it showed before.
        holder.itemView.isSelected = mSelectedMap[position] ?: false
        // All three callbacks receive the row view and the position captured at bind time, even
        // when an icon was tapped.
        holder.itemView.setOnClickListener {
            itemClickCallback?.invoke(holder.itemView, position, template)
        }
        holder.ivSend.setOnClickListener {
            sendClickCallback?.invoke(holder.itemView, position, template)
        }
        holder.ivInfo.setOnClickListener {
            infoClickCallback?.invoke(holder.itemView, position, template)
        }
    }


    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_template_name)
        val ivSend: ImageView = itemView.findViewById(R.id.iv_template_send)
        val ivInfo: ImageView = itemView.findViewById(R.id.iv_template_info)
    }
}
