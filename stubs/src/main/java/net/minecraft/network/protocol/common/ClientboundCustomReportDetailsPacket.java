// Stand-in for Minecraft's ClientboundCustomReportDetailsPacket: string details for crash reports,
// with the game's limits of 32 entries, keys of 128 and values of 4096 characters.
package net.minecraft.network.protocol.common;

import java.util.Map;

import net.minecraft.network.protocol.Packet;

public record ClientboundCustomReportDetailsPacket(Map<String, String> details) implements Packet {
    public ClientboundCustomReportDetailsPacket {
        // Checked when built here; Minecraft applies these limits when encoding.
        if (details.size() > 32) throw new IllegalArgumentException("more than 32 details: " + details.size());
        details.forEach((key, value) -> {
            if (key.length() > 128 || value.length() > 4096) throw new IllegalArgumentException("detail too long: " + key);
        });
    }
}
