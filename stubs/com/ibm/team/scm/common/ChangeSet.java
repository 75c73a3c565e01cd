/*
 * Holds a component and its change list as given.
 */
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.Item;

import java.util.List;

/** Stand-in for the team client's API. */
public class ChangeSet extends Item implements IChangeSet {
	private final IComponentHandle component;
	private final List<IChange> changes;

	public ChangeSet(Object origin, IComponentHandle component, List<IChange> changes) {
		super(origin);
		this.component = component;
		this.changes = changes;
	}

	@Override
	public IComponentHandle getComponent() {
		return component;
	}

	@Override
	public List<IChange> changes() {
		return changes;
	}
}
