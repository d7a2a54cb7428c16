/*
 * Holds image and background links plus an optional list of layout entries; only id has a default.
 */
package com.talrera.bean.other

data class UserConversionInfo(
    var image: String,
    var url: String,
    var id: Int = 0,
    var bgImage: String,
    var bgUrl: String,
    var conversionInLayoutVos: List<ConversionInLayoutVos>?
)
