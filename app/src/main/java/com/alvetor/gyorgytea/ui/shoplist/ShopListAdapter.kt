/*
 * Feeds the shop list to a RecyclerView with three row kinds: a webshop link at position 0,
 * partner shops and regular shops. Position 0 is always treated as the webshop row, so updateShops
 * inserts a blank Shop there to keep indexes aligned with the real shops. Regular rows show a
 * rotating picture and an open or closed status. Shop taps are passed to the ItemClickListener,
 * and a webshop tap opens a browser.
 */
package com.alvetor.gyorgytea.ui.shoplist

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.ui.rssfeed.adapter.EmptyViewHolder

class ShopListAdapter(list: List<Shop>, private val listener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list: MutableList<Shop> = ArrayList()

    companion object {
        // View type values returned by getItemViewType and switched on in onCreateViewHolder and
        // onBindViewHolder.
        private const val ITEMTYPE_WEBSHOP = -1
        private const val ITEMTYPE_SHOP = 0
        private const val ITEMTYPE_PARTNER = 2
    }

    init {
        this.list.addAll(list)
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 never reads isPartner, so the placeholder Shop at index 0 does not affect the
        // choice.
        if (position == 0) return ITEMTYPE_WEBSHOP
        val shop = list[position]
        return if (shop.isPartner) ITEMTYPE_PARTNER else ITEMTYPE_SHOP
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEMTYPE_WEBSHOP -> EmptyViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.view_shoplist_webshop_item,
                    viewGroup,
                    false
                )
            )
            ITEMTYPE_PARTNER -> PartnerShopViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.view_shoplist_parner_item,
                    viewGroup,
                    false
                )
            )
            else -> ShopViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.view_shoplist_item,
                    viewGroup,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Read for every position, including 0, where it is the placeholder and is not used.
        val shop = list[position]

        when (getItemViewType(position)) {
            ITEMTYPE_WEBSHOP -> {
                fillWebShop(viewHolder as EmptyViewHolder)
            }
            ITEMTYPE_PARTNER -> {
                fillPartnerShop(viewHolder as PartnerShopViewHolder, shop)
            }
            ITEMTYPE_SHOP -> {
                fillShop(viewHolder as ShopViewHolder, shop, position)
            }
        }
    }

    /**
     * Every branch sets visibility, text and listener, because recycled holders still carry state
     * from the row they showed before.
     */
    private fun fillShop(viewHolder: ShopViewHolder, shop: Shop, position: Int) {
        viewHolder.name.text = shop.title
        viewHolder.address.text = shop.address

        // Picks one of three pictures by position: position 3 uses the first, 4 the second, 5 the
        // third, then the pattern repeats.
        when (position % 3) {
            0 -> viewHolder.image.setImageResource(R.drawable.img_shop_csipkebogyo)
            1 -> viewHolder.image.setImageResource(R.drawable.img_shop_malnalevel)
            else -> viewHolder.image.setImageResource(R.drawable.img_shop_szurokfu)
        }

        if (shop.opening != null) {
            viewHolder.status.visibility = View.VISIBLE
            viewHolder.statusImage.visibility = View.VISIBLE

            // A present special opening overrides the regular minutes left.
            val openMinutesLeft =
                if (shop.isSpecialOpeningPresent) shop.specialTimeLeft else shop.openMinutesLeft
            if (openMinutesLeft > 0) {
                // Below 60 the count is shown in minutes; otherwise it is divided by 60, so 120
                // shows as 2 with the hour label.
                val closing =
                    if (openMinutesLeft < 60) openMinutesLeft.toString() + " percen át"
                    else (openMinutesLeft / 60).toString() + " órán át"

                viewHolder.status.text =
                    viewHolder.itemView.context.resources.getString(R.string.open_text, closing)
                viewHolder.status.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.Green
                    )
                )
                viewHolder.statusImage.setImageResource(R.drawable.ic_sign_open)
            } else {
                viewHolder.status.text =
                    viewHolder.itemView.context.resources.getString(R.string.closed_text)
                viewHolder.status.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.Dark_Liver
                    )
                )
                viewHolder.statusImage.setImageResource(R.drawable.ic_sign_close)
            }
        } else {
            // INVISIBLE rather than GONE keeps the row height the same whether or not opening data
            // exists.
            viewHolder.status.visibility = View.INVISIBLE
            viewHolder.statusImage.visibility = View.INVISIBLE
        }

        viewHolder.itemView.setOnClickListener { listener.onItemClicked(shop) }
    }

    private fun fillWebShop(viewHolder: EmptyViewHolder) {
        viewHolder.itemView.setOnClickListener { view ->
            val uri = Uri.parse(view.context.getString(R.string.shop_list_webshop_url_utm))
            val webshopIntent = Intent(Intent.ACTION_VIEW, uri)
            // Starts only if some activity can handle the URL; otherwise the tap does nothing,
            // which avoids an ActivityNotFoundException.
            if (view.context.packageManager.queryIntentActivities(webshopIntent, 0).size > 0) {
                // Needed because a non-activity context cannot start an activity without a new
                // task.
                webshopIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                view.context.startActivity(webshopIntent)
            }
        }
    }

    private fun fillPartnerShop(viewHolder: PartnerShopViewHolder, shop: Shop) {
        viewHolder.name.text = shop.title
        viewHolder.address.text = shop.address

        viewHolder.itemView.setOnClickListener { listener.onItemClicked(shop) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /*
     * Replaces the shops, with the webshop item in the first position
     */
    fun updateShops(shops: List<Shop>) {
        // Clears and refills the adapter's own list, so the caller's list is never modified.
        list.clear()
        list.addAll(shops)
        list.add(0, Shop())
        // Redraws every row, since positions shift with the inserted placeholder.
        notifyDataSetChanged()
    }
}
