package com.kf.universal.pay.onecar.view.kf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.sdk.method.model.FeeDetail

/** The rows of a bill: each fee's name and amount, written in the row's style. */
class FeeDetailAdapter(private val items: List<FeeDetail>?) : RecyclerView.Adapter<FeeDetailAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.kf_payment_fee_detail_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items?.getOrNull(position) ?: return
        holder.title.text = item.title
        holder.amount.text = item.amount
        holder.title.setTextStyle(item.style.resId)
        holder.amount.setTextStyle(item.style.resId)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.fee_detail_title)
        val amount: TextView = itemView.findViewById(R.id.fee_detail_amount)
    }
}
