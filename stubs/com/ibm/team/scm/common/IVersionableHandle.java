package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItemHandle;

/** Stand-in for the team client's API: a state of a file or folder. */
public interface IVersionableHandle extends IItemHandle {
}
