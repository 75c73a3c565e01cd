package com.ibm.team.repository.common;

/** Stand-in for the team client's API: an item, which serves as its own handle. */
public abstract class Item implements IItemHandle {
	private final UUID itemId = new UUID();
	private final Object origin;

	protected Item(Object origin) {
		this.origin = origin;
	}

	@Override
	public UUID getItemId() {
		return itemId;
	}

	@Override
	public Object getOrigin() {
		return origin;
	}
}
