package com.ibm.team.process.common.advice;

/** Stand-in for the team client's API: a report with the object it is about and its data. */
public interface IAdvisorInfo extends IReportInfo {
	Object getProblemObject();

	void setProblemObject(Object problemObject);

	String getData();

	void setData(String data);
}
