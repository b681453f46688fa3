/*
 * Pairs the junk-clean screen's callbacks with the presenter's actions. The activity calls
 * loadCategories, then startScan. The View methods update the list, the header and the button, and
 * cleanSelectedJunk receives the adapter's live list, so the checkbox states carry through to the
 * clean.
 */
package com.eric.cloudlet.ui.junkclean;

import com.eric.cloudlet.base.BaseView;
import com.eric.cloudlet.base.ViewPresenter;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkGroupList;
import com.eric.cloudlet.bean.tree.Sized;

import java.util.List;

public class JunkCleanContract {

    interface View extends BaseView {

        void showJunkList(List<Sized> data);

        void showJunkGroups(JunkGroupList junk);

        void updateGroupSize(int groupPosition, String size);

        void markGroupCleaned(int groupPosition);

        void showScanStart();

        void playCleanAnimation();

        void showCurrentFile(AppCacheNode name);

        void toggleGroup(boolean isExpanded, int groupPosition);

        void showJunkSize(String size);
    }

    interface Presenter extends ViewPresenter<View> {

        void loadCategories();

        void startScan();

        void cleanSelectedJunk(List<Sized> junkChildren);
    }
}
