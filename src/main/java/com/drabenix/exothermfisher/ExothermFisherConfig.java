/*
 * One static switch, on by default, that FishBiteHandler reads before reeling in on a bite.
 */
package com.drabenix.exothermfisher;

public class ExothermFisherConfig {
	public static boolean autoReelEnabled = true;
}
