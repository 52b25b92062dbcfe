package com.ixnodex.tplatform.fragment;

/**
 * 관광지 후기 등록 화면: 후기 작성 화면(FragmentTPPostingScreen)을 그대로 쓴다.
 * 관광지 목록은 FragmentQuickTPMenuPosting 이 Intent 에 담아 넘긴다.
 */
public class FragmentTPPostingTour extends FragmentTPPostingScreen {
}
