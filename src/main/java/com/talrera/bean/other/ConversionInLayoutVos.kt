/*
 * Holds one layout entry's id, image and link, defaulting to empty values.
 */
package com.talrera.bean.other

data class ConversionInLayoutVos(
    var id: Int = 0,
    var image: String = "",
    var link: String = ""
)
