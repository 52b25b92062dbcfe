/*
 * Sorts chat payloads by msgSeqno from highest to lowest; an element that is not a ChatPayloadBody
 * fails the cast.
 */
package com.ixnodex.livebroadcast.view.watchlive

import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody

internal class MsgSeqnoDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as ChatPayloadBody).msgSeqno, (o1 as ChatPayloadBody).msgSeqno)
    }

}
