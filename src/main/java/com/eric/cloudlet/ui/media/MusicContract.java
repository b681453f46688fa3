/*
 * Pairs a presenter interface, which is initialised and asked to delete junk, with the view
 * interface it drives: scan data, progress, total and per-code sizes, and delete outcomes.
 */
package com.eric.cloudlet.ui.media;

import com.eric.cloudlet.base.BaseView;
import com.eric.cloudlet.base.ViewPresenter;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.tree.Sized;

import java.util.List;

public class MusicContract {
    interface MusicPresenter extends ViewPresenter<MusicView> {
        void init();

        void deleteJunk();
    }

    interface MusicView extends BaseView {

        void setData(List<Sized> sized);

        void showJunkGroup(JunkGroup group);

        void showCacheApp(AppCacheNode appCacheNode);

        void showProgress(int progress);

        void onStarted();

        void showTotalSize(Long size);


        void onDeleted(AppCacheNode node);

        /**
         * Reports one delete's success together with the row position it concerns.
         */
        void onDeleteResult(boolean success, int position);

        void updateSize(int code, Long size);

    }
}
