/*
 * Declares the calls an implementer must provide for a keyword push setting list: bulk item
 * updates, advertising consent state and its toast, tooltip show and hide, and a redraw.
 */
package com.ixnodex.apppushsetting;

public interface IKeywordPushSettingItemProtocol {
    public void updateAllItems(boolean isSwitchChecked, String adverAgreeYn);

    public boolean getAdverAgreeYn();

    public void showAdverAgreeToast(boolean isToastMsgVisible, String toastMsg);

    public void setAdverAgreeYn(boolean adverAgreeYn);

    public void hideTooltip();

    public void showTooltip(String tooltipText, int[] openViewMargin, int[] closeViewMargin);

    public void redrawViewFromItem();
}
