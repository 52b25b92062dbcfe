package com.ixnodex.player

import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.ixnodex.R

/**
 * {@linkplain BasePlayerActivity}
 *
 * PlayerFragment를 관리하는 Activity
 */
open class BasePlayerActivity : SHBaseActivity() {
  // Fragment가 추가될 수 있는 layout id 목록을 지정해 줍니다.
  override fun getFragLayoutArrayIds(): IntArray {
    // Indices 0 to 5 map to frag_container_player_0 to _5. Adding a container means growing this
    // array.
    val ids = IntArray(6)

    ids[0] = R.id.frag_container_player_0
    ids[1] = R.id.frag_container_player_1
    ids[2] = R.id.frag_container_player_2
    ids[3] = R.id.frag_container_player_3
    ids[4] = R.id.frag_container_player_4
    ids[5] = R.id.frag_container_player_5
    return ids
  }

  // Fragment 가 추가 될 layout id 를 지정해 줍니다.
  override fun getFragContainerId(): Int {
    // The default container that added fragments are placed in.
    return R.id.frag_container_player
  }
}
