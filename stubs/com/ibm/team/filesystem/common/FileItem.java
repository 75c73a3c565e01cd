package com.ibm.team.filesystem.common;

import com.ibm.team.repository.common.Item;
import com.ibm.team.scm.common.IVersionable;

import java.util.Map;

/** Stand-in for the team client's API: a state of a file, with its name and user properties. */
public class FileItem extends Item implements IVersionable, IFileItemHandle {
	private final String name;
	private final Map<String, String> userProperties;

	public FileItem(Object origin, String name, Map<String, String> userProperties) {
		super(origin);
		this.name = name;
		this.userProperties = userProperties;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Map<String, String> getUserProperties() {
		return userProperties;
	}
}
