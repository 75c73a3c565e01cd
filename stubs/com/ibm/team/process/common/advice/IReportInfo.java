package com.ibm.team.process.common.advice;

/** Stand-in for the team client's API: one report of an advisor. */
public interface IReportInfo {
	/** An IStatus severity. */
	int getSeverity();

	void setSeverity(int severity);

	String getSummary();

	String getDescription();

	String getType();

	Throwable getException();
}
