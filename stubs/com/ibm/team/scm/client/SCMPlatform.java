/*
 * Reads states straight from the repository's stored items; an unstored state throws, and
 * fetchPartialState ignores its property list.
 */
package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

/** Stand-in for the team client's API: versionable states are read from the repository's stored items. */
public class SCMPlatform {
	public static IWorkspaceManager getWorkspaceManager(ITeamRepository repository) {
		return () -> new IVersionableManager() {
			@Override
			public IVersionable fetchCompleteState(IVersionableHandle state, IProgressMonitor monitor)
					throws TeamRepositoryException {
				IVersionable stored = (IVersionable) repository.itemManager().getSharedItemIfKnown(state);
				if (stored == null) {
					throw new TeamRepositoryException("No such state: " + state.getItemId().getUuidValue());
				}
				return stored;
			}

			@Override
			public IVersionable fetchPartialState(IVersionableHandle state, Collection<String> properties,
					IProgressMonitor monitor) throws TeamRepositoryException {
				return fetchCompleteState(state, monitor);
			}
		};
	}
}
