package com.chad.library.adapter.base.r;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

/**
 * Every method here takes a nullable argument, so implementations must accept null.
 */
public interface a_2 {

    void a(@Nullable GridSpanSizeLookup adapter);

    void c(@Nullable OnItemChildClickListener adapter);

    void d(@Nullable OnItemChildLongClickListener adapter);

    void e(@Nullable OnItemLongClickListener adapter);

    void h(@Nullable OnItemClickListener adapter);
}
