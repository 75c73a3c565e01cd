package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/** Stand-in for the team client's API: fetches a repository's items. */
public interface IItemManager {
	/** The item of each handle in order, null for a handle whose item is not stored. */
	List fetchCompleteItems(List<? extends IItemHandle> handles, int flags, IProgressMonitor monitor)
			throws TeamRepositoryException;

	IItemHandle getSharedItemIfKnown(IItemHandle handle);
}
