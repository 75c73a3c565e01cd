package com.ibm.team.filesystem.client;

import com.ibm.team.repository.common.TeamRepositoryException;

/** Stand-in for the team client's API: a failure of the local sandbox. */
public class FileSystemException extends TeamRepositoryException {
	public FileSystemException(String message) {
		super(message);
	}
}
