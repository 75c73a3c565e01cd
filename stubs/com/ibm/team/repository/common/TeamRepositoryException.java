package com.ibm.team.repository.common;

/** Stand-in for the team client's API: a failure of the repository. */
public class TeamRepositoryException extends Exception {
	public TeamRepositoryException(String message) {
		super(message);
	}
}
