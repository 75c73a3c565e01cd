package com.ibm.team.scm.common;

import java.util.Map;

/** Stand-in for the team client's API. */
public interface IVersionable extends IVersionableHandle {
	String NAME_PROPERTY = "name";

	String getName();

	Map<String, String> getUserProperties();
}
