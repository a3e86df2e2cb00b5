/*
 * Marks the trailing list entry that becomes the website button row.
 */
package com.alvetor.gyorgytea.ui.rssfeed.adapter

class ButtonItem : RssFeedListItem {
    override val viewType: Int
        get() = RssFeedAdapter.TYPE_BUTTON
}
