package app.core;

import androidx.annotation.NonNull;

/**
 * <pre>
 * Gnb Click Listener
 *
 * </pre>

 *
 */
public interface GnbClickListener {

	public void onClickGnbLogo(@NonNull String url);

	public void onClickGnbSearch(@NonNull String url);

	public void onClickGnbMyPage(@NonNull String url);

	/**
	 * Gnb 메뉴 클릭 이벤트
	 *
	 */
	public void onClickGnbMenu(RecordEntry item, int childPosition);

	public void onClickGnbDim();

	public void onClickPopupBtn();
}
