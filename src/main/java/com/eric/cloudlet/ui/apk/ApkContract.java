/*
 * Pairs a presenter that starts a junk scan and lists the junk categories with a view that shows
 * scan progress, sizes, found items and category check state.
 */
package com.eric.cloudlet.ui.apk;

import com.eric.cloudlet.base.BaseView;
import com.eric.cloudlet.base.ViewPresenter;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.tree.Sized;

import java.util.List;

public class ApkContract {
    interface Presenter extends ViewPresenter<View> {
        void startScan();
        void loadJunkTypes();
    }

    interface View extends BaseView{
        void showJunkItems(List<Sized> list);
        void showTotalSize(Long size);
        void setScanProgress(int progress);
        void onScanStart();
        void showJunkGroup(JunkGroup group);
        void onItemAdded(AppCacheNode app);
        void onItemRemoved(AppCacheNode app);
        void showCacheSize(int categoryType, Long size);
        /**
         * The view ticks or unticks the category row that matches categoryType.
         */
        void setItemChecked(boolean checked,int categoryType);
    }
}
