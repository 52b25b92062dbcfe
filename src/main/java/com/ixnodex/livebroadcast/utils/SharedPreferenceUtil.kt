package com.ixnodex.livebroadcast.utils

import android.content.Context
import com.melrorix.dfs.ec.common.util.SPUtil

/** Stored string for key, "" when there is none. */
fun getPrefStr(context: Context, key: String): String = SPUtil.getSharedPreference(context, key, "") ?: ""

fun putPref(context: Context, key: String, value: String) = SPUtil.setSharedPreference(context, key, value)
