package com.ibm.team.scm.common;

/** Stand-in for the team client's API: one change of a change set. */
public interface IChange {
	/** 1 added, 2 modified; other bits for other kinds. */
	int kind();

	/** Null when there is no before state. */
	IVersionableHandle beforeState();

	IVersionableHandle afterState();
}
