/*
 * Exposes the static SORT_ORDER list of KeyMapping.Category through a Mixin-generated accessor.
 */
package com.drabenix.exothermfisher.mixin;

import java.util.List;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.Category.class)
public interface CategorySortOrderAccessor {
    @Accessor("SORT_ORDER")
    static List<KeyMapping.Category> exotherm$sortOrder() {
        // Mixin replaces this body when applied, so the throw is reached only if the mixin failed.
        throw new AssertionError();
    }
}
