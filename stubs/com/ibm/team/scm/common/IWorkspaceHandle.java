package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItemHandle;

/** Stand-in for the team client's API. */
public interface IWorkspaceHandle extends IItemHandle {
}
