/*
 * A Glide request bound to the view, so a newer load replaces an older one.
 */
package com.zm.common.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.load(url: String?) {
    Glide.with(this).load(url).into(this)
}
