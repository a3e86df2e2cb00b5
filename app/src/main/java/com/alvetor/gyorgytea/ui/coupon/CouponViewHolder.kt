/*
 * Holds the views of one coupon row and clips its header image to a rounded outline.
 */
package com.alvetor.gyorgytea.ui.coupon

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindDimen
import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.coupon_title)
    lateinit var title: TextView

    @BindView(R.id.coupon_image)
    lateinit var image: ImageView

    @BindView(R.id.coupon_desc)
    lateinit var desc: TextView

    @BindView(R.id.coupon_date)
    lateinit var date: TextView

    @BindDimen(R.dimen.coupon_header_image_radius)
    @JvmField
    var headerRadiusPx: Int = 0

    init {
        // Binding runs first so that headerRadiusPx holds the dimension before the outline
        // provider reads it.
        ButterKnife.bind(this, itemView)

        // Only the top corners are rounded: the outline extends below the view by the radius
        image.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // For a 300 by 200 view with a radius of 16, the rectangle is 300 by 216, so the
                // rounded bottom corners fall outside the view.
                outline.setRoundRect(0, 0, view.width, view.height + headerRadiusPx,
                        headerRadiusPx.toFloat())
            }
        }

        // Without this the outline would only shape the shadow and would not clip the drawn image.
        image.clipToOutline = true
    }
}
