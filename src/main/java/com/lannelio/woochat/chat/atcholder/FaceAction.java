/*
 * Input-panel entry that only supplies the face icon and the expression title to the base action.
 */
package com.lannelio.woochat.chat.atcholder;

import app.res2.DrawableRes;
import app.res2.StringRes;

/**
 * 表情按钮
 */
public class FaceAction extends BaseAction {

    public FaceAction() {
        super(DrawableRes.icon_chat_menu_face, StringRes.expression);
    }

    @Override
    public void onClick() {

    }
}
