package com.ibm.team.repository.common;

/** Stand-in for the team client's API: a new random item id. */
public final class UUID {
	private final String value = java.util.UUID.randomUUID().toString();

	public String getUuidValue() {
		return value;
	}
}
