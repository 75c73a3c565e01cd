package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItemHandle;

import java.util.List;

/** Stand-in for the team client's API. */
public interface IChangeSet extends IItemHandle {
	IComponentHandle getComponent();

	List<IChange> changes();
}
