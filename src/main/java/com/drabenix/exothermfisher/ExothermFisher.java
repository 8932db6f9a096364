package com.drabenix.exothermfisher;

import com.drabenix.exothermfisher.net.CatchLogPayload;
import com.drabenix.exothermfisher.net.ClearCatchLogPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExothermFisher implements ModInitializer {
	public static final String MOD_ID = "exothermbutfisher";
	public static final Logger LOGGER = LoggerFactory.getLogger("EXOTHERM-BUT-FISHER");

	@Override
	public void onInitialize() {
		// Auto-reel runs from the server tick and the bite event, and does not depend on the catch
		// log networking.
		FishBiteHandler.register();

		// Networking for the per-player catch log.
		PayloadTypeRegistry.clientboundPlay().register(CatchLogPayload.TYPE, CatchLogPayload.STREAM_CODEC);
		PayloadTypeRegistry.serverboundPlay().register(ClearCatchLogPayload.TYPE, ClearCatchLogPayload.STREAM_CODEC);
		CatchTracker.register();

		LOGGER.info("[EXOTHERM-BUT-FISHER] loaded, watching bobbers for bites");
	}

	/**
	 * Builds identifiers in this mod's namespace, e.g. id("x") gives exothermbutfisher:x.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
