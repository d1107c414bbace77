/*
 * List adapter for score tags that binds the item_score layout. Each row's text is the tag's name
 * followed by its count in parentheses, e.g. name "Kind" and num 3 show as "Kind(3)".
 */
package com.lannelio.flame.ui.userinfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.UserScoreRe;

public final class ScoreTagAdapter extends BaseQuickAdapter {
    public ScoreTagAdapter() {
        // The adapter is created with null data and filled later.
        super(R.layout.item_score, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        UserScoreRe.TagsBean tagsBean = (UserScoreRe.TagsBean) obj;
        int i = R.id.tv_score;
        StringBuilder sb = new StringBuilder();
        sb.append(tagsBean.name);
        sb.append("(");
        sb.append(tagsBean.num);
        sb.append(")");
        baseViewHolder.setText(i, sb.toString());
    }
}
