package com.ixnodex.tplatform.adapter;

/** 글쓰기 화면이 목록 어댑터에서 받는 알림 */
public interface IPostingScreenListener {

	/** 지금 글쓰기(본문 편집) 화면인지 */
	boolean isPostingScreen();

	/** 목록의 position 위치로 스크롤한다 */
	void onScroll(int position);
}
