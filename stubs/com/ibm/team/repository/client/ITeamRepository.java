package com.ibm.team.repository.client;

/** Stand-in for the team client's API. */
public interface ITeamRepository {
	IItemManager itemManager();
}
