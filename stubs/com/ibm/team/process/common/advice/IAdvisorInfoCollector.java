package com.ibm.team.process.common.advice;

/** Stand-in for the team client's API: creates and collects an advisor's reports. */
public interface IAdvisorInfoCollector {
	void addInfo(IReportInfo info);

	void addInfos(IReportInfo[] infos);

	IAdvisorInfo createProblemInfo(String summary, String description, String type);

	IAdvisorInfo createExceptionInfo(String message, Throwable exception);
}
