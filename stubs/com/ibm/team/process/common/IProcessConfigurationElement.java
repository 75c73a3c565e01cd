package com.ibm.team.process.common;

/** Stand-in for the team client's API: an element of the process configuration. */
public interface IProcessConfigurationElement {
	String getName();

	IProcessConfigurationElement[] getChildren();

	/** Null when the element has no such attribute. */
	String getAttribute(String name);
}
