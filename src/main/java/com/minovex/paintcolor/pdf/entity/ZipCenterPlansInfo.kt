/*
 * Holds a nullable center, a plan list, per-key AreaEntity boxes, and subcolor and colored URL
 * strings, all defaulting to null.
 */
package com.minovex.paintcolor.pdf.entity

import java.util.ArrayList
import java.util.HashMap

data class ZipCenterPlansInfo (
    var center_float : String? = null,
    var center:String? = null,
    var plans:ArrayList<String>? = null,
    var area: HashMap<String,AreaEntity> ? = null,
    var subcolor:String ? = null,
    var colored_url:String?= null
)
