/*
 * Declares both sides of the media junk screen. The presenter binds to a CleanView, lists the junk
 * types and starts a scan. The view receives the load start, the junk list, per-app cache nodes,
 * sizes, group counts and check states.
 */
package com.eric.cloudlet.ui.media;

import com.eric.cloudlet.base.BaseView;
import com.eric.cloudlet.base.ViewPresenter;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.tree.Sized;

import java.util.List;

/**
 * Contract between the media screen and its scan presenter.
 */
public class JunkCleanContract {
    interface Presenter extends ViewPresenter<CleanView> {
        void attach(CleanView view);

        /**
         * Implementers write only attach. The base ViewPresenter entry point attachView forwards
         * to it, so both names bind the same view.
         */
        @Override
        default void attachView(CleanView view) {
            attach(view);
        }

        void showJunkTypes();

        void startScan();
    }

    interface CleanView extends BaseView {
        void onLoadStart();

        void showJunkList(List<Sized> list);

        void showJunkInfo(AppCacheNode node);

        void showJunkDetail(AppCacheNode node);

        void showTotalSize(Long size);

        void showGroupCount(int category);

        void updateGroupSize(int groupId, Long size);

        void showJunkGroup(JunkGroup group);

        void showCheckState(boolean checked, int category);
    }
}
