/*
 * Bottom popup that lists five fixed share targets in a five-column grid. Tapping a target reports
 * its position and package name to the CodeListener and leaves the popup open. The bottom button
 * closes the popup by calling the onDismiss override, which calls dismiss().
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.ApkPopAdapter;
import com.eric.cloudlet.bean.ShareItem;
import com.eric.cloudlet.util.CodeListener;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SharePop extends BottomPopupView {


    Context context;
    CodeListener callback;

    RecyclerView recyclerView;
    /**
     * The list order is the grid order, so the position passed to the callback indexes this list.
     */
    List<ShareItem> shareItems;
    ApkPopAdapter adapter;

    public SharePop(@NonNull Context context, CodeListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.share_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        // The list is rebuilt on every onCreate() call; each entry pairs an icon and label with a package
        // name.
        shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(R.drawable.ic_qq,"QQ","com.tencent.mobileqq"));
        shareItems.add(new ShareItem(R.drawable.ic_weixin,"微信","com.tencent.mm"));
        shareItems.add(new ShareItem(R.drawable.ic_zhifubao,"支付宝","com.eg.android.AlipayGphone"));
        shareItems.add(new ShareItem(R.drawable.ic_weibo,"微博","com.sina.weibo"));
        shareItems.add(new ShareItem(R.drawable.ic_dingding,"钉钉","com.alibaba.android.rimet"));
        // A span count of 5 equals the number of entries, so all of them fit on one row; a sixth
        // entry would wrap to a second row.
        GridLayoutManager manager = new GridLayoutManager(getContext(),5);
        recyclerView.setLayoutManager(manager);
        adapter = new ApkPopAdapter(shareItems);
        recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter hides the field of the same name; here both are the same
        // adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter,view,position));
        findViewById(R.id.btn).setOnClickListener(view -> onShareClick(view));

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because the adapter is built only from ShareItem entries. Example:
        // tapping the second cell passes position 1 and that entry's package name.
        ShareItem info = (ShareItem) adapter.getItem(position);
        callback.onResult(position,info.getPackName());
    }

    /**
     * The button goes through onDismiss(), so anything added to the onDismiss() override also runs on this click.
     */
    private void onShareClick(View view) {
        onDismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // dismiss() runs after super, so the button's path through this method ends with the popup
        // closing.
        dismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}
