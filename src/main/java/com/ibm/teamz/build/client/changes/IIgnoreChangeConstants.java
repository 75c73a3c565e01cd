package com.ibm.teamz.build.client.changes;

/**
 * Ids of the unintended-ignore advisor and of the problem it reports, available to implementers of
 * this interface.
 */
public interface IIgnoreChangeConstants {
    
    /**
	 * The id of the Prevent unintended ignore setting problem
	 */
	public static final String ID_PREVENT_UNINTENDED_IGNORE_PROBLEM = "com.ibm.teamz.build.changes.process.preventUnintendedIgnoresProblem"; //$NON-NLS-1$
	/**
	 * The id of the unintended ignore advisor.
	 */
	public static final String ID_PREVENT_UNINTENDED_IGNORE= "com.ibm.teamz.build.changes.process.preventUnintendedIgnores"; //$NON-NLS-1$
}
