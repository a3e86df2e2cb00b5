package com.alvetor.gyorgytea.ui.disease_herb_list

import android.os.Parcelable

interface IListItem:Comparable<IListItem>, Parcelable {
    val name: String
    val nameForeign: String?
    val id: String
    /**
     * First character of name. substring throws on an empty name.
     */
    val firstLetter: String
        get() = name.substring(0, 1)
}
