package com.ibm.team.scm.common;

import com.ibm.team.repository.common.Item;

/** Stand-in for the team client's API: a repository workspace. */
public class Workspace extends Item implements IWorkspace {
	public Workspace(Object origin) {
		super(origin);
	}
}
