package com.chad.library.adapter.base.r;

import androidx.annotation.Nullable;

/**
 * Every method here takes a nullable argument, so implementations must accept null.
 */
public interface a_2 {

    void a(@Nullable f_2 adapter);

    void c(@Nullable c_2 adapter);

    void d(@Nullable e_2 adapter);

    void e(@Nullable i_2 adapter);

    void h(@Nullable g_2 adapter);
}
