/*
 * Tests splitting a long text over numbered detail keys and joining it back. It checks that a set
 * with a missing part, or with a count of 32, comes back as null instead of partial text.
 */
package com.drabenix.exothermbutfisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FisherNetTest {
    @Test
    void chunksRoundTripAndRejectAnIncompleteOrOversizedSet() {
        // 9003 characters split into three parts, and the part count is stored as the string "3".
        String text = "x".repeat(9000) + "end";
        Map<String, String> details = new HashMap<>();
        FisherNet.putChunks(details, text);
        assertEquals("3", details.get(FisherNet.KEY_LOG_COUNT));
        assertEquals(text, FisherNet.takeChunks(details));

        Map<String, String> missing = new HashMap<>(details);
        missing.remove(FisherNet.KEY_LOG_PART + 1);
        assertNull(FisherNet.takeChunks(missing));

        Map<String, String> tooMany = new HashMap<>(details);
        // All 32 parts are present, so null here comes from the count alone.
        tooMany.put(FisherNet.KEY_LOG_COUNT, "32");
        for (int i = 3; i < 32; i++) tooMany.put(FisherNet.KEY_LOG_PART + i, "y");
        assertNull(FisherNet.takeChunks(tooMany));
    }
}
