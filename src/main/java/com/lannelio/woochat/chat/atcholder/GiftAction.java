/*
 * Input-panel entry with the gift icon and title whose click is routed to showGiftDialog.
 */
package com.lannelio.woochat.chat.atcholder;

import app.res2.DrawableRes;
import app.res2.StringRes;

/**
 * <p>Description:礼物按钮组件</p>
 */
public class GiftAction extends BaseAction {
    public GiftAction() {
        super(DrawableRes.icon_chat_menu_gift, StringRes.gift);
    }

    @Override
    public void onClick() {
        showGiftDialog();
    }

    private void showGiftDialog() {
    }
}
