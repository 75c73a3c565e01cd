package com.ibm.team.filesystem.common;

import com.ibm.team.scm.common.IVersionableHandle;

/** Stand-in for the team client's API: a state of a file. */
public interface IFileItemHandle extends IVersionableHandle {
}
