package com.ibm.team.scm.client;

/** Stand-in for the team client's API. */
public interface IWorkspaceManager {
	IVersionableManager versionableManager();
}
