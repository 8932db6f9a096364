/*
 * Gives client code static access to the private category ordering list kept by
 * KeyMapping.Category.
 */
package com.drabenix.exothermbutfisher.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for {@code KeyMapping.Category}'s private static {@code SORT_ORDER} list.
 */
@Mixin(KeyMapping.Category.class)
@Environment(EnvType.CLIENT)
public interface CategorySortOrderAccessor {
    @Accessor("SORT_ORDER")
    static List<KeyMapping.Category> exotherm$sortOrder() {
        // Mixin replaces this body; reaching it means the accessor was not applied.
        throw new AssertionError();
    }
}
