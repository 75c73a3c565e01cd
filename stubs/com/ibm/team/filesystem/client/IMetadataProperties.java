package com.ibm.team.filesystem.client;

import java.util.Map;

/** Stand-in for the team client's API: a shared file's local metadata, as loaded and as it is now. */
public interface IMetadataProperties {
	Map<String, String> getOriginalProperties();

	Map<String, String> getCurrentProperties();
}
