/*
 * Binds a list of plain strings to rows of the item_new_add_users layout, writing each string into
 * the row's tvUserName text view.
 */
package com.eric.cloudlet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 创建新用户，添加用户列表适配器
 * </pre>
 */
public class AddUserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AddUserAdapter(List<String> data) {
        super(R.layout.item_new_add_users, data);
    }

    /**
     * The whole item string is shown as the user name, with no trimming or formatting.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, String string) {
        helper.setText(R.id.tvUserName, string);
    }
}
