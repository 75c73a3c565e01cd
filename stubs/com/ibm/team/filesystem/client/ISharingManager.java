package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

/** Stand-in for the team client's API: finds what the local sandbox shares. */
public interface ISharingManager {
	Collection<IShareable> findShareables(IWorkspaceHandle workspace, IComponentHandle component,
			IVersionableHandle versionable, IProgressMonitor monitor) throws FileSystemException;
}
