// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable byte buffer, written then read.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public RegistryFriendlyByteBuf() { }

    public RegistryFriendlyByteBuf(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() { return bytes.toByteArray(); }

    private interface Io<T> { T run() throws IOException; }

    private static <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DataInputStream in() {
        // The first read takes a copy of what was written so far, so later writes are never read,
        // unlike a Netty buffer.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(toByteArray()));
        return in;
    }

    public void writeBoolean(boolean value) { io(() -> { out.writeBoolean(value); return null; }); }
    public boolean readBoolean() { return io(() -> in().readBoolean()); }
    public void writeInt(int value) { io(() -> { out.writeInt(value); return null; }); }
    public int readInt() { return io(() -> in().readInt()); }
    public void writeLong(long value) { io(() -> { out.writeLong(value); return null; }); }
    public long readLong() { return io(() -> in().readLong()); }

    /** UTF-8 with its length, as the game's strings go; the string codecs check the cap. */
    public void writeUtf(String value) {
        byte[] utf = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // The length goes out as a four-byte int here, whereas the game writes a VarInt.
        writeInt(utf.length);
        io(() -> { out.write(utf); return null; });
    }

    public String readUtf() {
        int length = readInt();
        return new String(io(() -> in().readNBytes(length)), java.nio.charset.StandardCharsets.UTF_8);
    }
}
