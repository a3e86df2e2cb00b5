/*
 * Tells the presenter whether a full Shop or only an id arrived.
 */
package com.alvetor.gyorgytea.ui.shop

enum class Source {
    SHOP,
    MAP;
}
