/*
 * A callback that, when invoked, writes a fixed message into the shared Ref holder it was given.
 */
package com.ixnodex.livebroadcast.view.watchlive

import kotlin.jvm.internal.Ref

internal class ContextNullMessageSetter(private val message: Ref.ObjectRef<String>) : () -> Unit {
    override fun invoke() {
        message.element = "Context is null"
    }

}
