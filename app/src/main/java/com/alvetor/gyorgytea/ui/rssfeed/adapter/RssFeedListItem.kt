/*
 * Lets RssFeedAdapter tell entries apart by a viewType constant.
 */
package com.alvetor.gyorgytea.ui.rssfeed.adapter

interface RssFeedListItem {
    val viewType: Int
}
