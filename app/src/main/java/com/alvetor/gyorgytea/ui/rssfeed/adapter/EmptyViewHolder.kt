/*
 * Holder for rows that show a layout but bind no data.
 */
package com.alvetor.gyorgytea.ui.rssfeed.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
