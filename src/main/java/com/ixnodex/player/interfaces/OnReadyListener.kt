/*
 * Generic callback reporting either no result or a ready item of type T.
 */
package com.ixnodex.player.interfaces

interface OnReadyListener<T> {
    fun onEmpty()
    fun onReady(item: T)
}
