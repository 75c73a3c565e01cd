package com.ibm.team.filesystem.client;

/** Stand-in for the team client's API: the client's one local sandbox. */
public class FileSystemCore {
	private static final Sandbox SANDBOX = new Sandbox();

	public static ISharingManager getSharingManager() {
		return SANDBOX;
	}
}
