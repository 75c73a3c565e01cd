/*
 * Declares fetching a versionable state, either whole or by named properties.
 */
package com.ibm.team.scm.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

/** Stand-in for the team client's API: fetches versionable states. */
public interface IVersionableManager {
	IVersionable fetchCompleteState(IVersionableHandle state, IProgressMonitor monitor)
			throws TeamRepositoryException;

	IVersionable fetchPartialState(IVersionableHandle state, Collection<String> properties,
			IProgressMonitor monitor) throws TeamRepositoryException;
}
