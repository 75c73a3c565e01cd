package com.ibm.team.scm.common;

import com.ibm.team.repository.common.Item;

/** Stand-in for the team client's API. */
public class Component extends Item implements IComponent {
	private final String name;

	public Component(Object origin, String name) {
		super(origin);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
