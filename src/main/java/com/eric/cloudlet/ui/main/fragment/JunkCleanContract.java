package com.eric.cloudlet.ui.main.fragment;

import com.eric.cloudlet.base.BaseView;
import com.eric.cloudlet.base.ViewPresenter;
import com.eric.cloudlet.bean.JunkGroupList;
import com.eric.cloudlet.bean.tree.Sized;

import java.util.List;

/**
 * Pairs the junk-clean screen with JunkCleanPresenter. Category indices passed through View run
 * from 0 to 3, in the order loadCategories builds them.
 */
public class JunkCleanContract {
    interface View extends BaseView {
        void showScanStart();
        void setGroupExpanded(boolean expanded, int position);
        void showCategories(List<Sized> model);
        void showTotalSize(String totalSize);
        void showGroup(JunkGroupList group);
        void showCategoryStat(int index, String totalSize);
        void showCategoryChanged(int index);
        void onCleanDone();
    }

    interface Presenter extends ViewPresenter<View> {
        void loadCategories();
        void startScan();
        /**
         * models must be the list given to showCategories, with its first four entries intact.
         */
        void cleanJunk(List<Sized> models);
    }
}
