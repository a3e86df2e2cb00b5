/*
 * Anything placeable on the map, with an id and a map position.
 */
package com.alvetor.gyorgytea.ui.shoplist.map

import com.google.android.gms.maps.model.LatLng

interface IMapMarker {
    val id: String

    fun getPosition(): LatLng
}
