package com.ibm.team.scm.common;

/** Stand-in for the team client's API. */
public interface IComponent extends IComponentHandle {
	String getName();
}
