package com.ibm.team.scm.common.process;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.scm.common.IWorkspace;

import java.util.List;

/** Stand-in for the team client's API: what a deliver operation hands its advisors. */
public class DeliverOperationData {
	private final IWorkspace sourceWorkspace;
	private final List<? extends IItemHandle> changeSetHandles;

	public DeliverOperationData(IWorkspace sourceWorkspace, List<? extends IItemHandle> changeSetHandles) {
		this.sourceWorkspace = sourceWorkspace;
		this.changeSetHandles = changeSetHandles;
	}

	public IWorkspace getSourceWorkspace() {
		return sourceWorkspace;
	}

	public List<? extends IItemHandle> getChangeSetHandles() {
		return changeSetHandles;
	}
}
