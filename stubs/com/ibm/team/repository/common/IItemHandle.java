package com.ibm.team.repository.common;

/** Stand-in for the team client's API: a reference to an item of a repository. */
public interface IItemHandle {
	UUID getItemId();

	/** The repository the item came from. */
	Object getOrigin();
}
