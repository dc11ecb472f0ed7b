package ek.datalytics.vjvupkeep.Common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp beside this module.
 */
@GlideModule
public final class UpkeepGlideModule extends AppGlideModule {
}
