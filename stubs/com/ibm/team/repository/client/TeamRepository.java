/*
 * Stores added items by item id; fetchCompleteItems gives null for an unknown handle and throws
 * once logout is called.
 */
package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/** Stand-in for the team client's API: a repository that holds its items in memory by item id. */
public class TeamRepository implements ITeamRepository, IItemManager {
	private final Map<String, IItemHandle> items = new HashMap<>();
	private boolean loggedIn = true;

	public <T extends IItemHandle> T add(T item) {
		items.put(item.getItemId().getUuidValue(), item);
		return item;
	}

	public void logout() {
		loggedIn = false;
	}

	@Override
	public IItemManager itemManager() {
		return this;
	}

	@Override
	public List fetchCompleteItems(List<? extends IItemHandle> handles, int flags, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (!loggedIn) {
			throw new TeamRepositoryException("The repository is logged out");
		}
		List<IItemHandle> fetched = new ArrayList<>();
		for (IItemHandle handle : handles) {
			fetched.add(getSharedItemIfKnown(handle));
		}
		return fetched;
	}

	@Override
	public IItemHandle getSharedItemIfKnown(IItemHandle handle) {
		return items.get(handle.getItemId().getUuidValue());
	}
}
