/*
 * Holds the localized strings shown by the advisors. The static initializer has Eclipse's NLS fill
 * each public static String field from the properties bundle named by BUNDLE_NAME, matching keys
 * to field names. The private constructor means the class only serves its static fields.
 */
package com.ibm.teamz.internal.build.client.changes.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * Base name of the properties bundle. Keys in it must match the field names below, or those
     * fields will not get their text.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.build.client.changes.nls.messages"; //$NON-NLS-1$

    public static String PreventUnintendedIgnoresAdvisor_0;

    public static String PreventUnintendedIgnoresAdvisor_1;

    public static String PreventUnintendedIgnoresAdvisor_2;

    public static String PreventUnintendedIgnoresAdvisor_3;
    
    public static String AbstractFileAdvisor_7;

	public static String AbstractFileAdvisor_8;

	public static String AbstractFileAdvisor_9;

	public static String AbstractFileAdvisor_10;

	public static String AbstractFileAdvisor_11;

	public static String AbstractFileAdvisor_12;

	public static String AbstractFileAdvisor_13;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
        new Messages();
    }

    private Messages() {
    }
}
