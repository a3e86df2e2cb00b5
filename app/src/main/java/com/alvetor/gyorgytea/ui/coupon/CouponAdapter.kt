/*
 * Shows coupons in a RecyclerView, filling each row with a title, an HTML description with
 * clickable links and a Glide image. The adapter keeps its own copy of the list, and bindCoupons
 * replaces that copy wholesale and then redraws every row. A row click reaches the listener only
 * when that coupon has a target URL.
 */
package com.alvetor.gyorgytea.ui.coupon

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alvetor.gyorgytea.R

import java.util.ArrayList

class CouponAdapter constructor(list: List<Coupon>, private val listener: ItemClickListener, private val layoutInflater: LayoutInflater) : RecyclerView.Adapter<CouponViewHolder>() {

    /**
     * Copied from the constructor argument, so later changes to the caller's list don't show until
     * bindCoupons is called.
     */
    private val list = ArrayList<Coupon>()

    init {
        this.list.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_coupon_list_item, parent, false)
        return CouponViewHolder(v)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = list[position]
        holder.title.text = coupon.title
        // API 24 and up take a mode flag, and older versions use the one-argument form. A null
        // description renders as empty text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            holder.desc.text = Html.fromHtml(coupon.description ?: "",
                    Html.FROM_HTML_MODE_COMPACT)
        } else {
            holder.desc.text = Html.fromHtml(coupon.description ?: "")
        }
        holder.desc.movementMethod = LinkMovementMethod.getInstance()
        holder.date.visibility = View.GONE

        Glide.with(holder.itemView.context).load(coupon.imageUrl).apply(RequestOptions.placeholderOf(R.drawable.img_placeholder)).into(holder.image)

        // The listener is set again on every bind, so a recycled row reports the coupon it now
        // shows.
        holder.itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                if (!coupon.targetUrl.isNullOrEmpty()) {
                    listener.onItemClicked(coupon.targetUrl, coupon.title)
                }
            }

        })
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun bindCoupons(couponList: List<Coupon>) {
        this.list.clear()
        this.list.addAll(couponList)

        notifyDataSetChanged()
    }

}
