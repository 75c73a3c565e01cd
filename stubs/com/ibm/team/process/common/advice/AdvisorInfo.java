/*
 * Holds one report's fields; severity starts as IStatus.ERROR, and only the setters change
 * severity, problem object and data.
 */
package com.ibm.team.process.common.advice;

import org.eclipse.core.runtime.IStatus;

/** Stand-in for the team client's API: a problem or exception report. */
public class AdvisorInfo implements IAdvisorInfo {
	private final String summary;
	private final String description;
	private final String type;
	private final Throwable exception;
	private int severity = IStatus.ERROR;
	private Object problemObject;
	private String data;

	public AdvisorInfo(String summary, String description, String type, Throwable exception) {
		this.summary = summary;
		this.description = description;
		this.type = type;
		this.exception = exception;
	}

	@Override
	public int getSeverity() {
		return severity;
	}

	@Override
	public void setSeverity(int severity) {
		this.severity = severity;
	}

	@Override
	public String getSummary() {
		return summary;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public Throwable getException() {
		return exception;
	}

	@Override
	public Object getProblemObject() {
		return problemObject;
	}

	@Override
	public void setProblemObject(Object problemObject) {
		this.problemObject = problemObject;
	}

	@Override
	public String getData() {
		return data;
	}

	@Override
	public void setData(String data) {
		this.data = data;
	}
}
