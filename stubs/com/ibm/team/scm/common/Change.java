package com.ibm.team.scm.common;

/** Stand-in for the team client's API. */
public record Change(int kind, IVersionableHandle beforeState, IVersionableHandle afterState) implements IChange {
}
