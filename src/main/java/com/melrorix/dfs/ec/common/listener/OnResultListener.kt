/*
 * Generic callback that hands one result of type T to its caller.
 */
package com.melrorix.dfs.ec.common.listener

interface OnResultListener<T> {
    fun onResult(result: T)
}
