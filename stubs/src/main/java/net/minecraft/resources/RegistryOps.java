// Stand-in for Minecraft's RegistryOps: a format's DynamicOps together with the registry access.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;

import net.minecraft.core.RegistryAccess;

/**
 * Passes only these primitive and map operations to the wrapped format, unlike the game's
 * RegistryOps, which also gives codecs lookups into the registries.
 */
public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final RegistryAccess access;

    private RegistryOps(DynamicOps<T> delegate, RegistryAccess access) {
        this.delegate = delegate;
        this.access = access;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryAccess access) {
        if (access == null) throw new IllegalArgumentException("no registry access");
        return new RegistryOps<>(delegate, access);
    }

    public RegistryAccess access() { return access; }

    @Override public T createString(String value) { return delegate.createString(value); }
    @Override public T createNumeric(Number value) { return delegate.createNumeric(value); }
    @Override public T createBoolean(boolean value) { return delegate.createBoolean(value); }
    @Override public T createMap(Map<String, T> entries) { return delegate.createMap(entries); }
    @Override public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }
    @Override public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }
    @Override public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }
    @Override public DataResult<Map<String, T>> getMap(T input) { return delegate.getMap(input); }
}
