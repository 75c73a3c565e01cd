/*
 * Keeps shareables by workspace id, then by component id. share needs load first, and
 * findShareables matches by versionable id and throws for an unloaded workspace.
 */
package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/** Stand-in for the team client's API: the local sandbox, in memory. */
public class Sandbox implements ISharingManager {
	/** Shareables by workspace id, then by component id. */
	private final Map<String, Map<String, List<IShareable>>> shares = new HashMap<>();

	public void load(IWorkspaceHandle workspace) {
		shares.put(workspace.getItemId().getUuidValue(), new HashMap<>());
	}

	public void share(IWorkspaceHandle workspace, IComponentHandle component, IShareable shareable) {
		shares.get(workspace.getItemId().getUuidValue())
				.computeIfAbsent(component.getItemId().getUuidValue(), id -> new ArrayList<>()).add(shareable);
	}

	@Override
	public Collection<IShareable> findShareables(IWorkspaceHandle workspace, IComponentHandle component,
			IVersionableHandle versionable, IProgressMonitor monitor) throws FileSystemException {
		Map<String, List<IShareable>> loaded = shares.get(workspace.getItemId().getUuidValue());
		if (loaded == null) {
			throw new FileSystemException("The workspace is not loaded in the sandbox");
		}
		List<IShareable> found = new ArrayList<>();
		for (IShareable shareable : loaded.getOrDefault(component.getItemId().getUuidValue(), List.of())) {
			if (shareable.getVersionable(monitor).getItemId().getUuidValue().equals(versionable.getItemId().getUuidValue())) {
				found.add(shareable);
			}
		}
		return found;
	}
}
