package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/** Stand-in for the team client's API: a file or folder of the local sandbox shared with a workspace. */
public interface IShareable {
	IVersionableHandle getVersionable(IProgressMonitor monitor);

	boolean exists(IProgressMonitor monitor);

	IMetadataProperties getMetadataProperties(IProgressMonitor monitor) throws FileSystemException;

	IPath getFullPath();
}
