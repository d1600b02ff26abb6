/*
 * Shows a list of Storage entries and reports row taps through itemClickCallback. Each row shows a
 * name and a used/total capacity line. The list is filled with clearData and addData. One row at a
 * time is marked as selected by mSelectedPosition. Every change rebinds all rows.
 */
package com.melsatra.pro.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melsatra.pro.R
import com.melsatra.pro.model.Storage

class StorageAdapter : RecyclerView.Adapter<StorageAdapter.StorageViewHolder>() {

    var itemClickCallback: ((view: View, position: Int, storage: Storage) -> Unit)? = null

    /**
     * Starts at 0, so the first row shows as selected before any call; clearData does not reset
     * it.
     */
    private var mSelectedPosition = 0
    private var mDatas = arrayListOf<Storage>()

    fun setSelectedPosition(position: Int) {
        mSelectedPosition = position
        notifyDataSetChanged()
    }

    fun clearData() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun addData(datas: ArrayList<Storage>) {
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.storage_list_item, parent, false)
        return StorageViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: StorageViewHolder, position: Int) {
        val storage = mDatas[position]

        // Index 0 shows the raw name; other indexes show the mapped name plus the index, e.g.
        // "tfcard" with index 2 becomes "MicroSD 2".
        holder.tvName.text = if (storage.index == 0) storage.name else "${changeStorageName(storage.name)} ${storage.index}"
        // Used space is total minus free, shown divided by 1024 with two decimals: total 2048 and
        // free 512 give "1.50" of "2.00".
        val capacity = storage.total - storage.free
        val capacityShow = String.format("%.2f", capacity / 1024.0).toString()
        val totalCapacityShow = String.format("%.2f", storage.total / 1024.0).toString()
        holder.tvCapacity.text = holder.tvCapacity.context.getString(R.string.storage_capacity, capacityShow, totalCapacityShow)
        holder.tvName.isSelected = mSelectedPosition == position
        holder.tvCapacity.isSelected = mSelectedPosition == position
        // Only index-0 entries are enabled; the others still get a click listener below.
        holder.tvName.isEnabled = storage.index == 0
        holder.tvCapacity.isEnabled = storage.index == 0
        holder.itemView.setOnClickListener {
            itemClickCallback?.invoke(holder.itemView, position, storage)
        }
    }

    private fun changeStorageName(storageName: String): String {
        return when (storageName) {
            "tfcard" -> {
                "MicroSD"
            }
            else -> {
                storageName
            }
        }
    }

    class StorageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvCapacity: TextView = itemView.findViewById(R.id.tv_capacity)
    }
}
