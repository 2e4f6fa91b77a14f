package com.melveto.android.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 由Glide的注解处理器生成GlideApp
 */
@GlideModule
public class SuperCardGlideModule extends AppGlideModule {
}
