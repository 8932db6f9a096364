// Stand-in for Minecraft's ItemStack: an item with a count, damage and an enchanted flag, and its
// codecs.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** {"id", "count", and "damage" and "enchanted" when set}; an empty stack does not encode. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) return DataResult.error("empty stack");
            Map<String, T> map = new LinkedHashMap<>();
            map.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
            map.put("count", ops.createNumeric(stack.count));
            if (stack.damage > 0) map.put("damage", ops.createNumeric(stack.damage));
            if (stack.enchanted) map.put("enchanted", ops.createBoolean(true));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            Map<String, T> map = ops.getMap(input).result().orElse(null);
            if (map == null || !map.containsKey("id")) return DataResult.error("not a stack: " + input);
            Item item = ops.getStringValue(map.get("id")).result().map(Identifier::parse)
                    .map(BuiltInRegistries.ITEM::getValue).orElse(null);
            if (item == null) return DataResult.error("unknown item: " + input);
            ItemStack stack = new ItemStack(item, number(ops, map.get("count"), 1));
            stack.damage = number(ops, map.get("damage"), 0);
            stack.enchanted = map.containsKey("enchanted") && ops.getBooleanValue(map.get("enchanted")).result().orElse(false);
            return DataResult.success(stack);
        }

        private <T> int number(DynamicOps<T> ops, T value, int fallback) {
            return value == null ? fallback : ops.getNumberValue(value).result().map(Number::intValue).orElse(fallback);
        }
    };

    /**
     * Sends the stack as a JSON string, empty for no stack; Minecraft writes a count, the item and
     * a component patch instead.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> buf.writeUtf(stack.isEmpty() ? "" : CODEC.encodeStart(JsonOps.INSTANCE, stack).result().orElseThrow().toString()),
            buf -> {
                String json = buf.readUtf();
                return json.isEmpty() ? EMPTY : CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).result().orElse(EMPTY);
            });
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC =
            OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list());

    private final Item item;
    private int count;
    private int damage;
    private boolean enchanted;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public int getMaxDamage() { return getItem().getMaxDamage(); }

    public int getDamageValue() { return damage; }

    /**
     * Clamped only at zero here; Minecraft also caps damage at the maximum damage.
     */
    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }

    /**
     * A plain flag here; Minecraft reads the enchantments component.
     */
    public boolean isEnchanted() { return enchanted; }

    public void setEnchanted(boolean enchanted) { this.enchanted = enchanted; }

    public Component getHoverName() { return getItem().getName(); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchanted = enchanted;
        return copy;
    }

    @Override
    public String toString() {
        return (enchanted ? "enchanted " : "") + count + " " + getItem();
    }
}
