package com.ibm.team.scm.common;

/** Stand-in for the team client's API. */
public interface IWorkspace extends IWorkspaceHandle {
}
