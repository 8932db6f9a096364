package com.drabenix.exothermbutfisher;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExothermFisher {
	public static final String MOD_ID = "exothermbutfisher";
	public static final Logger LOGGER = LoggerFactory.getLogger("EXOTHERM-BUT-FISHER");

	/** Common start for both loaders: FisherFabricMain and the NeoForge entry call it. */
	public static void init() {
		// Auto-reel, the catch log and the signals run through the mixins; only the settings
		// need loading here.
		ExothermFisherConfig.load();

		LOGGER.info("[EXOTHERM-BUT-FISHER] loaded, watching bobbers for bites");
	}

	/**
	 * Builds identifiers in this mod's namespace, e.g. id("x") gives exothermbutfisher:x.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
